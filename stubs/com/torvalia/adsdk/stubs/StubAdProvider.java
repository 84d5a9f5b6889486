// Stands in for an ad network's SDK adapter (the providers such as "ptgapi", "gdt" or
// "interactive_activity" that an app hands to PtgAdSdk.init): answers each load on the main thread
// with a stand-in ad built from the slot, or with an error, or never, as its caller configures.
package com.torvalia.adsdk.stubs;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.policy.BlockPacket;
import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.CacheableAd;
import com.torvalia.adsdk.lib.interf.FlipMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.interf.PtgInteractiveActivityAd;
import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgRenderInteractiveAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSelfRenderAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.interf.PtgStyle;
import com.torvalia.adsdk.lib.interf.ScrollMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.StyleConfiguration;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.model.RectRound;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.security.AdFilterResult;
import com.torvalia.adsdk.lib.security.RegularPools;
import com.torvalia.adsdk.lib.style.*;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

public class StubAdProvider implements PtgAdNative {

    private static final AtomicInteger SEQ = new AtomicInteger();

    /** "<method>:<codeId>" for every load, in call order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public volatile boolean initialized;
    private final String name;
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final Set<String> silent = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> spares = new ConcurrentHashMap<>();
    private final Map<String, AdInfo> infos = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public StubAdProvider(String name) {
        this.name = name;
    }

    /** Loads with this code id answer onError. */
    public StubAdProvider fail(String codeId) {
        failing.add(codeId);
        return this;
    }

    /** Loads with this code id never answer. */
    public StubAdProvider silent(String codeId) {
        silent.add(codeId);
        return this;
    }

    /** Loads with this code id also return count spare creatives, offered through requestCachedAds(). */
    public StubAdProvider spares(String codeId, int count) {
        spares.put(codeId, count);
        return this;
    }

    /** Ads of this code id describe themselves with info, through a filter adapter. */
    public StubAdProvider adInfo(String codeId, AdInfo info) {
        infos.put(codeId, info);
        return this;
    }

    @Override
    public void init(Context context) {
        initialized = true;
    }

    @Override
    public String getName() {
        return name;
    }

    private <T extends Ad> void answer(String method, AdSlot slot, com.torvalia.adsdk.lib.interf.Error listener,
                                       Supplier<T> creative, java.util.function.Consumer<? super T> onLoad) {
        String codeId = slot.getCodeId();
        calls.add(method + ":" + codeId);
        if (silent.contains(codeId)) {
            return;
        }
        if (failing.contains(codeId)) {
            main.post(() -> listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NO_AD, name + ": no ad for " + codeId)));
            return;
        }
        T ad = creative.get();
        for (int i = spares.containsKey(codeId) ? spares.get(codeId) : 0; i > 0; i--) {
            ad.spares.add(creative.get());
        }
        main.post(() -> onLoad.accept(ad));
    }

    @Override
    public void loadSplashAd(Activity activity, AdSlot adSlot, SplashAdListener listener) {
        answer("loadSplashAd", adSlot, listener, () -> new Ad(activity, adSlot), listener::onSplashAdLoad);
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener) {
        answer("loadNativeExpressAd", adSlot, listener, () -> new Ad(context, adSlot), listener::onNativeExpressAdLoad);
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, RewardVideoAdListener listener) {
        answer("loadRewardVideoAd", adSlot, listener, () -> new Ad(context, adSlot), listener::onRewardVideoAdLoad);
    }

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, NativeExpressAdListener listener) {
        answer("loadBannerExpressAd", adSlot, listener, () -> new Ad(activity, adSlot), listener::onNativeExpressAdLoad);
    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSlot adSlot, InteractionExpressAdListener listener) {
        answer("loadInteractionExpressAd", adSlot, listener, () -> new Ad(activity, adSlot), listener::onInteractionExpressAdLoad);
    }

    @Override
    public void loadDrawExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener) {
        answer("loadDrawExpressAd", adSlot, listener, () -> new Ad(context, adSlot), listener::onNativeExpressAdLoad);
    }

    @Override
    public void loadAutoRenderAd(Context context, AdSlot adSlot, FeedAdListener listener) {
        answer("loadAutoRenderAd", adSlot, listener, () -> new Ad(context, adSlot), listener::onFeedAdLoad);
    }

    @Override
    public void loadInteractiveActivityPage(Context context, AdSlot adSlot, InteractiveActivityAdListener listener) {
        answer("loadInteractiveActivityPage", adSlot, listener, () -> new Ad(context, adSlot), listener::onInteractiveActivityAdLoad);
    }

    @Override
    public void loadBrandCard(Context context, AdSlot adSlot, BrandCardAdListener listener) {
        answer("loadBrandCard", adSlot, listener, () -> new RenderAd(context, adSlot), listener::onBrandCardAdLoad);
    }

    @Override
    public void loadFlipMarqueeText(Context context, AdSlot adSlot, FlipMarqueeAdListener listener) {
        answer("loadFlipMarqueeText", adSlot, listener, () -> new RenderAd(context, adSlot), listener::onMarqueeAdLoad);
    }

    @Override
    public void loadScrollMarqueeText(Context context, AdSlot adSlot, ScrollMarqueeAdListener listener) {
        answer("loadScrollMarqueeText", adSlot, listener, () -> new RenderAd(context, adSlot), listener::onMarqueeAdLoad);
    }

    @Override
    public void loadRenderInteractiveAd(Context context, AdSlot adSlot, RenderInteractiveAdListener listener) {
        answer("loadRenderInteractiveAd", adSlot, listener, () -> new RenderAd(context, adSlot), listener::onRenderInteractiveAdLoad);
    }

    /**
     * A creative of the non-render formats. Its view is a TextView with its title; render() shows it
     * (onAdShow) and a click on the view reports onAdClicked.
     */
    public class Ad implements PtgSplashAd, PtgNativeExpressAd, PtgRewardVideoAd, PtgSelfRenderAd,
            PtgInteractiveActivityAd, CacheableAd<PtgAd> {
        public final String adId;
        public final String title;
        /** True once the ad was served again from the SDK's cache. */
        public volatile boolean fromCache;
        final int stype;
        final List<PtgAd> spares = new ArrayList<>();
        private final Consumer consumer;
        private Context context;
        private ViewGroup container;
        private View view;
        private AdFilterAdapter filterAdapter;
        private PtgSelfRenderAd.RenderAdInteractionListener feedListener;
        private InteractiveActivityAdInteractionListener pageListener;
        PtgMaterialRenderAd.RenderAdInteractionListener materialListener;

        Ad(Context context, AdSlot slot) {
            this.context = context;
            container = slot.getAdContainer();
            stype = slot.getStype();
            consumer = new Consumer(name, slot.getCodeId());
            adId = name + "-" + slot.getCodeId() + "-" + SEQ.incrementAndGet();
            title = "ad " + adId + " for slot " + slot.getPtgSlotID();
            AdInfo info = infos.get(slot.getCodeId());
            filterAdapter = info == null ? null : new Filter(info);
        }

        void click() {
            if (feedListener != null) feedListener.onAdClicked();
            if (pageListener != null) pageListener.onAdClicked();
            if (materialListener != null) materialListener.onAdClicked();
        }

        @Override
        public View getAdView() {
            if (view == null) {
                TextView text = new TextView(context);
                text.setText(title);
                text.setOnClickListener(v -> click());
                view = text;
            }
            return view;
        }

        /** A splash ad shows itself in the slot's container, if the app gave one. */
        @Override
        public void load() {
            if (container != null) {
                container.addView(getAdView());
            }
            render();
        }

        @Override
        public void render() {
            getAdView();
            if (feedListener != null) feedListener.onAdShow();
            if (materialListener != null) materialListener.onAdShow();
        }

        @Override
        public Object getRenderData() {
            return title;
        }

        @Override
        public void setAdInteractionListener(PtgSelfRenderAd.RenderAdInteractionListener listener) {
            feedListener = listener;
        }

        @Override
        public void setAdInteractionListener(InteractiveActivityAdInteractionListener listener) {
            pageListener = listener;
        }

        @Override
        public String getAdId() {
            return adId;
        }

        @Override
        public AdFilterAdapter getAdFilterAdapter() {
            return filterAdapter;
        }

        @Override
        public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
            filterAdapter = adFilterAdapter;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public Consumer getConsumer() {
            return consumer;
        }

        @Override
        public void destroy() {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }

        /** A cached creative is served to a new load: its view is rebuilt for that load's context. */
        @Override
        public void onBeforeLoadCacheAd(Context context, AdSlot adSlot, Object adExtraData) {
            destroy();
            this.context = context;
            container = adSlot.getAdContainer();
        }

        @Override
        public void onAfterLoadCacheAd(Context context, AdSlot adSlot, Object ad) {
            fromCache = ad == this;
        }

        @Override
        public Collection<PtgAd> requestCachedAds() {
            return spares;
        }

        @Override
        public Object getReference() {
            return this;
        }
    }

    /**
     * A creative of the render formats (brand card, flip and scroll marquee, render interactive).
     * Every style set on it is kept in a StyleConfigurationImp, which is also its render data.
     */
    public class RenderAd extends Ad implements BrandCardAd, FlipMarqueeTextAd, ScrollMarqueeTextAd, PtgRenderInteractiveAd {
        private final StyleConfigurationImp styles = new StyleConfigurationImp();

        RenderAd(Context context, AdSlot slot) {
            super(context, slot);
        }

        private RenderAd style(PtgStyle<?> style) {
            styles.setAttribute(style);
            return this;
        }

        @Override
        public StyleConfiguration getStyleConfiguration() {
            return styles;
        }

        @Override
        public Object getRenderData() {
            return styles;
        }

        @Override
        public void setAdInteractionListener(PtgMaterialRenderAd.RenderAdInteractionListener listener) {
            materialListener = listener;
        }

        @Override
        public int getRenderAdType() {
            return stype;
        }

        @Override
        public RenderAd setBackgroundDrawable(Drawable drawable) {
            return style(new PtgBoardDrawableBackgroundStyle(drawable));
        }

        @Override
        public RenderAd setBackgroundResource(int drawableResId) {
            return style(new PtgBoardResourceBackgroundStyle(drawableResId));
        }

        @Override
        public RenderAd setBackgroundColor(int color) {
            return style(new PtgBoardColorBackgroundStyle(color));
        }

        @Override
        public RenderAd setRectCorner(int rectCorner) {
            return style(new PtgBoardCornerStyle(new RectRound(rectCorner, rectCorner, rectCorner, rectCorner)));
        }

        @Override
        public RenderAd setRectCorner(int leftTop, int rightTop, int rightBottom, int leftBottom) {
            return style(new PtgBoardCornerStyle(new RectRound(leftTop, rightTop, rightBottom, leftBottom)));
        }

        @Override
        public RenderAd setTitleSize(int sizeSP) {
            return style(new PtgTitleSizeStyle(sizeSP));
        }

        @Override
        public RenderAd setTitleColor(int color) {
            return style(new PtgTitleColorStyle(color));
        }

        @Override
        public RenderAd setTitleMargin(float left, float top, float right, float bottom) {
            return style(new PtgTitleMarginStyle(new RectF(left, top, right, bottom)));
        }

        @Override
        public RenderAd setDescriptionSize(int sizeSP) {
            return style(new PtgDescriptionSizeStyle(sizeSP));
        }

        @Override
        public RenderAd setDescriptionColor(int color) {
            return style(new PtgDescriptionColorStyle(color));
        }

        @Override
        public RenderAd setDescriptionMargin(float left, float top, float right, float bottom) {
            return style(new PtgDescMarginStyle(new RectF(left, top, right, bottom)));
        }

        @Override
        public RenderAd setTextColor(int textColor) {
            return style(new PtgTextColorStyle(textColor));
        }

        @Override
        public RenderAd setTextSize(int textSizeSP) {
            return style(new PtgTextSizeStyle(textSizeSP));
        }

        @Override
        public RenderAd setTextMargin(float left, float top, float right, float bottom) {
            return style(new PtgTextMarginStyle(new RectF(left, top, right, bottom)));
        }

        @Override
        public RenderAd setDirection(int direction) {
            return style(new PtgDirectionStyle(direction));
        }

        @Override
        public RenderAd setGravity(int gravity) {
            return style(new PtgGravityStyle(gravity));
        }

        @Override
        public RenderAd setSingleLine(boolean isSingleLine) {
            return style(new PtgSingleLineStyle(isSingleLine));
        }

        /** The stand-in has one font only. */
        @Override
        public RenderAd setFont() {
            return this;
        }

        @Override
        public RenderAd setFlipInterval(long flipInterval) {
            return style(new PtgFlipIntervalStyle(flipInterval));
        }

        @Override
        public RenderAd setFlipAnimDuration(long duration) {
            return style(new PtgFlipAnimDurationStyle(duration));
        }

        @Override
        public RenderAd setTextTypes(String... textTypes) {
            return style(new PtgTextTypesStyle(textTypes));
        }

        @Override
        public RenderAd setRepeatType(int repeatType) {
            return style(new PtgRepeatTypeStyle(repeatType));
        }

        @Override
        public RenderAd setTextDistance(int textDistance) {
            return style(new PtgTextDistanceStyle(textDistance));
        }

        @Override
        public RenderAd setStartLocationDistance(float startLocationDistance) {
            return style(new PtgTextStartLocationDistanceStyle(startLocationDistance));
        }

        @Override
        public RenderAd setTextSpeed(float speed) {
            return style(new PtgTextSpeedStyle(speed));
        }

        @Override
        public RenderAd setIsClickStop(boolean isClickStop) {
            return style(new PtgIsClickStopStyle(isClickStop));
        }

        @Override
        public RenderAd setIsResetLocation(boolean isResetLocation) {
            return style(new PtgIsResetLocationStyle(isResetLocation));
        }
    }

    /** What a network adapter tells the SDK's filter about one creative, from its AdInfo. */
    static class Filter implements AdFilterAdapter {
        private final AdInfo info;

        Filter(AdInfo info) {
            this.info = info;
        }

        @Override
        public boolean inAppList(Set<String> appPackageNames) {
            return appPackageNames != null && appPackageNames.contains(info.getPackageName());
        }

        /** The keyword lists hold patterns, matched against each of the ad's keywords. */
        @Override
        public boolean inKeywordList(Set<String> keywords) {
            if (keywords != null && info.getKeywords() != null) {
                for (String rule : keywords) {
                    for (String keyword : info.getKeywords()) {
                        if (RegularPools.match(keyword, rule)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public AdFilterResult inBlockPacket(Set<BlockPacket> blockPackets) {
            if (blockPackets != null) {
                for (BlockPacket packet : blockPackets) {
                    if (packet.targetHash != null && packet.targetHash.equals(info.getTargetHash())) {
                        return new AdFilterResult(true, packet);
                    }
                }
            }
            return new AdFilterResult(false, null);
        }

        @Override
        public AdInfo getAdInfo() {
            return info;
        }
    }
}
