/*
 * Moves reward video load and error callbacks onto the main looper before the wrapped listener
 * receives them.
 */
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

/**
 * PtgAdNative.RewardVideoAdListener with every callback delivered on the main thread.
 */
public final class RewardVideoAdListenerOnMainWrapper extends OnMainWrapper<PtgAdNative.RewardVideoAdListener> implements PtgAdNative.RewardVideoAdListener {

    public RewardVideoAdListenerOnMainWrapper(PtgAdNative.RewardVideoAdListener listener) {
        super(listener);
    }

    @Override
    public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
        // A load followed quickly by an error queues both, and both reach the listener in posting
        // order.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
            }
        });
    }
}
