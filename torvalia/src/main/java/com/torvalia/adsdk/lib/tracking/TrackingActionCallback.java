/*
 * Declares one notification per tracked action, each carrying its TrackingData;
 * ActionFrequencyManager implements it to count each action daily.
 */
package com.torvalia.adsdk.lib.tracking;

public interface TrackingActionCallback {
    void onBid(TrackingData trackingData);

    void onBidSuc(TrackingData trackingData);

    void onBidSel(TrackingData trackingData);

    void onImp(TrackingData trackingData);

    void onClk(TrackingData trackingData);

    void onErr(TrackingData trackingData);

    void onVp(TrackingData trackingData);
}
