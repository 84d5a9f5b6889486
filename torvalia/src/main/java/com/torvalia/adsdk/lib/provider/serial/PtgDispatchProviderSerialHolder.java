package com.torvalia.adsdk.lib.provider.serial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the candidates of one serial load one after another, in the order they were added, until
 * one loads; when all fail, the last one's listener reports the last error. Everything runs on the
 * main thread, so the state needs no locking.
 */
public class PtgDispatchProviderSerialHolder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SerialAdListener> requests = new ArrayList<>();
    private int next;
    private SerialAdListener current;
    private boolean done;

    /**
     * The slot's priority settings are taken as given; the request order stays the policy order.
     */
    public PtgDispatchProviderSerialHolder(int bestPriorityPolicy, int priorityExt) {
    }

    public AdSlot cloneAdSlot(Context context, AdSlot adSlot, DispatchPolicyCustomerItem item) {
        return adSlot.createCustomerAdSlot(item);
    }

    public boolean checkWeightValid(AdSlot adSlot, DispatchPolicyCandidate candidate, DispatchPolicyCustomerItem item) {
        return item.getWeight() != 0;
    }

    public void addSerialAdRequest(SerialAdListener listener) {
        requests.add(listener);
    }

    /**
     * Starts the first request. With no request added nothing happens.
     */
    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestNext();
            }
        });
    }

    /**
     * The current request failed: the next one starts, or, when none is left, the caller hears
     * this error.
     */
    public void doOnError(final SerialAdListener listener, final AdError adError) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (done || listener != current) {
                    return;
                }
                Logger.d("serial request fail, consumer == " + listener.getConsumer() + ", code == " + adError.getErrorCode());
                if (next < requests.size()) {
                    requestNext();
                } else {
                    done = true;
                    listener.doOnError(adError);
                }
            }
        });
    }

    public void doOnLoad(final SerialAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (done || listener != current) {
                    return;
                }
                done = true;
                listener.doOnLoad();
            }
        });
    }

    private void requestNext() {
        if (next < requests.size()) {
            current = requests.get(next++);
            // A request that returns false has already reported its error through doOnError.
            current.doRequest();
        }
    }
}
