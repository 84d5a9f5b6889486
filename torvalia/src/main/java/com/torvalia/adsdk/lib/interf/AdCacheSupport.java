/*
 * Lets an ad type list its cached ads of the same kind and receive hooks before and after a cached
 * load for a slot.
 */
package com.torvalia.adsdk.lib.interf;

import android.content.Context;

import com.torvalia.adsdk.lib.model.AdSlot;

import java.util.Collection;

public interface AdCacheSupport<AdType extends PtgAd> {

    Collection<AdType> requestCachedAds();
    void onBeforeLoadCacheAd(Context context, AdSlot adSlot);
    void onAfterLoadCacheAd(Context context, AdSlot adSlot);

    Object getReference();
}
