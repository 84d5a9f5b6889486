/*
 * Wraps one provider's render interactive ad load as a step in a serial dispatch. doRequest calls
 * loadRenderInteractiveAd with this object as the callback. The first onRenderInteractiveAdLoad or
 * onError is then reported to the holder. The no-argument doOnLoad and doOnError forward the
 * stored ad, or a given error, to the caller's RenderInteractiveAdListener. An AtomicBoolean
 * shared by both callbacks keeps a late or repeated result from being reported twice.
 */
package com.torvalia.adsdk.lib.provider.serial;

import android.content.Context;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.interf.PtgRenderInteractiveAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SerialRenderInteractiveAdListener extends SerialAdListener implements PtgAdRender.RenderInteractiveAdListener {

    /**
     * Set once by whichever callback arrives first. It is never cleared, so a second doRequest on
     * the same instance cannot report a new result.
     */
    private AtomicBoolean mHasCompleted = new AtomicBoolean();

    private DispatchPolicyCustomerItem mPolicyItem;

    private PtgAdNative mPtgAdNative;

    private PtgAdRender.RenderInteractiveAdListener mAdListener;

    private PtgRenderInteractiveAd mAd;

    /**
     * Weak so a finished or destroyed screen's Context can be collected; doRequest checks for that
     * before loading.
     */
    private WeakReference<Context> mContext;

    private AdSlot mAdSlot;

    private PtgDispatchProviderSerialHolder mHolder;

    public SerialRenderInteractiveAdListener(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem policyItem, PtgAdNative ptgAdNative, Context context, AdSlot adSlot, PtgAdRender.RenderInteractiveAdListener adListener) {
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
                mHolder.doOnError(SerialRenderInteractiveAdListener.this, adError);
            }
        }else{
            // Reached when a callback comes after the outcome is already decided; it is logged and
            // dropped.
            Logger.d("err native ad serial request, ");
        }
    }

    @Override
    public void onRenderInteractiveAdLoad(PtgRenderInteractiveAd ptgAd) {
        // 只处理第一次回调
        if (mHasCompleted.compareAndSet(false, true)) {
            // Kept even when null, so hasLoad reports false for an empty result.
            this.mAd = ptgAd;
            if (ptgAd == null) {
                // 返回的ad为null时按错误处理
                if (mHolder != null) {
                    mHolder.doOnError(SerialRenderInteractiveAdListener.this, new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad"));
                }
                return;
            }
            mHolder.doOnLoad(SerialRenderInteractiveAdListener.this);
        }
    }

    @Override
    public String getConsumer() {
        return mPolicyItem.getConsumerType();
    }

    @Override
    public boolean doRequest() {
        // Read once into a local so the null check and the load call see the same Context.
        Context context = mContext.get();
        if (context == null || mAdSlot == null) {
            Logger.d("err native ad serial request, ");
            // Reported through onError so the completed flag is set and the holder learns of the
            // failure the same way as a provider error.
            onError(new AdErrorImpl(PtgErrorCode.SDK_REQUEST_INTERRUPT_BECAUSE_PARAMS_MISS, "params miss, request is interrupted"));
            return false;
        }

        mPtgAdNative.loadRenderInteractiveAd(context, mAdSlot, this);
        Logger.d("do native ad serial request, ");
        return true;
    }

    @Override
    public void doOnLoad() {
        // Returns quietly with no listener or no ad, so a null load result is never forwarded as a
        // success.
        if (mAdListener == null || mAd == null){
            return;
        }
        mAdListener.onRenderInteractiveAdLoad(mAd);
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
        // True only after a non-null ad arrived through onRenderInteractiveAdLoad.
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
