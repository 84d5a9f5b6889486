/*
 * Wraps one provider's native express ad load as a step in a serial dispatch. doRequest starts the
 * load on the PtgAdNative with this object as the callback. The first result from
 * onNativeExpressAdLoad or onError goes to the holder's doOnLoad or doOnError. The no-argument
 * doOnLoad and doOnError then pass the stored ad, or a given error, to the caller's listener.
 * Weight and consumer type come from the policy item.
 */
package com.torvalia.adsdk.lib.provider.serial;

import android.content.Context;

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

public class SerialNativeExpressAdListener extends SerialAdListener implements PtgAdNative.NativeExpressAdListener {

    /**
     * Shared by both provider callbacks and set once by compareAndSet, so only the first outcome
     * counts. It is never reset, so each instance serves a single request.
     */
    private AtomicBoolean mHasCompleted = new AtomicBoolean();

    private DispatchPolicyCustomerItem mPolicyItem;

    private PtgAdNative mPtgAdNative;

    private PtgAdNative.NativeExpressAdListener mAdListener;

    private PtgNativeExpressAd mAd;

    /**
     * Held weakly so this listener does not keep the Context alive; once it is collected,
     * doRequest fails with a params-miss error.
     */
    private WeakReference<Context> mContext;

    private AdSlot mAdSlot;

    private PtgDispatchProviderSerialHolder mHolder;

    public SerialNativeExpressAdListener(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem policyItem, PtgAdNative ptgAdNative, Context context, AdSlot adSlot, PtgAdNative.NativeExpressAdListener adListener) {
        this.mHolder = holder;
        this.mPtgAdNative = ptgAdNative;
        this.mPolicyItem = policyItem;
        this.mAdListener = adListener;
        this.mContext = new WeakReference<>(context);
        this.mAdSlot = adSlot;
    }

    @Override
    public void onError(AdError adError) {
        if (mHasCompleted.compareAndSet(false, true)) {
            if (mHolder != null){
                mHolder.doOnError(SerialNativeExpressAdListener.this, adError);
            }
        }else{
            // A second outcome, such as an error after a load, is only logged and never reaches
            // the holder.
            Logger.d("err native ad serial request, ");
        }
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
        // 只处理第一次回调
        if (mHasCompleted.compareAndSet(false, true)) {
            // Stored before the null check, so a null result leaves hasLoad false and doOnLoad
            // forwards nothing.
            this.mAd = ptgNativeExpressAd;
            if (ptgNativeExpressAd == null) {
                // 返回的ad为null时按错误处理
                if (mHolder != null) {
                    mHolder.doOnError(SerialNativeExpressAdListener.this, new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad"));
                }
                return;
            }
            mHolder.doOnLoad(SerialNativeExpressAdListener.this);
        }
    }

    @Override
    public String getConsumer() {
        return mPolicyItem.getConsumerType();
    }

    @Override
    public boolean doRequest() {
        Context context = mContext.get();
        if (context == null || mAdSlot == null) {
            Logger.d("err native ad serial request, ");
            // Goes through onError so it sets the completed flag and reaches the holder like a
            // provider error; returning false tells the caller no load began.
            onError(new AdErrorImpl(PtgErrorCode.SDK_REQUEST_INTERRUPT_BECAUSE_PARAMS_MISS, "params miss, request is interrupted"));
            return false;
        }

        mPtgAdNative.loadNativeExpressAd(context, mAdSlot, this);
        Logger.d("do native ad serial request, ");
        return true;
    }

    @Override
    public void doOnLoad() {
        // Nothing is forwarded when no ad was stored, for example after a null load result.
        if (mAdListener == null || mAd == null){
            return;
        }
        mAdListener.onNativeExpressAdLoad(mAd);
    }

    @Override
    public void doOnError(AdError adError) {
        if (mAdListener == null){
            return;
        }
        mAdListener.onError(adError);
    }

    @Override
    public boolean hasLoad() {
        return mAd != null;
    }

    @Override
    public int getWeight() {
        return mPolicyItem.getWeight();
    }

    @Override
    public String getSlotId() {
        // Null when no slot was given, matching the params-miss case in doRequest.
        return mAdSlot == null ? null : mAdSlot.getPtgSlotID();
    }
}
