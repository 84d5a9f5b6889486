/*
 * Integer codes marking a filter match as whitelist or blacklist.
 */
package com.torvalia.adsdk.lib.tracking;

public class TrackingConstants {
    //白名单
    public static final int FILTER_CODE_WHITE = 1;
    //黑名单
    public static final int FILTER_CODE_BLACK = 2;
}
