/*
 * Adapts one source's interaction express ad request to a concurrent dispatch. The source calls
 * onInteractionExpressAdLoad or onError, which store the ad or the error code and then add this
 * object to the shared set; that add can trigger the holder's decision. The caller's listener
 * hears nothing from those callbacks. It is reached only later, through doOnLoad when the holder
 * picks this candidate, or through doOnErrorCustom.
 */
package com.torvalia.adsdk.lib.provider.concurrent;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并发请求封装
 */
public class ConcurrentInteractionExpressAdListener extends ConcurrentAdListener implements PtgAdNative.InteractionExpressAdListener {

    /**
     * The caller's listener, called only from doOnLoad and doOnErrorCustom.
     */
    private PtgAdNative.InteractionExpressAdListener listener;
    private PtgNativeExpressAd mAd;
    /**
     * Boxed so that null can mean no error was reported; isError() tests exactly that.
     */
    private Integer mErrCode;

    public ConcurrentInteractionExpressAdListener(Set<ConcurrentAdListener> mCallbackHolders, AdSlot adSlot, final int level, int weight, final String consumerType,
            AtomicInteger concurrentRunningCounter, PtgAdNative.InteractionExpressAdListener listener) {
        super(mCallbackHolders, level, weight, consumerType, concurrentRunningCounter);
        this.listener = listener;
    }

    /**
     * Records the failure and registers this source as having answered; the caller hears nothing
     * yet.
     */
    @Override
    public void onError(AdError adError) {
        Logger.e("TrackingManager:", "onError--" + getConsumerType() + "--" + "onError:" + adError.getErrorCode() + "|message:" + adError.getMessage());
        mErrCode = adError.getErrorCode();
        // Joining the set may end the wait at once, because the holder checks for completion on
        // every add. A repeat add of this object leaves the count unchanged.
        getCallbackHolders().add(this);
    }

    @Override
    public void onInteractionExpressAdLoad(PtgNativeExpressAd ad) {
        Logger.e("TrackingManager:", "onInteractionExpressAdLoad--" + getConsumerType());
        mAd = ad;
        // Added after mAd is set, so a reader of the set sees isLoaded() as true.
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
        if (mAd != null) {
            listener.onInteractionExpressAdLoad(mAd);
        } else {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad in concurrent"));
        }
    }

    @Override
    public void doOnErrorCustom(AdError adError) {
        Logger.e("TrackingManager:", "onError--" + getConsumerType() + "--" + "onError:" + adError.getErrorCode() + "|message:" + adError.getMessage());
        // Unlike onError, this neither records the code nor joins the set. It forwards the given
        // error straight to the caller.
        listener.onError(adError);
    }
}
