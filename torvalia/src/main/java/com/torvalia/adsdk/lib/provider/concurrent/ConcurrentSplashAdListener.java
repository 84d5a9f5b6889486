/*
 * Wraps one splash candidate of a concurrent dispatch. The provider's load, error or timeout
 * callback stores the result and adds this listener to the shared holder set. doOnLoad or
 * doOnErrorCustom later passes an outcome to the caller's listener, and nothing reaches the caller
 * before then.
 */
package com.torvalia.adsdk.lib.provider.concurrent;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并发请求封装
 */
public class ConcurrentSplashAdListener extends ConcurrentAdListener implements PtgAdNative.SplashAdListener {

    private PtgAdNative.SplashAdListener listener;
    private PtgSplashAd mAd;
    /**
     * Integer rather than int, so that null can mean no error yet; isError tests exactly that.
     */
    private Integer mErrCode;

    public ConcurrentSplashAdListener(Set<ConcurrentAdListener> mCallbackHolders, AdSlot adSlot, final int level, int weight, final String consumerType,
            AtomicInteger concurrentRunningCounter, PtgAdNative.SplashAdListener listener) {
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
        // The set is shared by every candidate of one dispatch, and joining it marks this source
        // as having answered.
        getCallbackHolders().add(this);
    }

    @Override
    public void onSplashAdLoad(PtgSplashAd ad) {
        Logger.e("TrackingManager:", "onSplashAdLoad--" + getConsumerType());
        mAd = ad;
        getCallbackHolders().add(this);
    }

    /**
     * A splash that timed out counts as a failed answer.
     */
    @Override
    public void onTimeout() {
        // Becomes an SDK_TIMEOUT error, so the candidate afterwards shows isError true and
        // isLoaded false.
        onError(new AdErrorImpl(PtgErrorCode.SDK_TIMEOUT, "splash timeout"));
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
            // load() runs before the caller hears of the ad, as on the single path; if it throws,
            // the caller gets 50019 instead.
            try {
                mAd.load();
                listener.onSplashAdLoad(mAd);
            } catch (Exception e) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SPLASH_SINGLE_ERROR, e.getMessage()));
            }
        } else {
            // Reached when doOnLoad is called on a candidate whose ad never arrived; the caller
            // gets SDK_NO_AD.
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad in concurrent"));
        }
    }

    @Override
    public void doOnErrorCustom(AdError adError) {
        Logger.e("TrackingManager:", "onError--" + getConsumerType() + "--" + "onError:" + adError.getErrorCode() + "|message:" + adError.getMessage());
        // Passes the given error through unchanged, after logging this candidate's consumer type.
        listener.onError(adError);
    }
}
