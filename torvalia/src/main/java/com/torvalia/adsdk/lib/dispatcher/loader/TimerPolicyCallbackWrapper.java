package com.torvalia.adsdk.lib.dispatcher.loader;

import android.os.Handler;
import android.os.Looper;

import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.utils.Logger;

/**
 * Wraps a loader callback, forwards every event to it, and after each success schedules another
 * policy fetch on the main thread. The delay is the config's fetch interval in seconds: 300
 * becomes 300000 ms. When the timer fires, run restarts the manager with this wrapper as the
 * callback, so every success schedules the next fetch.
 */
public class TimerPolicyCallbackWrapper implements PolicyLoaderCallback, Runnable {

    private final DispatchManager manager;
    private final PolicyLoaderCallback proxy;
    private final Handler timer;

    /**
     * Current delay in ms; 0 means no fetch is scheduled.
     */
    private volatile long time;

    public TimerPolicyCallbackWrapper(DispatchManager manager, PolicyLoaderCallback proxy) {
        this.manager = manager;
        this.proxy = proxy;
        timer = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSuccess(DispatchPolicy policy, DispatchSdkConfig sdkConfig) {
        proxy.onSuccess(policy, sdkConfig);
        boolean needUpdate = false;
        // The check uses the raw value, so an interval of -5 gives -5000, which is never equal to
        // the stored 0. needUpdate is then true each time, but it only affects logging.
        if((sdkConfig.getFetchInterval() * 1000L) != time) {
            needUpdate = true;
            if (sdkConfig.getFetchInterval() > 0) {
                time = sdkConfig.getFetchInterval() * 1000L;
            } else {
                time = 0;
            }
        }

        if(PtgAdSdkInternal.getInstance().isInBete()) {
            if(needUpdate) {
                Logger.d("update time policy fetch: " + time + " from version(" + sdkConfig.getPolicyVersion() + ")");
            }
        }
        next();
    }

    @Override
    public void onError(String msg) {
        // Errors do not call next, so after a failed timed fetch this wrapper schedules no more
        // fetches.
        proxy.onError(msg);
    }

    @Override
    public void onPolicyRawData(String rawStr) {
        proxy.onPolicyRawData(rawStr);
    }

    @Override
    public void onSdkConfigRawData(String rawStr) {
        proxy.onSdkConfigRawData(rawStr);
    }

    private void next() {
        // Removing any pending run first keeps at most one scheduled fetch; with time 0 this also
        // cancels a pending one.
        timer.removeCallbacks(this);
        if (time > 0) {
            timer.postDelayed(this, time);
            if(PtgAdSdkInternal.getInstance().isInBete()) {
                Logger.d("schedule time policy fetch: " + time);
            }
        }
    }

    @Override
    public void run() {
        // Runs on the main looper because the Handler is bound to it.
        manager.start(this);
        if(PtgAdSdkInternal.getInstance().isInBete()) {
            Logger.d("done time policy fetch " + System.currentTimeMillis());
        }
    }
}
