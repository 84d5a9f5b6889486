/*
 * Buffers the outcome of one flip-marquee ad request made alongside others: onMarqueeAdLoad and
 * onError store the ad or the error code and put this wrapper into the shared holder set, while
 * doOnLoad and doOnErrorCustom later pass a result on to the caller's listener. The stored state
 * is read back through isLoaded and isError, which test mAd and mErrCode for null. Delivery is
 * therefore split in two steps, record first and forward second, with the forwarding step called
 * from outside this class.
 */
package com.torvalia.adsdk.lib.provider.concurrent;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.FlipMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并发请求封装
 */
public class ConcurrentFlipMarqueeAdListener extends ConcurrentAdListener implements PtgAdRender.FlipMarqueeAdListener {

    /**
     * Target of the forwarded result; it is never called from the record-only callbacks.
     */
    private PtgAdRender.FlipMarqueeAdListener listener;
    private FlipMarqueeTextAd mAd;
    private volatile String mErrorMsg;
    private Integer mErrCode;
    private AdSlot adSlot;


    public ConcurrentFlipMarqueeAdListener(Set<ConcurrentAdListener> mCallbackHolders, AdSlot adSlot, final int level, int weight, final String consumerType,
                                           AtomicInteger concurrentRunningCounter, PtgAdRender.FlipMarqueeAdListener listener) {
        super(mCallbackHolders, level, weight, consumerType, concurrentRunningCounter);
        this.listener = listener;
        this.adSlot = adSlot;
    }

    @Override
    public void onError(AdError adError) {
        Logger.e("TrackingManager:", "onError--" + getConsumerType() + "--" + "onError:" + adError.getErrorCode() + "|message:" + adError.getMessage());
        // The code is kept as an Integer so null can mean no error was reported.
        mErrCode = adError.getErrorCode();
        mErrorMsg = adError.getMessage();
        // Because the holder is a Set, a second callback from the same wrapper does not add a
        // second entry.
        getCallbackHolders().add(this);
    }

    @Override
    public void onMarqueeAdLoad(FlipMarqueeTextAd ad) {
        Logger.e("TrackingManager:", "onMarqueeAdLoad--" + getConsumerType());
        // A null ad is stored as is, so isLoaded stays false even though the wrapper is
        // registered.
        mAd = ad;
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
        // doOnLoad never passes null to onMarqueeAdLoad; a missing ad becomes SDK_NO_AD with the
        // message "no ad in concurrent".
        if (mAd != null) {
            listener.onMarqueeAdLoad(mAd);
        } else {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad in concurrent"));
        }
    }

    @Override
    public void doOnErrorCustom(AdError adError) {
        Logger.e("TrackingManager:", "onError--" + getConsumerType() + "--" + "onError:" + adError.getErrorCode() + "|message:" + adError.getMessage());
        // The error given here is forwarded unchanged, not the one recorded in onError.
        listener.onError(adError);
    }
}
