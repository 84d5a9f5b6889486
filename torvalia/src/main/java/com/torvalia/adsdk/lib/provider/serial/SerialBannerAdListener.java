/*
 * Adapts one dispatch policy entry into a banner candidate that a PtgDispatchProviderSerialHolder
 * can try. doRequest hands this object to PtgAdNative as the load callback. The first of onError
 * or onNativeExpressAdLoad to arrive is reported to the holder, and any later callback is dropped.
 * The holder then calls doOnLoad or doOnError to pass the outcome to the caller's listener, so
 * results reach the caller only through the holder. The loaded ad is kept so that hasLoad can
 * report success.
 */
package com.torvalia.adsdk.lib.provider.serial;

import android.app.Activity;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SerialBannerAdListener extends SerialAdListener implements PtgAdNative.NativeExpressAdListener {

    /**
     * Claimed by whichever callback arrives first; compareAndSet turns every later error or load
     * callback into a no-op, with later errors only logged.
     */
    private AtomicBoolean mHasCompleted = new AtomicBoolean();

    private PtgDispatchProviderSerialHolder mHolder;
    private DispatchPolicyCustomerItem mPolicyItem;
    /**
     * Held weakly so a pending request does not keep the Activity alive; doRequest fails once it
     * has been collected.
     */
    private WeakReference<Activity> mContext;
    private AdSlot mAdSlot;

    private PtgAdNative mPtgAdNative;
    private PtgAdNative.NativeExpressAdListener mAdListener;
    private PtgNativeExpressAd mAd;

    public SerialBannerAdListener(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem policyItem, PtgAdNative ptgAdNative,
                                  Activity context, AdSlot adSlot,
                                  PtgAdNative.NativeExpressAdListener listener) {
        this.mHolder = holder;
        this.mPtgAdNative = ptgAdNative;
        this.mPolicyItem = policyItem;
        this.mAdListener = listener;
        this.mContext = new WeakReference<>(context);
        this.mAdSlot = adSlot;
    }


    @Override
    public void onError(AdError adError) {
        // Also reached from doRequest when parameters are missing, so the holder receives that
        // error before doRequest returns false.
        if (mHasCompleted.compareAndSet(false, true)) {
            if (mHolder != null) {
                mHolder.doOnError(this, adError);
            }
        } else {
            Logger.d("err banner ad serial request, ");
        }
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ptgAd) {
        if (mHasCompleted.compareAndSet(false, true)) {
            mAd = ptgAd;
            // A null ad still uses up the single completion, so the holder gets an SDK_NO_AD error
            // instead of a load.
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
        Activity ctx = mContext.get();
        if (ctx == null || mAdSlot == null) {
            Logger.d("err banner ad serial request, ");
            onError(new AdErrorImpl(PtgErrorCode.SDK_REQUEST_INTERRUPT_BECAUSE_PARAMS_MISS, "params miss, request is interrupted"));
            return false;
        }
        mPtgAdNative.loadBannerExpressAd(ctx, mAdSlot, this);
        Logger.d("do banner ad serial request, ");
        return true;
    }

    @Override
    public void doOnLoad() {
        // Delivers nothing while mAd is null, for example when the request failed or has not
        // loaded yet.
        if (mAdListener != null && mAd != null) {
            mAdListener.onNativeExpressAdLoad(mAd);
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
        // True only after onNativeExpressAdLoad stored a non-null ad.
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
