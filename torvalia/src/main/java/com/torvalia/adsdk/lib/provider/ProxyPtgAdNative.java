/*
 * Forwards each PtgAdNative call to one wrapped target and adds no behaviour of its own. Proxies
 * can be nested, each wrapping the next loader, to build a chain. A call then passes through every
 * layer in order until it reaches the innermost loader. Arguments and listeners are handed on
 * untouched, so a provider's callbacks reach the caller's listener object directly.
 */
package com.torvalia.adsdk.lib.provider;

import android.app.Activity;
import android.content.Context;

import com.torvalia.adsdk.lib.model.AdSlot;

/**
 * One named layer of the provider chain built in PtgDispatchProvider.addProvider. Every call,
 * init included, goes unchanged to the target, and getName() is the target's name.
 */
public class ProxyPtgAdNative implements PtgAdNative {
    /** Names the layer, e.g. "com.torvalia.core.CacheProviderProxy". */
    private final String proxyName;
    /**
     * The next layer of the chain. It is not checked for null, so with a null target every call
     * throws NullPointerException.
     */
    private final PtgAdNative target;

    public ProxyPtgAdNative(String proxyName, PtgAdNative target) {
        this.proxyName = proxyName;
        this.target = target;
    }

    /**
     * Init runs on the calling thread like the loads. Calling it on an outer proxy runs the
     * target's init with the same context.
     */
    @Override
    public void init(Context context) {
        target.init(context);
    }

    /**
     * Each proxy asks its own target for the name. So a proxy wrapping another proxy reports the
     * inner one's name, and a chain of proxies all report one name.
     */
    @Override
    public String getName() {
        return target.getName();
    }

    /**
     * Activity, slot and listener go on as given, including null values. This proxy catches
     * nothing, so an exception from the target reaches the caller.
     */
    @Override
    public void loadSplashAd(Activity activity, AdSlot adSlot, SplashAdListener listener) {
        target.loadSplashAd(activity, adSlot, listener);
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener) {
        target.loadNativeExpressAd(context, adSlot, listener);
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, RewardVideoAdListener listener) {
        target.loadRewardVideoAd(context, adSlot, listener);
    }

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, NativeExpressAdListener listener) {
        target.loadBannerExpressAd(activity, adSlot, listener);
    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSlot adSlot, InteractionExpressAdListener listener) {
        target.loadInteractionExpressAd(activity, adSlot, listener);
    }

    @Override
    public void loadDrawExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener) {
        target.loadDrawExpressAd(context, adSlot, listener);
    }

    @Override
    public void loadAutoRenderAd(Context context, AdSlot adSlot, FeedAdListener listener) {
        target.loadAutoRenderAd(context, adSlot, listener);
    }

    @Override
    public void loadInteractiveActivityPage(Context context, AdSlot adSlot, InteractiveActivityAdListener listener) {
        target.loadInteractiveActivityPage(context, adSlot, listener);
    }

    /**
     * These render-ad loads are not declared in PtgAdNative but inherited from PtgAdRender, and
     * they are forwarded the same way as the loads above.
     */
    @Override
    public void loadBrandCard(Context context, AdSlot adSlot, BrandCardAdListener listener) {
        target.loadBrandCard(context, adSlot, listener);
    }

    @Override
    public void loadFlipMarqueeText(Context context, AdSlot adSlot, FlipMarqueeAdListener listener) {
        target.loadFlipMarqueeText(context, adSlot, listener);
    }

    @Override
    public void loadScrollMarqueeText(Context context, AdSlot adSlot, ScrollMarqueeAdListener listener) {
        target.loadScrollMarqueeText(context, adSlot, listener);
    }

    @Override
    public void loadRenderInteractiveAd(Context context, AdSlot adSlot, RenderInteractiveAdListener listener) {
        target.loadRenderInteractiveAd(context, adSlot, listener);
    }
}
