package com.torvalia.adsdk.lib.provider.listener;

import android.os.Handler;
import android.os.Looper;

import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.model.AdError;

/**
 * Base of the *OnMainWrapper classes: every callback is posted to the main looper, whatever
 * thread the provider answers on.
 */
abstract class OnMainWrapper<L extends Error> implements Error {
    private final Handler handler = new Handler(Looper.getMainLooper());
    final L listener;

    OnMainWrapper(L listener) {
        this.listener = listener;
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void onError(AdError adError) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(adError);
            }
        });
    }
}
