/*
 * Holds back the result of one render-interactive ad request that runs concurrently with others.
 * onError and onRenderInteractiveAdLoad record the ad or error code and join the shared
 * callback-holder set; isLoaded and isError report that record; doOnLoad and doOnErrorCustom are
 * the only paths that reach the caller's listener. The load callback sits at the end of the class
 * but follows the same record-then-register pattern as onError. The constructor hands level,
 * weight, consumer type and the shared running counter to ConcurrentAdListener.
 */
package com.torvalia.adsdk.lib.provider.concurrent;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.interf.PtgRenderInteractiveAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并发请求封装
 */
public class ConcurrentRenderInteractiveAdListener extends ConcurrentAdListener implements PtgAdRender.RenderInteractiveAdListener {

    /**
     * Caller's listener, used only by the two do methods.
     */
    private PtgAdRender.RenderInteractiveAdListener listener;
    private PtgRenderInteractiveAd mAd;
    private volatile String mErrorMsg;
    private Integer mErrCode;
    private AdSlot adSlot;

    public ConcurrentRenderInteractiveAdListener(Set<ConcurrentAdListener> mCallbackHolders, AdSlot adSlot, final int level,
                                                 int weight, final String consumerType, AtomicInteger concurrentRunningCounter,
                                                 PtgAdRender.RenderInteractiveAdListener listener) {
        super(mCallbackHolders, level, weight, consumerType, concurrentRunningCounter);
        this.listener = listener;
        this.adSlot = adSlot;
    }

    @Override
    public void onError(AdError adError) {
        Logger.e("TrackingManager:", "onError--" + getConsumerType() + "--" + "onError:" + adError.getErrorCode() + "|message:" + adError.getMessage());
        // After this assignment isError returns true for the rest of this wrapper's life, since
        // nothing resets mErrCode.
        mErrCode = adError.getErrorCode();
        mErrorMsg = adError.getMessage();
        // Joining the set is the only effect visible outside; no result reaches the caller here.
        getCallbackHolders().add(this);
    }

    @Override
    public boolean isLoaded() {
        return mAd != null;
    }

    @Override
    public boolean isError() {
        return mErrCode != null;
    }

    @Override
    public void doOnLoad() {
        Logger.e("TrackingManager:", "doOnLoad--" + getConsumerType());
        // A load is forwarded only when an ad was actually stored.
        if (mAd != null) {
            listener.onRenderInteractiveAdLoad(mAd);
        } else {
            // Covers the case where this wrapper is chosen for delivery after only an error or a
            // null ad was recorded.
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad in concurrent"));
        }

    }

    @Override
    public void doOnErrorCustom(AdError adError) {
        Logger.e("TrackingManager:", "onError--" + getConsumerType() + "--" + "onError:" + adError.getErrorCode() + "|message:" + adError.getMessage());
        // Delivers whatever error the caller of this method supplies, after logging it.
        listener.onError(adError);
    }

    @Override
    public void onRenderInteractiveAdLoad(PtgRenderInteractiveAd ad) {
        Logger.e("TrackingManager:", "onRenderInteractiveAdLoad--" + getConsumerType());
        // Registers even if ad is null; in that case isLoaded remains false and doOnLoad reports
        // SDK_NO_AD.
        mAd = ad;
        getCallbackHolders().add(this);
    }
}
