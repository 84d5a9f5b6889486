/*
 * Base contract for every ad: id, interaction type, consumer, a replaceable filter adapter, and
 * destroy.
 */
package com.torvalia.adsdk.lib.interf;

import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;

public interface PtgAd{
    String getAdId();

    AdFilterAdapter getAdFilterAdapter();

    void setAdFilterAdapter(AdFilterAdapter adFilterAdapter);

    int getInteractionType();
    Consumer getConsumer();
    void destroy();
}
