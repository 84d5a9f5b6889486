/*
 * Contract for one candidate ad source in a serial dispatch: start a request, expose its weight,
 * slot and consumer, and deliver the outcome.
 */
package com.torvalia.adsdk.lib.provider.serial;

import com.torvalia.adsdk.lib.model.AdError;

public abstract class SerialAdListener {

    public abstract String getConsumer();
    public abstract boolean doRequest();
    public abstract void doOnLoad();
    public abstract void doOnError(AdError adError);
    public abstract boolean hasLoad();
    public abstract int getWeight();
    public abstract String getSlotId();


}
