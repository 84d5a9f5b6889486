/*
 * Combines a native express ad with cache support typed to that ad.
 */
package com.torvalia.adsdk.lib.interf;

public interface PtgNativeExpressAdWrapper extends PtgNativeExpressAd, AdCacheSupport<PtgNativeExpressAd> {

}
