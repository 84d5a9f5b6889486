/*
 * Keeps one process-wide pool of fetched ads, grouped by Context and then by a key built from the
 * client type, slot type and code id. put appends candidates, and requestAd takes them out in
 * insertion order. Both go through getAdCandidateList, which creates any missing bucket and purges
 * expired entries before returning. Every access holds a single shared lock.
 */
package com.torvalia.adsdk.lib.provider.cache;

import android.content.Context;

import com.torvalia.adsdk.lib.interf.CacheableAd;
import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.model.AdSlot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PtgAdPool {

    /**
     * Created eagerly, so every caller shares this one pool.
     */
    private static final PtgAdPool INSTANCE = new PtgAdPool();

    public static PtgAdPool getInstance() {
        return INSTANCE;
    }

    /**
     * The outer map is a WeakHashMap keyed by Context. The inner key is the string built by
     * generateAdSlotKey.
     */
    private final Map<Context, Map<String/*客户缩写+ 广告源类型+代码位*/, List<PtgAdCandidate>>> adSlotCache = new WeakHashMap<>();

    /**
     * This is the single monitor for all pool access. The private helpers enter it again while
     * callers already hold it, which Java's re-entrant monitors allow.
     */
    private final Object poolLocker = new Object();

    public void put(Context context, String clientType, AdSlot adSlot, Collection<? extends PtgAd> adSource) {
        synchronized (poolLocker) {
            List<PtgAdCandidate> ptgAdCandidates = getAdCandidateList(context, clientType, adSlot);
            long curTime = System.currentTimeMillis();
            for (PtgAd ptgAd : adSource) {
                // Ads that do not implement CacheableAd are stored with a null cache reference.
                CacheableAd adCache = ptgAd instanceof CacheableAd ? (CacheableAd) ptgAd : null;
                // Example: an alive duration of 30000 ms inserted at time 1000 gives an
                // expiredTime of 31000. The entry is then purged on any lookup at or after 31000.
                PtgAdCandidate candidate = new PtgAdCandidate(context, clientType, ptgAd, adSlot, PtgAdApplyScope.SLOT, adCache, adSlot.getDispatchPolicyCustomerItem().getCreativeAliveDuration() + curTime);
                ptgAdCandidates.add(candidate);
            }
        }
    }

    /**
     * Example: client "ab", stype 3 and code id "x1" give "ab_3_x1". Because this is string
     * concatenation, a null part appears as the text "null".
     */
    private String generateAdSlotKey(String clientType, AdSlot adSlot) {
        return clientType + "_" + adSlot.getStype() + "_" + adSlot.getCodeId();
    }

    private List<PtgAdCandidate> getAdCandidateList(Context context, String clientType, AdSlot adSlot) {
        synchronized (poolLocker) {
            Map<String/*客户缩写+ 广告源类型+代码位*/, List<PtgAdCandidate>> map = adSlotCache.get(context);
            if (map == null) {
                map = new HashMap<>();
                adSlotCache.put(context, map);
            }

            List<PtgAdCandidate> ptgAdCandidates = null;
            String key = generateAdSlotKey(clientType, adSlot);
            if (key != null) {
                ptgAdCandidates = map.get(key);
                if (ptgAdCandidates == null) {
                    ptgAdCandidates = new ArrayList<>();
                    map.put(key, ptgAdCandidates);
                }
            }
            // Purging here means put appends to a list that holds only live entries, and requestAd
            // never hands out an expired one.
            cleanExpiredAd(ptgAdCandidates);
            return ptgAdCandidates != null ? ptgAdCandidates : Collections.<PtgAdCandidate>emptyList();
        }
    }

    private void cleanExpiredAd(List<PtgAdCandidate> ptgAdCandidates) {
        synchronized (poolLocker) {
            if (ptgAdCandidates != null) {
                Iterator<PtgAdCandidate> iterator = ptgAdCandidates.iterator();
                long time = System.currentTimeMillis();
                while (iterator.hasNext()) {
                    PtgAdCandidate candidate = iterator.next();
                    // The <= check drops a candidate that expires exactly now. Null entries are
                    // removed as well.
                    if (candidate == null || candidate.getExpiredTime() <= time) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns null when no unexpired candidate exists for this context and key. The lookup also
     * leaves an empty bucket behind.
     */
    public PtgAdCandidate requestAd(Context context, String clientType, AdSlot adSlot) {
        synchronized (poolLocker) {
            List<PtgAdCandidate> ptgAdCandidates = getAdCandidateList(context, clientType, adSlot);
            if (!ptgAdCandidates.isEmpty()) {
                // Taking index 0 serves the oldest surviving insert first and removes it from the
                // pool.
                return ptgAdCandidates.remove(0);
            }
            return null;
        }
    }
}
