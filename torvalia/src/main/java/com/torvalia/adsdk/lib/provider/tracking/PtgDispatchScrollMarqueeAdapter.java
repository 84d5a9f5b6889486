/*
 * Wraps another scroll-marquee text ad and passes every call straight through to it. The one added
 * behaviour is in setAdInteractionListener: clicks, impressions and errors from the wrapped ad
 * first fire the matching tracking URLs from the slot's dispatch policy customer item, and only
 * then reach the caller's listener. Impressions are reported once per TrackingData, because the
 * wrapper reads and clears that object's first-impression flag. The style setters return the
 * wrapper itself, so chained style calls keep going through it.
 */
package com.torvalia.adsdk.lib.provider.tracking;

import android.view.View;

import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.interf.ScrollMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.ScrollMarquessTextStyle;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingActionType;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

public class PtgDispatchScrollMarqueeAdapter implements ScrollMarqueeTextAd {

    /**
     * The wrapped ad that receives every forwarded call. It is also read at impression time to get
     * its filter adapter's ad info.
     */
    private ScrollMarqueeTextAd ad;
    private AdSlot slot;
    /**
     * Tracking state passed to each report. Its first-impression flag gates impression reporting,
     * and onError writes the error into it.
     */
    private TrackingData trackingData;

    public PtgDispatchScrollMarqueeAdapter(ScrollMarqueeTextAd ad, AdSlot slot, TrackingData trackingData) {
        this.ad = ad;
        this.slot = slot;
        this.trackingData = trackingData;
    }

    @Override
    public String getAdId() {
        return ad.getAdId();
    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return ad.getAdFilterAdapter();
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter filterAdapter) {
        ad.setAdFilterAdapter(filterAdapter);
    }

    @Override
    public int getInteractionType() {
        return ad.getInteractionType();
    }

    @Override
    public Consumer getConsumer() {
        return ad.getConsumer();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    @Override
    public View getAdView() {
        return ad.getAdView();
    }

    @Override
    public Object getRenderData() {
        return ad.getRenderData();
    }

    @Override
    public void render() {
        ad.render();
    }

    @Override
    public void setAdInteractionListener(PtgMaterialRenderAd.RenderAdInteractionListener listener) {
        // The wrapped ad never gets the caller's listener directly. It gets this listener, which
        // always reports tracking and then forwards only when the caller's listener is non-null,
        // so a null listener still produces click, impression and error reports.
        ad.setAdInteractionListener(new PtgMaterialRenderAd.RenderAdInteractionListener() {
            @Override
            public void onAdClicked() {
                TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getClickTrackingUrls(), TrackingActionType.CLICK, trackingData);
                if (listener != null){
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {

                // Only the first show is reported. Later show callbacks return here, so the
                // caller's listener does not see them either.
                if (!trackingData.isFirstImp()){
                    return;
                }
                // When the filter adapter has ad info, its JSON text goes along with the
                // impression report. Otherwise the impression is reported without it.
                if (ad.getAdFilterAdapter() != null && ad.getAdFilterAdapter().getAdInfo() != null ) {
                    TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getImpTrackingUrls(), TrackingActionType.IMP, trackingData, ad.getAdFilterAdapter().getAdInfo().toJSON().toString());
                } else {
                    TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getImpTrackingUrls(), TrackingActionType.IMP, trackingData);
                }

                // Cleared after reporting, so later show callbacks that share this TrackingData
                // stop at the check above.
                trackingData.setFirstImp(false);
                if (listener != null){
                    listener.onAdShow();
                }
            }

            @Override
            public void onError(AdError adError) {
                // Stored before tracking so the error report carries this error.
                trackingData.setError(adError);
                TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), TrackingActionType.ERR, trackingData);

                if(listener != null){
                    listener.onError(adError);
                }
            }
        });
    }


    @Override
    public ScrollMarquessTextStyle setRepeatType(int repeatType) {
        ad.setRepeatType(repeatType);
        // Returns the wrapper instead of anything from the wrapped ad, so chained style calls stay
        // on the wrapper.
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextDistance(int distance) {
        ad.setTextDistance(distance);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setStartLocationDistance(float distance) {
        ad.setStartLocationDistance(distance);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextSpeed(float textSpeed) {
        ad.setTextSpeed(textSpeed);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextColor(int textColor) {
        ad.setTextColor(textColor);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextSize(int textSize) {
        ad.setTextSize(textSize);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextMargin(float left, float top, float right, float bottom) {
        ad.setTextMargin(left, top, right, bottom);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setIsClickStop(boolean isClickStop) {
        ad.setIsClickStop(isClickStop);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setIsResetLocation(boolean isReset) {
        ad.setIsResetLocation(isReset);
        return this;
    }

    @Override
    public ScrollMarquessTextStyle setTextTypes(String... types) {
        ad.setTextTypes(types);
        return this;
    }
}
