/*
 * Wraps one candidate's splash load so it can take its turn in a serial chain. doRequest asks the
 * provider to load with this object as listener. The first of onError, onTimeout or onSplashAdLoad
 * is passed to the holder. The holder then either starts the next candidate or calls back doOnLoad
 * or doOnError here, and only those reach the caller's listener.
 */
package com.torvalia.adsdk.lib.provider.serial;

import android.app.Activity;
import android.view.ViewGroup;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SerialSplashAdListener extends SerialAdListener implements PtgAdNative.SplashAdListener {

    /**
     * Set by whichever of onError, onTimeout or onSplashAdLoad arrives first. Only that one reaches
     * the holder; later callbacks are dropped.
     */
    private AtomicBoolean mHasCompleted = new AtomicBoolean();

    /**
     * The chain this candidate belongs to; outcomes go to it rather than straight to the caller.
     */
    private PtgDispatchProviderSerialHolder mHolder;
    private DispatchPolicyCustomerItem mPolicyItem;
    /**
     * Held weakly so this listener does not keep the activity alive; once it is gone, doRequest
     * fails with a params-miss error.
     */
    private WeakReference<Activity> mContext;
    private AdSlot mAdSlot;

    private PtgAdNative mPtgAdNative;
    /**
     * The caller's listener; it hears only the final result of the whole chain.
     */
    private PtgAdNative.SplashAdListener mAdListener;
    /**
     * Set by the first load callback even when it is null; hasLoad and doOnLoad read it.
     */
    private PtgSplashAd mAd;

    /**
     * The containers are those the slot carries; the provider takes them from the slot.
     */
    public SerialSplashAdListener(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem policyItem, PtgAdNative ptgAdNative,
                                  Activity context, AdSlot adSlot, ViewGroup originalContainer, ViewGroup adContainer,
                                  PtgAdNative.SplashAdListener listener) {
        this.mHolder = holder;
        this.mPtgAdNative = ptgAdNative;
        this.mPolicyItem = policyItem;
        this.mAdListener = listener;
        this.mContext = new WeakReference<>(context);
        this.mAdSlot = adSlot;
    }

    @Override
    public void onError(AdError adError) {
        if (mHasCompleted.compareAndSet(false, true)) {
            if (mHolder != null) {
                mHolder.doOnError(this, adError);
            }
        } else {
            Logger.d("err splash ad serial request, ");
        }
    }

    /**
     * A splash that timed out counts as a failure, so the next candidate is tried.
     */
    @Override
    public void onTimeout() {
        onError(new AdErrorImpl(PtgErrorCode.SDK_TIMEOUT, "splash timeout"));
    }

    @Override
    public void onSplashAdLoad(PtgSplashAd ptgAd) {
        if (mHasCompleted.compareAndSet(false, true)) {
            mAd = ptgAd;
            // A load callback without an ad becomes a no-ad error, so the chain moves on as if the
            // provider had failed.
            if (ptgAd == null) {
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
        // Consumer type, used in the holder's log line when this request fails.
        return mPolicyItem.getConsumerType();
    }

    @Override
    public boolean doRequest() {
        Activity ctx = mContext.get();
        if (ctx == null || mAdSlot == null) {
            Logger.d("err splash ad serial request, ");
            // Reporting through onError sets the completion flag, so the holder advances to the
            // next candidate and any later provider callback for this listener is dropped.
            onError(new AdErrorImpl(PtgErrorCode.SDK_REQUEST_INTERRUPT_BECAUSE_PARAMS_MISS, "params miss, request is interrupted"));
            return false;
        }
        // Passes itself as the listener, so the provider's callbacks come back to the methods
        // above.
        mPtgAdNative.loadSplashAd(ctx, mAdSlot, this);
        Logger.d("do splash ad serial request, ");
        return true;
    }

    @Override
    public void doOnLoad() {
        // load() runs before the caller hears of the ad, as on the single path; if it throws,
        // the caller gets 50019 instead.
        if (mAdListener != null && mAd != null) {
            try {
                mAd.load();
                mAdListener.onSplashAdLoad(mAd);
            } catch (Exception e) {
                mAdListener.onError(new AdErrorImpl(PtgErrorCode.SDK_SPLASH_SINGLE_ERROR, e.getMessage()));
            }
        }
    }

    /**
     * The holder calls this only when this candidate is the last one and failed. The caller hears
     * this candidate's error, not those of earlier ones.
     */
    @Override
    public void doOnError(AdError adError) {
        if (mAdListener != null) {
            mAdListener.onError(adError);
        }
    }

    @Override
    public boolean hasLoad() {
        // True once the provider delivered a non-null ad as its first outcome.
        return mAd != null;
    }

    @Override
    public int getWeight() {
        // Same field the holder's checkWeightValid tests on the item, where 0 marks the item as
        // not valid.
        return mPolicyItem.getWeight();
    }

    @Override
    public String getSlotId() {
        // Null when no slot was given; doRequest refuses to load in that case.
        return mAdSlot == null ? null : mAdSlot.getPtgSlotID();
    }
}
