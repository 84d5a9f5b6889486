/*
 * Holds one cached ad along with the Context, client type and slot it was stored under, plus an
 * absolute expiry time in milliseconds. The pool builds these on insert, reads the expiry to evict
 * stale entries, and returns them from requests. The fields are set only in the constructor.
 */
package com.torvalia.adsdk.lib.provider.cache;

import android.content.Context;

import com.torvalia.adsdk.lib.interf.CacheableAd;
import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.model.AdSlot;

public class PtgAdCandidate {

    private Context context;

    private String customType;

    private final PtgAd ptgAd;

    private final AdSlot adSlot;

    /**
     * Epoch-millisecond deadline. The pool drops the candidate once the current time reaches or
     * passes this value.
     */
    private final long expiredTime;

    private final PtgAdApplyScope applyScope;

    private final CacheableAd adCache;

    public PtgAdCandidate(Context context, String clientType, PtgAd ptgAd, AdSlot adSlot, PtgAdApplyScope applyScope, CacheableAd adCache, long expiredTime) {
        this.context = context;
        // The clientType argument is stored as customType, which is the name getCustomType
        // returns.
        this.customType = clientType;
        this.ptgAd = ptgAd;
        this.adSlot = adSlot;
        this.expiredTime = expiredTime;
        this.applyScope = applyScope;
        this.adCache = adCache;
    }

    public String getCustomType() {
        return customType;
    }

    public Context getContext() {
        return context;
    }

    public PtgAd getPtgAd() {
        return ptgAd;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public PtgAdApplyScope getApplyScope() {
        return applyScope;
    }
}
