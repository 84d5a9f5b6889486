/*
 * Wraps another PtgAdNative so every ad load follows one sequence: start validates the slot and
 * sends the bid event, the wrapped provider is called with an intercepting listener, and its
 * answer goes through onLoad or onFail before reaching the caller. One TrackingData object per
 * load is created in start, attached to the slot and captured by that load's listener, and onLoad
 * and onFail change it (error code, filter fields, error) before each send. When start returns
 * null it has already told the caller, and the provider is not called. Interactive activity, brand
 * card, marquee and render interactive ads are replaced by adapters before delivery; the other
 * kinds reach the caller as the provider gave them.
 */
package com.torvalia.adsdk.lib.provider.tracking;

import android.app.Activity;
import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.FlipMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.interf.PtgInteractiveActivityAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgRenderInteractiveAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSelfRenderAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.interf.ScrollMarqueeTextAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.provider.render.tracking.DefaultRenderAdInteractionListener;
import com.torvalia.adsdk.lib.provider.render.tracking.PtgTrackingPtgRenderInteractiveAdAdapter;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingActionType;
import com.torvalia.adsdk.lib.tracking.TrackingConstants;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

import java.util.HashSet;

/**
 * The PtgAdNative twin of PtgTrackingWrapRenderProvider: each load sends bid, success, selection
 * and error tracking around the wrapped provider's call, drops ads that the slot's filter lists
 * block, and passes the result on to the caller's listener.
 */
public class PtgTrackingWrapProvider implements PtgAdNative {

    /**
     * May be null: start then reports an error for every load and getName returns an empty string,
     * so no load call reaches a missing provider.
     */
    private final PtgAdNative provider;

    public PtgTrackingWrapProvider(PtgAdNative provider) {
        this.provider = provider;
    }

    @Override
    public void init(Context context) {
        provider.init(context);
    }

    @Override
    public String getName() {
        return provider == null ? "" : provider.getName();
    }

    /**
     * Answers 50001 without a provider and -1 without a dispatch item, as the render twin does, and
     * returns null then. Otherwise the slot gets the consumer slot id as code id, the payload is
     * filled, inAppBid is sent and the payload is attached to the slot. An exception on the way is
     * tracked as inAppErr with code -1 and also answers null.
     */
    private TrackingData start(AdSlot adSlot, com.torvalia.adsdk.lib.interf.Error listener) {
        // No payload exists yet, so this failure and the next one reach the listener without any
        // tracking send.
        if (provider == null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return null;
        }
        // The dispatch item supplies the consumer slot id, consumer type, ad key and every
        // tracking URL list used later by onLoad and onFail.
        DispatchPolicyCustomerItem item = adSlot.getDispatchPolicyCustomerItem();
        if (item == null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, "内部错误，无分发策略"));
            return null;
        }
        String codeId = item.getConsumerSlotId();
        // The slot itself is changed, so the wrapped provider receives it with the consumer slot
        // id as code id.
        adSlot.setCodeID(codeId);
        // Built before the try so the catch below can still pass it to onFail, and the inAppErr
        // event carries the slot, consumer, random time and token.
        TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), item.getConsumerType(), codeId, adSlot.getRandomTime(), adSlot.getRandomToken());
        try {
            // Any exception from here on, including one from the bid send, is caught below; the
            // slot then never gets this payload because setTrackingData comes last.
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setConsumerSlotId(codeId);
            trackingData.getData().setConsumerType(item.getConsumerType());
            trackingData.setAdKey(item.getAdKey());
            TrackingManager.get().doActionTracking(item.getBidTrackingUrls(), TrackingActionType.BID, trackingData);
            adSlot.setTrackingData(trackingData);
            return trackingData;
        } catch (Exception e) {
            // The dispatch item is known to be non-null here, which onFail needs in order to read
            // the error URL list.
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
            return null;
        }
    }

    /**
     * Sends inAppBidSuc (and bidSel when the slot is not concurrent), then applies the ad filter:
     * an ad with a filter adapter that hits the slot's black app list, black keyword list or block
     * packets, and neither white list, is reported as inAppFilter and the listener gets an error
     * instead. Returns whether the ad may be delivered.
     */
    private boolean onLoad(AdSlot adSlot, TrackingData trackingData, PtgAd ad, com.torvalia.adsdk.lib.interf.Error listener) {
        DispatchPolicyCustomerItem item = adSlot.getDispatchPolicyCustomerItem();
        // Written on the shared payload before both sends, so bidSuc and bidSel, and any filter
        // send below, carry the success code.
        trackingData.setErrorCode(PtgErrorCode.LOAD_AD_SUC);
        TrackingManager.get().doActionTracking(item.getBidSucTrackingUrls(), TrackingActionType.BID_SUC, trackingData);
        // Concurrent slots send only bidSuc at this point; bidSel is not sent from this class for
        // them.
        if (!adSlot.isConcurrent()) {
            TrackingManager.get().doActionTracking(item.getBidSelectedTrackingUrls(), TrackingActionType.BID_SEL, trackingData);
        }
        // A null ad, or one without a filter adapter, passes unchecked, and the caller's listener
        // then receives it, null included.
        AdFilterAdapter filter = ad == null ? null : ad.getAdFilterAdapter();
        if (filter == null) {
            return true;
        }
        // Checks run in this order and stop at the first hit, whose list name becomes the filter
        // message; an ad in both the black app and black keyword lists is reported as
        // blackAppList. Block packets are compared as a set of the map's values, so their keys are
        // ignored.
        String hit = filter.inAppList(item.getBlackAppList()) ? "blackAppList"
                : filter.inKeywordList(item.getBlackKeywordList()) ? "blackKeywordList"
                : filter.inBlockPacket(new HashSet<>(item.getBlockPackets().values())).isHit() ? "blockPacket" : null;
        // White lists are read only after a black hit and override it: a black keyword hit on an
        // ad that is also in the white app list returns true with no filter event.
        if (hit == null || filter.inAppList(item.getWhiteAppList()) || filter.inKeywordList(item.getWhiteKeywordList())) {
            return true;
        }
        // These filter fields stay on the shared payload, which the slot also holds.
        trackingData.getData().setFilterCode(TrackingConstants.FILTER_CODE_BLACK).setFilterMessage(hit);
        // When ad info exists, its JSON text is sent as an extra argument of the filter event.
        if (filter.getAdInfo() != null) {
            TrackingManager.get().doActionTracking(item.getFilterTrackingUrls(), TrackingActionType.FILTER, trackingData, filter.getAdInfo().toJSON().toString());
        } else {
            TrackingManager.get().doActionTracking(item.getFilterTrackingUrls(), TrackingActionType.FILTER, trackingData);
        }
        // The listener gets an error in place of the load, but onFail is not used, so a filtered
        // ad sends a filter event and no inAppErr.
        listener.onError(new AdErrorImpl(PtgErrorCode.SDK_FORBID_AD, "广告被过滤: " + hit));
        return false;
    }

    /**
     * The error goes into the shared payload before inAppErr is sent, then to the caller.
     */
    private void onFail(AdSlot adSlot, TrackingData trackingData, AdError error, com.torvalia.adsdk.lib.interf.Error listener) {
        // The payload is the one attached to the slot, so the slot's payload also carries this
        // error afterwards.
        trackingData.setError(error);
        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), TrackingActionType.ERR, trackingData);
        // Called after the send, so the caller hears the error only once inAppErr has been handed
        // to TrackingManager.
        listener.onError(error);
    }

    @Override
    public void loadSplashAd(Activity activity, final AdSlot adSlot, final SplashAdListener listener) {
        // Outside the try: start reports its own failures, and a null result means the caller has
        // already been told. An exception thrown in start before its own try, such as from a null
        // slot, propagates to the caller.
        final TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                // The anonymous listener captures the slot and payload so results from the wrapped
                // provider run through onLoad or onFail first.
                provider.loadSplashAd(activity, adSlot, new SplashAdListener() {
                    @Override
                    public void onSplashAdLoad(PtgSplashAd ad) {
                        if (onLoad(adSlot, trackingData, ad, listener)) {
                            listener.onSplashAdLoad(ad);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        // Timeouts pass straight through with no tracking event.
                        listener.onTimeout();
                    }

                    @Override
                    public void onError(AdError error) {
                        // A provider error becomes an inAppErr event followed by the caller's
                        // onError.
                        onFail(adSlot, trackingData, error, listener);
                    }
                });
            }
        } catch (Exception e) {
            // Only the provider call is guarded, so trackingData is non-null here; an exception
            // thrown by a callback the provider runs synchronously also lands here, and the
            // listener is told through onFail.
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    /**
     * Shared by the native, banner and draw express loads, which all report through
     * NativeExpressAdListener, so the three get identical load, filter and error handling.
     */
    private NativeExpressAdListener wrap(final AdSlot adSlot, final TrackingData trackingData, final NativeExpressAdListener listener) {
        return new NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                if (onLoad(adSlot, trackingData, ad, listener)) {
                    listener.onNativeExpressAdLoad(ad);
                }
            }

            @Override
            public void onError(AdError error) {
                onFail(adSlot, trackingData, error, listener);
            }
        };
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener) {
        TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                // Same sequence as the splash load: wrap only when start produced a payload, and
                // route a thrown exception to onFail.
                provider.loadNativeExpressAd(context, adSlot, wrap(adSlot, trackingData, listener));
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, NativeExpressAdListener listener) {
        TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                // Banner loads need an Activity, unlike the native and draw loads, but share the
                // same wrapper.
                provider.loadBannerExpressAd(activity, adSlot, wrap(adSlot, trackingData, listener));
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    @Override
    public void loadDrawExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener) {
        TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                // Draw loads reuse the wrapper as well, so draw ads pass the same filter.
                provider.loadDrawExpressAd(context, adSlot, wrap(adSlot, trackingData, listener));
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    /**
     * Same pattern as the splash load without the timeout callback: load, filter, then deliver the
     * provider's ad unchanged.
     */
    @Override
    public void loadRewardVideoAd(Context context, final AdSlot adSlot, final RewardVideoAdListener listener) {
        final TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                provider.loadRewardVideoAd(context, adSlot, new RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
                        if (onLoad(adSlot, trackingData, ad, listener)) {
                            listener.onRewardVideoAdLoad(ad);
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        onFail(adSlot, trackingData, error, listener);
                    }
                });
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    /**
     * Interaction ads are PtgNativeExpressAd instances but use their own listener type, so they
     * cannot go through wrap.
     */
    @Override
    public void loadInteractionExpressAd(Activity activity, final AdSlot adSlot, final InteractionExpressAdListener listener) {
        final TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                provider.loadInteractionExpressAd(activity, adSlot, new InteractionExpressAdListener() {
                    @Override
                    public void onInteractionExpressAdLoad(PtgNativeExpressAd ad) {
                        if (onLoad(adSlot, trackingData, ad, listener)) {
                            listener.onInteractionExpressAdLoad(ad);
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        onFail(adSlot, trackingData, error, listener);
                    }
                });
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    /**
     * Auto-render loads report through FeedAdListener, so the caller receives a PtgSelfRenderAd.
     */
    @Override
    public void loadAutoRenderAd(Context context, final AdSlot adSlot, final FeedAdListener listener) {
        final TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                provider.loadAutoRenderAd(context, adSlot, new FeedAdListener() {
                    @Override
                    public void onFeedAdLoad(PtgSelfRenderAd ad) {
                        if (onLoad(adSlot, trackingData, ad, listener)) {
                            listener.onFeedAdLoad(ad);
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        onFail(adSlot, trackingData, error, listener);
                    }
                });
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    @Override
    public void loadInteractiveActivityPage(Context context, final AdSlot adSlot, final InteractiveActivityAdListener listener) {
        final TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                provider.loadInteractiveActivityPage(context, adSlot, new InteractiveActivityAdListener() {
                    @Override
                    public void onInteractiveActivityAdLoad(PtgInteractiveActivityAd ad) {
                        if (onLoad(adSlot, trackingData, ad, listener)) {
                            // The delivered ad is an adapter built from the slot only, without the
                            // payload, and unlike the render loads no default interaction listener
                            // is set; the filter above ran on the provider's own ad.
                            listener.onInteractiveActivityAdLoad(new PtgDispatchInteractiveActivityAdAdapter(adSlot, ad));
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        onFail(adSlot, trackingData, error, listener);
                    }
                });
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    /**
     * The render loads wrap the ad in its tracking adapter and set the default interaction
     * listener before the caller receives it, so clicks and the first show are tracked even when
     * the caller sets no listener.
     */
    @Override
    public void loadBrandCard(Context context, final AdSlot adSlot, final BrandCardAdListener listener) {
        final TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                provider.loadBrandCard(context, adSlot, new BrandCardAdListener() {
                    @Override
                    public void onBrandCardAdLoad(BrandCardAd ad) {
                        if (onLoad(adSlot, trackingData, ad, listener)) {
                            // The parameter is reassigned so the listener below receives the
                            // adapter, which also gets the shared payload; the filter check above
                            // saw the provider's unwrapped ad.
                            ad = new PtgDispatchBrandCardAdapter(ad, adSlot, trackingData);
                            ad.setAdInteractionListener(new DefaultRenderAdInteractionListener());
                            listener.onBrandCardAdLoad(ad);
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        onFail(adSlot, trackingData, error, listener);
                    }
                });
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    @Override
    public void loadFlipMarqueeText(Context context, final AdSlot adSlot, final FlipMarqueeAdListener listener) {
        final TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                provider.loadFlipMarqueeText(context, adSlot, new FlipMarqueeAdListener() {
                    @Override
                    public void onMarqueeAdLoad(FlipMarqueeTextAd ad) {
                        if (onLoad(adSlot, trackingData, ad, listener)) {
                            // Flip marquee ads follow the brand card steps: adapter with slot and
                            // payload, then the default interaction listener, then delivery.
                            ad = new PtgDispatchFlipMarqueeAdapter(ad, adSlot, trackingData);
                            ad.setAdInteractionListener(new DefaultRenderAdInteractionListener());
                            listener.onMarqueeAdLoad(ad);
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        onFail(adSlot, trackingData, error, listener);
                    }
                });
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    @Override
    public void loadScrollMarqueeText(Context context, final AdSlot adSlot, final ScrollMarqueeAdListener listener) {
        final TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                provider.loadScrollMarqueeText(context, adSlot, new ScrollMarqueeAdListener() {
                    @Override
                    public void onMarqueeAdLoad(ScrollMarqueeTextAd ad) {
                        if (onLoad(adSlot, trackingData, ad, listener)) {
                            // Scroll marquee ads get their own adapter but otherwise the same
                            // steps as the flip marquee load.
                            ad = new PtgDispatchScrollMarqueeAdapter(ad, adSlot, trackingData);
                            ad.setAdInteractionListener(new DefaultRenderAdInteractionListener());
                            listener.onMarqueeAdLoad(ad);
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        onFail(adSlot, trackingData, error, listener);
                    }
                });
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }

    @Override
    public void loadRenderInteractiveAd(Context context, final AdSlot adSlot, final RenderInteractiveAdListener listener) {
        final TrackingData trackingData = start(adSlot, listener);
        try {
            if (trackingData != null) {
                provider.loadRenderInteractiveAd(context, adSlot, new RenderInteractiveAdListener() {
                    @Override
                    public void onRenderInteractiveAdLoad(PtgRenderInteractiveAd ad) {
                        if (onLoad(adSlot, trackingData, ad, listener)) {
                            // This adapter comes from the render tracking package, unlike the
                            // dispatch adapters used by the brand card and marquee loads in this
                            // class.
                            ad = new PtgTrackingPtgRenderInteractiveAdAdapter(ad, adSlot, trackingData);
                            ad.setAdInteractionListener(new DefaultRenderAdInteractionListener());
                            listener.onRenderInteractiveAdLoad(ad);
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        onFail(adSlot, trackingData, error, listener);
                    }
                });
            }
        } catch (Exception e) {
            onFail(adSlot, trackingData, new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()), listener);
        }
    }
}
