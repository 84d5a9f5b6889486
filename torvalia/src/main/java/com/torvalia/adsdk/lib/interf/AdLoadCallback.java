/*
 * Receives hooks before and after a cached-ad load, with the context, slot and payload.
 */
package com.torvalia.adsdk.lib.interf;

import android.content.Context;

import com.torvalia.adsdk.lib.model.AdSlot;

public interface AdLoadCallback<T> {

    void onBeforeLoadCacheAd(Context context, AdSlot adSlot, T t);
    void onAfterLoadCacheAd(Context context, AdSlot adSlot, T t);

}
