/*
 * Wraps a brand card ad so callers style and render it as before, while its click, impression and
 * error callbacks are also passed to TrackingManager. Every style setter, getter and lifecycle
 * call forwards to the wrapped ad, and the setters return the adapter itself. Tracking is added
 * only through setAdInteractionListener, which gives the wrapped ad an intermediate listener that
 * records each event and then calls the caller's listener. The TrackingData is shared with whoever
 * built the adapter, and its first-impression flag and error field are changed here.
 */
package com.torvalia.adsdk.lib.provider.tracking;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.BrandCardStyle;
import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.interf.StyleConfiguration;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingActionType;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;

/**
 * Description：品牌卡 适配器
 */
public class PtgDispatchBrandCardAdapter implements BrandCardAd {

    /** 广告位请求的 */
    private AdSlot slot;
    /** 实际提供的广告对象 */
    private BrandCardAd ad;

    /**
     * Shared, mutable tracking state: onAdShow clears its first-impression flag and onError stores
     * the error on it, so any other holder of this object sees those changes.
     */
    private TrackingData trackingData;

    /**
     * Ad and slot must be non-null: every override dereferences ad without a check, and each
     * tracking callback calls slot.getDispatchPolicyCustomerItem() and uses the result.
     */
    public PtgDispatchBrandCardAdapter(BrandCardAd ad, AdSlot slot,
                                       TrackingData trackingData) {
        this.ad = ad;
        this.slot = slot;
        this.trackingData = trackingData;
    }

    @Override
    public BrandCardStyle setBackgroundDrawable(Drawable drawable) {
        ad.setBackgroundDrawable(drawable);
        // Returning this, not the wrapped ad's result, keeps chained style calls on the adapter.
        return this;
    }

    @Override
    public BrandCardStyle setBackgroundResource(int resourceId) {
        ad.setBackgroundResource(resourceId);
        return this;
    }

    @Override
    public BrandCardStyle setBackgroundColor(int color) {
        ad.setBackgroundColor(color);
        return this;
    }

    @Override
    public BrandCardStyle setRectCorner(int radius) {
        ad.setRectCorner(radius);
        return this;
    }

    /**
     * Radii are given clockwise from the top left: left-top, right-top, right-bottom, left-bottom.
     */
    @Override
    public BrandCardStyle setRectCorner(int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius) {
        ad.setRectCorner(leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius);
        return this;
    }

    @Override
    public BrandCardStyle setTitleSize(int titleSize) {
        ad.setTitleSize(titleSize);
        return this;
    }

    @Override
    public BrandCardStyle setTitleColor(int titleColor) {
        ad.setTitleColor(titleColor);
        return this;
    }

    @Override
    public BrandCardStyle setTitleMargin(float left, float top, float right, float bottom) {
        ad.setTitleMargin(left, top, right, bottom);
        return this;
    }

    @Override
    public BrandCardStyle setDescriptionSize(int descriptionSize) {
        ad.setDescriptionSize(descriptionSize);
        return this;
    }

    @Override
    public BrandCardStyle setDescriptionColor(int descriptionColor) {
        ad.setDescriptionColor(descriptionColor);
        return this;
    }

    @Override
    public BrandCardStyle setDescriptionMargin(float left, float top, float right, float bottom) {
        ad.setDescriptionMargin(left, top, right, bottom);
        return this;
    }

    @Override
    public StyleConfiguration getStyleConfiguration() {
        return ad.getStyleConfiguration();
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
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
        ad.setAdFilterAdapter(adFilterAdapter);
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

    /**
     * The caller's listener is never registered on the wrapped ad directly; the anonymous wrapper
     * holds it. A null listener is allowed, and then only the tracking calls run.
     */
    @Override
    public void setAdInteractionListener(PtgMaterialRenderAd.RenderAdInteractionListener listener) {
        ad.setAdInteractionListener(new PtgMaterialRenderAd.RenderAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // Clicks are tracked on every call, before the caller is notified, with no
                // first-only guard like the one in onAdShow.
                TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getClickTrackingUrls(),
                        TrackingActionType.CLICK, trackingData);
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                // 只上报首次曝光
                if (!trackingData.isFirstImp()) {
                    return;
                }
                // The ad info JSON is attached only when both the filter adapter and its ad info
                // exist; otherwise the three-argument call reports the impression without it.
                if (null != ad.getAdFilterAdapter() && null != ad.getAdFilterAdapter().getAdInfo()) {
                    TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getImpTrackingUrls(),
                            TrackingActionType.IMP, trackingData,
                            ad.getAdFilterAdapter().getAdInfo().toJSON().toString());
                } else {
                    TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getImpTrackingUrls(),
                            TrackingActionType.IMP, trackingData);
                }
                // Cleared after reporting. While it stays false, the guard above returns early on
                // every later onAdShow, so a repeat show reaches neither TrackingManager nor the
                // caller's listener.
                trackingData.setFirstImp(false);
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onError(AdError error) {
                // The error is written into the shared TrackingData before the call, because that
                // object is the only argument through which the error reaches doActionTracking. It
                // stays set afterwards.
                trackingData.setError(error);
                TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(),
                        TrackingActionType.ERR, trackingData);
                if (null != listener) {
                    listener.onError(error);
                }
            }
        });
    }
}
