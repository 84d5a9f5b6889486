/*
 * Adapts one dispatch policy entry into a flip marquee text candidate for a
 * PtgDispatchProviderSerialHolder. doRequest gives this object to PtgAdNative.loadFlipMarqueeText
 * as the callback. Whichever of onError or onMarqueeAdLoad fires first is reported to the holder,
 * and later callbacks are discarded. The holder then calls doOnLoad or doOnError to hand the
 * stored ad or the error to the caller's FlipMarqueeAdListener. The remaining getters expose the
 * policy weight, consumer type and slot id to the holder.
 */
package com.torvalia.adsdk.lib.provider.serial;

import android.content.Context;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.FlipMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SerialFlipMarqueeAdListener  extends SerialAdListener implements PtgAdRender.FlipMarqueeAdListener {

    /**
     * Flipped once by the first callback; compareAndSet makes every later error or load callback
     * do nothing, with later errors only logged.
     */
    private AtomicBoolean mHasCompleted = new AtomicBoolean();

    private PtgDispatchProviderSerialHolder mHolder;
    private DispatchPolicyCustomerItem mPolicyItem;
    /**
     * Weakly held so this request does not retain the Context; doRequest reports an error once it
     * is gone.
     */
    private WeakReference<Context> mContext;
    private AdSlot mAdSlot;

    private PtgAdNative mPtgAdNative;
    private PtgAdRender.FlipMarqueeAdListener mAdListener;
    private FlipMarqueeTextAd mAd;

    public SerialFlipMarqueeAdListener(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem policyItem, PtgAdNative ptgAdNative,
                                       Context context, AdSlot adSlot,
                                       PtgAdRender.FlipMarqueeAdListener listener) {
        this.mHolder = holder;
        this.mPtgAdNative = ptgAdNative;
        this.mPolicyItem = policyItem;
        this.mAdListener = listener;
        this.mContext = new WeakReference<>(context);
        this.mAdSlot = adSlot;
    }


    @Override
    public void onError(AdError adError) {
        // Also invoked from doRequest when the Context or slot is missing, so the holder learns of
        // the failure before doRequest returns false.
        if (mHasCompleted.compareAndSet(false, true)) {
            if (mHolder != null) {
                mHolder.doOnError(this, adError);
            }
        } else {
            Logger.d("err native ad serial request, ");
        }
    }

    @Override
    public void onMarqueeAdLoad(FlipMarqueeTextAd ptgAd) {
        if (mHasCompleted.compareAndSet(false, true)) {
            mAd = ptgAd;
            // Even a null ad uses up the one completion, so it reaches the holder as an SDK_NO_AD
            // error instead of a load.
            if (ptgAd == null) {
                // already marked completed, so report to the holder directly
                if (mHolder != null) {
                    mHolder.doOnError(this, new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad"));
                }
            } else {
                mHolder.doOnLoad(this);
            }
        }
    }

    @Override
    public String getConsumer() {
        return mPolicyItem.getConsumerType();
    }


    @Override
    public boolean doRequest() {
        Context ctx = mContext.get();
        if (ctx == null || mAdSlot == null) {
            Logger.d("err native ad serial request, ");
            onError(new AdErrorImpl(PtgErrorCode.SDK_REQUEST_INTERRUPT_BECAUSE_PARAMS_MISS, "params miss, request is interrupted"));
            return false;
        }
        mPtgAdNative.loadFlipMarqueeText(ctx, mAdSlot, this);
        Logger.d("do native ad serial request, ");
        return true;
    }

    @Override
    public void doOnLoad() {
        // Does nothing if no ad was stored, for example after the request failed.
        if (mAdListener != null && mAd != null) {
            mAdListener.onMarqueeAdLoad(mAd);
        }
    }

    @Override
    public void doOnError(AdError adError) {
        if (mAdListener != null) {
            mAdListener.onError(adError);
        }
    }

    @Override
    public boolean hasLoad() {
        // True only after onMarqueeAdLoad delivered a non-null ad.
        return mAd != null;
    }

    @Override
    public int getWeight() {
        return mPolicyItem.getWeight();
    }

    @Override
    public String getSlotId() {
        return mAdSlot == null ? null : mAdSlot.getPtgSlotID();
    }
}
