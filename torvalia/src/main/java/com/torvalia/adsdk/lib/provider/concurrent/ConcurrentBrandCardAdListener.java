/*
 * Wraps a caller's brand-card listener for one concurrent ad request: the load and error callbacks
 * only record the outcome and add this wrapper to the shared callback-holder set, and the caller
 * hears nothing until doOnLoad or doOnErrorCustom is invoked. isLoaded and isError expose the
 * recorded outcome, so code that inspects the set can pick which wrapper to deliver. Level,
 * weight, consumer type and running counter go unchanged to ConcurrentAdListener.
 */
package com.torvalia.adsdk.lib.provider.concurrent;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并发请求封装
 */
public class ConcurrentBrandCardAdListener extends ConcurrentAdListener implements PtgAdRender.BrandCardAdListener {

	/**
	 * Receives the final result; doOnLoad and doOnErrorCustom call it without a null check, so it
	 * must be set before either runs.
	 */
	private PtgAdRender.BrandCardAdListener listener;
	private BrandCardAd mAd;
	private volatile String mErrorMsg;
	private Integer mErrCode;
    private AdSlot mAdSlot;

	public ConcurrentBrandCardAdListener(Set<ConcurrentAdListener> mCallbackHolders, AdSlot adSlot, final int level, int weight, final String consumerType,
                                         AtomicInteger concurrentRunningCounter, PtgAdRender.BrandCardAdListener listener) {
        super(mCallbackHolders, level, weight, consumerType, concurrentRunningCounter);
		this.listener = listener;
		mAdSlot = adSlot;
	}

	@Override
	public void onError(AdError adError) {
		Logger.e("TrackingManager:", "onError--" + getConsumerType() +"--"+"onError:" + adError.getErrorCode() + "|message:"+ adError.getMessage());
		// Storing the code is what turns isError true; a later load callback can still fill mAd,
		// leaving isLoaded and isError both true.
		mErrCode = adError.getErrorCode();
		mErrorMsg = adError.getMessage();
        getCallbackHolders().add(this);
	}

    @Override
    public void onBrandCardAdLoad(BrandCardAd ad) {
        Logger.e("TrackingManager:", "onBrandCardAdLoad--" + getConsumerType());
        mAd = ad;
        // Registers even when ad is null, in which case isLoaded stays false.
        getCallbackHolders().add(this);
    }

	@Override
	public boolean isLoaded() {
        return mAd != null;
	}

	@Override
	public boolean isError() {
        return mErrCode!= null;
	}

	@Override
	public void doOnLoad() {
        Logger.e("TrackingManager:", "doOnLoad--" + getConsumerType());
        // With no stored ad, for example when only onError arrived, the caller gets an SDK_NO_AD
        // error instead of a null ad.
        if (mAd != null){
            listener.onBrandCardAdLoad(mAd);
        }else {
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad in concurrent"));
        }

	}

	@Override
	public void doOnErrorCustom(AdError adError) {
		Logger.e("TrackingManager:", "onError--" + getConsumerType() +"--"+"onError:" + adError.getErrorCode() + "|message:"+ adError.getMessage());
		listener.onError(adError);
	}
}
