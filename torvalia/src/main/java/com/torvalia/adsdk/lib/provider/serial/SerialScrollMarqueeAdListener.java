/*
 * Wraps one provider's scroll marquee text ad load as a step in a serial dispatch. doRequest calls
 * loadScrollMarqueeText with this object as the callback. The first onMarqueeAdLoad or onError is
 * reported to the holder. The no-argument doOnLoad and doOnError then forward the stored ad, or a
 * given error, to the caller's ScrollMarqueeAdListener. Weight and consumer type come from the
 * policy item.
 */
package com.torvalia.adsdk.lib.provider.serial;

import android.content.Context;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.interf.ScrollMarqueeTextAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SerialScrollMarqueeAdListener extends SerialAdListener implements PtgAdRender.ScrollMarqueeAdListener {

    /**
     * Both onError and onMarqueeAdLoad test and set this flag, so exactly one outcome per instance
     * reaches the holder.
     */
    private AtomicBoolean mHasCompleted = new AtomicBoolean();

    private DispatchPolicyCustomerItem mPolicyItem;

    private PtgAdNative mPtgAdNative;

    private PtgAdRender.ScrollMarqueeAdListener mAdListener;

    private ScrollMarqueeTextAd mAd;

    /**
     * Weak so this listener does not keep the Context alive; a collected Context makes doRequest
     * fail instead of loading.
     */
    private WeakReference<Context> mContext;

    private AdSlot mAdSlot;

    private PtgDispatchProviderSerialHolder mHolder;

    public SerialScrollMarqueeAdListener(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem policyItem, PtgAdNative ptgAdNative, Context context, AdSlot adSlot, PtgAdRender.ScrollMarqueeAdListener adListener) {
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
                mHolder.doOnError(SerialScrollMarqueeAdListener.this, adError);
            }
        }else{
            // Any later callback, whether error or load, is only logged.
            Logger.d("err native ad serial request, ");
        }
    }

    @Override
    public void onMarqueeAdLoad(ScrollMarqueeTextAd scrollMarqueeTextAd) {
        // 只处理第一次回调
        if (mHasCompleted.compareAndSet(false, true)) {
            // Assigned before the null check, so a null ad leaves hasLoad false and doOnLoad
            // silent.
            this.mAd = scrollMarqueeTextAd;
            if (scrollMarqueeTextAd == null) {
                // 返回的ad为null时按错误处理
                if (mHolder != null) {
                    mHolder.doOnError(SerialScrollMarqueeAdListener.this, new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad"));
                }
                return;
            }
            mHolder.doOnLoad(SerialScrollMarqueeAdListener.this);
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
            // Goes through onError so completion is marked and the holder sees it as this step's
            // failure; returns false since no load started.
            onError(new AdErrorImpl(PtgErrorCode.SDK_REQUEST_INTERRUPT_BECAUSE_PARAMS_MISS, "params miss, request is interrupted"));
            return false;
        }

        // This object is the callback, so the provider's answer comes back through onMarqueeAdLoad
        // or onError.
        mPtgAdNative.loadScrollMarqueeText(context, mAdSlot, this);
        Logger.d("do native ad serial request, ");
        return true;
    }

    @Override
    public void doOnLoad() {
        // Skips forwarding when there is no listener or no stored ad, as after a null result.
        if (mAdListener == null || mAd == null){
            return;
        }
        mAdListener.onMarqueeAdLoad(mAd);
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
        // Null when no slot was given.
        return mAdSlot == null ? null : mAdSlot.getPtgSlotID();
    }
}
