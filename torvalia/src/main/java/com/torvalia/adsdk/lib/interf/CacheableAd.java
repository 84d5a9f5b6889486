/*
 * Describes an ad that wraps a network's raw ad object for caching: onBeforeLoadCacheAd and
 * onAfterLoadCacheAd bracket the load of a cached ad, requestCachedAds returns the cached ads as
 * AdType, and getReference hands back the raw object.
 */
package com.torvalia.adsdk.lib.interf;

import android.content.Context;

import com.torvalia.adsdk.lib.model.AdSlot;

import java.util.Collection;

/**
 * description：可缓存的广告，可以拿到AdNetwork中的原始广告对象的引用。
 */
public interface CacheableAd<AdType extends PtgAd> {

    /**
     * 加载缓存广告之前调用
     */
    void onBeforeLoadCacheAd(Context context, AdSlot adSlot, Object adExtraData);

    /**
     * 加载缓存广告之后调用
     *  @param ad AdNetwork原始广告实现
     */
    void onAfterLoadCacheAd(Context context, AdSlot adSlot, Object ad);


    Collection<AdType> requestCachedAds();

    /**
     * 获取广告对象
     */
    Object getReference();
}
