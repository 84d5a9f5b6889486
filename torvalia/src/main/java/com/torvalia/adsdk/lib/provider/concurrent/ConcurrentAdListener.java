package com.torvalia.adsdk.lib.provider.concurrent;

import com.torvalia.adsdk.lib.model.AdError;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One candidate of a concurrent dispatch. It joins callbackHolders when its source answers; the
 * holder then picks the best loaded one by level (policy position, lower first), then weight.
 */
public abstract class ConcurrentAdListener {

    private final Set<ConcurrentAdListener> callbackHolders;
    final int level;
    final int weight;
    private final String consumerType;
    private final AtomicInteger counter;

    public ConcurrentAdListener(Set<ConcurrentAdListener> callbackHolders, int level, int weight, String consumerType, AtomicInteger counter) {
        this.callbackHolders = callbackHolders;
        this.level = level;
        this.weight = weight;
        this.consumerType = consumerType;
        this.counter = counter;
    }

    public Set<ConcurrentAdListener> getCallbackHolders() {
        return callbackHolders;
    }

    public String getConsumerType() {
        return consumerType;
    }

    /**
     * Counts this candidate as started; the holder waits for as many answers as were started.
     */
    public void notifyStart() {
        counter.incrementAndGet();
    }

    public abstract boolean isLoaded();

    public abstract boolean isError();

    /**
     * Hands the kept ad to the caller's listener.
     */
    public abstract void doOnLoad();

    public abstract void doOnErrorCustom(AdError adError);
}
