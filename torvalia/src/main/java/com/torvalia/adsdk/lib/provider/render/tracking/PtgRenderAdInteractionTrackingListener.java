/*
 * Records tracking for a rendered ad's interaction events, then passes each event on to an
 * optional wrapped listener. Tracking URLs come from the dispatch policy item stored on the
 * AdSlot, so the slot must carry one before any event fires. The TrackingData instance is shared
 * with the adapter that built this listener.
 */
package com.torvalia.adsdk.lib.provider.render.tracking;

import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.TrackingActionType;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

public class PtgRenderAdInteractionTrackingListener implements PtgMaterialRenderAd.RenderAdInteractionListener {
    private PtgMaterialRenderAd.RenderAdInteractionListener proxy;
    private PtgMaterialRenderAd ad;
    private AdSlot slot;
    private TrackingData trackingData;

    public PtgRenderAdInteractionTrackingListener(PtgMaterialRenderAd.RenderAdInteractionListener listener, PtgMaterialRenderAd renderAd, AdSlot adSlot, TrackingData data) {
        proxy = listener;
        trackingData = data;
        ad = renderAd;
        slot = adSlot;
    }

    @Override
    public void onAdClicked() {
        // Click tracking fires on every click, before the wrapped listener is told.
        TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getClickTrackingUrls(), TrackingActionType.CLICK, trackingData);
        if (proxy != null) {
            proxy.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        // Only the first show is tracked; later shows return here without calling the wrapped
        // listener either, so it hears onAdShow once per TrackingData.
        if (!trackingData.isFirstImp()) {
            return;
        }
        // When the ad has filter info, its JSON form is sent along with the impression.
        if (ad.getAdFilterAdapter() != null && ad.getAdFilterAdapter().getAdInfo() != null) {
            TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getImpTrackingUrls(), TrackingActionType.IMP, trackingData,
                    ad.getAdFilterAdapter().getAdInfo().toJSON().toString());
        } else {
            TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getImpTrackingUrls(), TrackingActionType.IMP, trackingData);
        }
        trackingData.setFirstImp(false);
        if (proxy != null) {
            proxy.onAdShow();
        }
    }

    @Override
    public void onError(AdError adError) {
        // The error is put on the tracking data first so the error report includes it.
        trackingData.setError(adError);
        TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), TrackingActionType.ERR, trackingData);
        if (proxy != null) {
            proxy.onError(adError);
        }
    }
}
