/*
 * Wraps another ad renderer so that each of its four load calls also reports bid tracking events.
 * Each load method follows the same path. It rejects a null delegate or a slot with no dispatch
 * policy item, builds one TrackingData from the slot and wraps the caller's listener. It then
 * fills in identifiers, fires BID, attaches the tracking data to the slot and hands off to the
 * delegate. The wrapping listener records BID_SUC, plus BID_SEL for non-concurrent slots, and
 * passes back the ad inside a tracking adapter; on failure it records ERR and forwards the error.
 * For one load, the slot, the listener wrapper and the ad adapter all share the same TrackingData
 * instance.
 */
package com.torvalia.adsdk.lib.provider.render.tracking;

import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.FlipMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.interf.PtgRenderInteractiveAd;
import com.torvalia.adsdk.lib.interf.ScrollMarqueeTextAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.TrackingActionType;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

/**
 * Implements the same PtgAdRender interface as the renderer it wraps, so callers can use it
 * wherever the plain renderer was expected.
 */
public class PtgTrackingWrapRenderProvider implements PtgAdRender {

    /**
     * The renderer that does the real loading; it may be null, and every method checks for that
     * before using it.
     */
    private PtgAdRender provider;

    /**
     * Stores the given renderer without checking it, so a null delegate is accepted here and only
     * reported when a load is attempted.
     */
    public PtgTrackingWrapRenderProvider(final PtgAdRender provider) {
        this.provider = provider;
    }

    @Override
    public String getName() {
        // With no delegate this yields an empty name instead of throwing.
        return provider == null ? "" : provider.getName();
    }

    @Override
    public void loadBrandCard(Context context, final AdSlot adSlot, final BrandCardAdListener listener) {
        // These early exits call the caller's listener directly, so no tracking event is sent when
        // there is no delegate or no dispatch policy.
        if (provider == null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }
        // The dispatch policy item is checked only here; the callbacks and the try block below
        // read it again, so they rely on it still being set on the slot at that time.
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, "内部错误，无分发策略"));
            return;
        }
        // The consumer slot id becomes the slot's code id, so the delegate loads the consumer-side
        // slot rather than the platform slot id.
        final String codeId = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        adSlot.setCodeID(codeId);
        adSlot.getDispatchPolicyCustomerItem().getConsumerType();

        // One TrackingData per load call; the callbacks below capture it, so success and error
        // events carry the same identifiers and token as the BID event.
        final TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeId, adSlot.getRandomTime(), adSlot.getRandomToken());

        // Wrapping the listener lets outcome events fire before the caller hears about the result;
        // the caller is always told last.
        BrandCardAdListener listenerWrapper = new BrandCardAdListener() {
            @Override
            public void onBrandCardAdLoad(BrandCardAd ad) {
                // Setting the success code before tracking makes the BID_SUC report carry it.
                trackingData.setErrorCode(PtgErrorCode.LOAD_AD_SUC);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), TrackingActionType.BID_SUC, trackingData);
                // BID_SEL is sent only when the slot is not concurrent. Example: a non-concurrent
                // success sends BID, then BID_SUC, then BID_SEL. A concurrent success sends only
                // BID and BID_SUC.
                if (!adSlot.isConcurrent()) {
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), TrackingActionType.BID_SEL, trackingData);

                }

                // The delegate's ad is replaced by a tracking adapter that shares this slot and
                // TrackingData, so the caller receives the wrapper rather than the raw ad.
                ad = new PtgTrackingBrandCardAdAdapter(ad, adSlot, trackingData);
                // A default interaction listener is installed on the adapter before the caller
                // gets it.
                ad.setAdInteractionListener(new DefaultRenderAdInteractionListener());
                listener.onBrandCardAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                // The error is stored in the tracking data first, so the ERR report includes it.
                trackingData.setError(error);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), TrackingActionType.ERR, trackingData);
                listener.onError(error);
            }
        };

        // Any exception in this block, including one thrown synchronously by the delegate's load,
        // is routed through the wrapper, so ERR is tracked and the caller still receives onError.
        try {
            // These fields are filled after the listener is built but before BID fires, so every
            // event, callbacks included, sees them.
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setConsumerSlotId(adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId());
            trackingData.getData().setConsumerType(adSlot.getDispatchPolicyCustomerItem().getConsumerType());
            trackingData.setAdKey(adSlot.getDispatchPolicyCustomerItem().getAdKey());
            // BID fires before the delegate starts. If an earlier line in this block throws, BID
            // is skipped and only ERR is sent.
            TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidTrackingUrls(), TrackingActionType.BID, trackingData);
            // The tracking data is attached to the slot before delegating, so the delegate can
            // reach it through the slot.
            adSlot.setTrackingData(trackingData);
            provider.loadBrandCard(context, adSlot, listenerWrapper);
        } catch (Exception e) {
            // An exception message may be null; it is passed to the error object unchanged.
            listenerWrapper.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()));
        }
    }

    @Override
    public void loadFlipMarqueeText(Context context, final AdSlot adSlot, final FlipMarqueeAdListener listener) {
        if (provider == null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, "内部错误，无分发策略"));
            return;
        }
        final String codeId = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        adSlot.setCodeID(codeId);
        // The BID_SEL rule matches loadBrandCard: it fires only when the slot is not concurrent.
        adSlot.getDispatchPolicyCustomerItem().getConsumerType();

        final TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeId, adSlot.getRandomTime(), adSlot.getRandomToken());

        FlipMarqueeAdListener listenerWrapper = new FlipMarqueeAdListener() {
            @Override
            public void onMarqueeAdLoad(FlipMarqueeTextAd ad) {
                trackingData.setErrorCode(PtgErrorCode.LOAD_AD_SUC);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), TrackingActionType.BID_SUC, trackingData);
                if (!adSlot.isConcurrent()) {
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), TrackingActionType.BID_SEL, trackingData);

                }
                // Wraps the flip marquee ad so its later events share this load's TrackingData.
                ad = new PtgTrackingFlipMarqueeAdAdapter(ad, adSlot, trackingData);
                ad.setAdInteractionListener(new DefaultRenderAdInteractionListener());
                listener.onMarqueeAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                trackingData.setError(error);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), TrackingActionType.ERR, trackingData);
                listener.onError(error);
            }
        };
        // As in loadBrandCard, a failure inside this block becomes an SDK_INTERNAL error that is
        // tracked as ERR.
        try {
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setConsumerSlotId(adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId());
            trackingData.getData().setConsumerType(adSlot.getDispatchPolicyCustomerItem().getConsumerType());
            trackingData.setAdKey(adSlot.getDispatchPolicyCustomerItem().getAdKey());
            TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidTrackingUrls(), TrackingActionType.BID, trackingData);
            adSlot.setTrackingData(trackingData);
            provider.loadFlipMarqueeText(context, adSlot, listenerWrapper);
        } catch (Exception e) {
            listenerWrapper.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()));
        }
    }

    @Override
    public void loadScrollMarqueeText(Context context, final AdSlot adSlot, final ScrollMarqueeAdListener listener) {
        if (provider == null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, "内部错误，无分发策略"));
            return;
        }
        final String codeId = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        adSlot.setCodeID(codeId);
        adSlot.getDispatchPolicyCustomerItem().getConsumerType();

        final TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeId, adSlot.getRandomTime(), adSlot.getRandomToken());
        ScrollMarqueeAdListener listenerWrapper = new ScrollMarqueeAdListener() {
            @Override
            public void onMarqueeAdLoad(ScrollMarqueeTextAd ad) {
                // The success code is set before BID_SUC so the report reflects the successful
                // load.
                trackingData.setErrorCode(PtgErrorCode.LOAD_AD_SUC);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), TrackingActionType.BID_SUC, trackingData);
                if (!adSlot.isConcurrent()) {
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), TrackingActionType.BID_SEL, trackingData);

                }
                // The caller gets the scroll marquee ad inside an adapter tied to this slot and
                // TrackingData.
                ad = new PtgTrackingScrollMarqueeAdAdapter(ad, adSlot, trackingData);
                ad.setAdInteractionListener(new DefaultRenderAdInteractionListener());
                listener.onMarqueeAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                trackingData.setError(error);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), TrackingActionType.ERR, trackingData);
                listener.onError(error);
            }
        };
        // Identifiers are filled before BID and before delegating, as in the other load methods.
        try {
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setConsumerSlotId(adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId());
            trackingData.getData().setConsumerType(adSlot.getDispatchPolicyCustomerItem().getConsumerType());
            trackingData.setAdKey(adSlot.getDispatchPolicyCustomerItem().getAdKey());
            TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidTrackingUrls(), TrackingActionType.BID, trackingData);
            adSlot.setTrackingData(trackingData);
            provider.loadScrollMarqueeText(context, adSlot, listenerWrapper);
        } catch (Exception e) {
            listenerWrapper.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()));
        }
    }

    @Override
    public void loadRenderInteractiveAd(Context context, final AdSlot adSlot, final RenderInteractiveAdListener listener) {
        if (provider == null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "可用SDK为空，请确认分发策略配置，以及是否引用该模块"));
            return;
        }
        if (adSlot.getDispatchPolicyCustomerItem() == null) {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, "内部错误，无分发策略"));
            return;
        }
        final String codeId = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
        adSlot.setCodeID(codeId);
        adSlot.getDispatchPolicyCustomerItem().getConsumerType();

        // This TrackingData is shared by the BID event, the wrapper's callbacks and the adapter
        // built on success.
        final TrackingData trackingData = new TrackingData(adSlot.getPtgSlotID(), adSlot.getDispatchPolicyCustomerItem().getConsumerType(), codeId, adSlot.getRandomTime(), adSlot.getRandomToken());

        RenderInteractiveAdListener listenerWrapper = new RenderInteractiveAdListener() {
            @Override
            public void onRenderInteractiveAdLoad(PtgRenderInteractiveAd ad) {
                trackingData.setErrorCode(PtgErrorCode.LOAD_AD_SUC);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSucTrackingUrls(), TrackingActionType.BID_SUC, trackingData);
                if (!adSlot.isConcurrent()) {
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), TrackingActionType.BID_SEL, trackingData);

                }
                // The interactive ad is wrapped so its later tracking uses the same identifiers as
                // this load's bid events.
                ad = new PtgTrackingPtgRenderInteractiveAdAdapter(ad, adSlot, trackingData);
                ad.setAdInteractionListener(new DefaultRenderAdInteractionListener());
                listener.onRenderInteractiveAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                // On failure, ERR is recorded with the error attached before the caller's onError
                // runs.
                trackingData.setError(error);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), TrackingActionType.ERR, trackingData);
                listener.onError(error);
            }
        };
        try {
            trackingData.getData().setMediaId(PtgAdSdk.getConfig().getMediaId());
            trackingData.getData().setSlotId(adSlot.getPtgSlotID());
            trackingData.getData().setUid(adSlot.getUserID());
            trackingData.getData().setConsumerSlotId(adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId());
            trackingData.getData().setConsumerType(adSlot.getDispatchPolicyCustomerItem().getConsumerType());
            trackingData.setAdKey(adSlot.getDispatchPolicyCustomerItem().getAdKey());
            TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidTrackingUrls(), TrackingActionType.BID, trackingData);
            adSlot.setTrackingData(trackingData);
            // The delegate receives the wrapping listener, so its result always passes through the
            // tracking callbacks above.
            provider.loadRenderInteractiveAd(context, adSlot, listenerWrapper);
        } catch (Exception e) {
            listenerWrapper.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL, e.getMessage()));
        }
    }
}
