/*
 * Defers the result of one scroll-marquee ad request issued as part of a concurrent batch: the
 * callbacks save the ad or the error code and add this object to the shared holder set, and the
 * caller's listener is reached only through doOnLoad or doOnErrorCustom. isLoaded is true once a
 * non-null ad has been saved, and isError is true once any error code has been saved. Both may be
 * true when an error and a load both arrive, so code that reads them must decide which one wins.
 */
package com.torvalia.adsdk.lib.provider.concurrent;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.interf.ScrollMarqueeTextAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并发请求封装
 */
public class ConcurrentScrollMarqueeAdListener extends ConcurrentAdListener implements PtgAdRender.ScrollMarqueeAdListener {

    /**
     * Final recipient of the result; it must be non-null before doOnLoad or doOnErrorCustom runs.
     */
    private PtgAdRender.ScrollMarqueeAdListener listener;
    private ScrollMarqueeTextAd mAd;
    private volatile String mErrorMsg;
    private Integer mErrCode;
    private AdSlot mAdSlot;

    public ConcurrentScrollMarqueeAdListener(Set<ConcurrentAdListener> mCallbackHolders, AdSlot adSlot, final int level, int weight, final String consumerType,
                                             AtomicInteger concurrentRunningCounter, PtgAdRender.ScrollMarqueeAdListener listener) {
        super(mCallbackHolders, level, weight, consumerType, concurrentRunningCounter);
        this.listener = listener;
        mAdSlot = adSlot;
    }

    @Override
    public void onError(AdError adError) {
        Logger.e("TrackingManager:", "onError--" + getConsumerType() + "--" + "onError:" + adError.getErrorCode() + "|message:" + adError.getMessage());
        // Only the code decides isError; the saved message is not read by isError or the do
        // methods.
        mErrCode = adError.getErrorCode();
        mErrorMsg = adError.getMessage();
        getCallbackHolders().add(this);
    }

    @Override
    public void onMarqueeAdLoad(ScrollMarqueeTextAd ad) {
        Logger.e("TrackingManager:", "onMarqueeAdLoad--" + getConsumerType());
        mAd = ad;
        // Registering this wrapper marks the request as finished for whoever scans the holder set.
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
        // A load is forwarded only when an ad was saved; otherwise the branch below runs.
        if (mAd != null) {
            listener.onMarqueeAdLoad(mAd);
        } else {
            // Turns a missing ad into SDK_NO_AD so the caller always gets either an ad or an
            // error.
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad in concurrent"));
        }
    }

    @Override
    public void doOnErrorCustom(AdError adError) {
        Logger.e("TrackingManager:", "onError--" + getConsumerType() + "--" + "onError:" + adError.getErrorCode() + "|message:" + adError.getMessage());
        // The supplied error goes to the caller as is, independent of any error recorded earlier.
        listener.onError(adError);
    }
}
