/*
 * Action names that ActionFrequencyManager appends to slot and customer to form daily counter
 * keys.
 */
package com.torvalia.adsdk.lib.tracking;

public interface TrackingActionType {
    String BID = "inAppBid";
    String BID_SUC = "inAppBidSuc";
    String BID_SEL = "bidSel";
    String IMP = "inAppImp";
    String CLICK = "inAppClick";
    String VP = "inAppVp";
    String ERR = "inAppErr";
}
