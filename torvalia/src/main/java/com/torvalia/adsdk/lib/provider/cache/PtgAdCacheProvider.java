/*
 * Decorates another PtgAdNative so that each load first tries PtgAdPool and only falls back to the
 * wrapped provider when nothing usable is pooled. Every load method follows the same path:
 * cached() looks up and type-checks a candidate and runs its CacheableAd hooks, and on a hit the
 * caller's listener is told at once. On a miss the caller's listener is wrapped, so a successful
 * real load first runs store() to pool the extras and then forwards the ad. Errors and timeouts
 * pass straight through, and nothing is pooled for them.
 */
package com.torvalia.adsdk.lib.provider.cache;

import android.app.Activity;
import android.content.Context;

import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.CacheableAd;
import com.torvalia.adsdk.lib.interf.FlipMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.interf.PtgInteractiveActivityAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgRenderInteractiveAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSelfRenderAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.interf.ScrollMarqueeTextAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

/**
 * Serves a load from PtgAdPool when the pool holds a live ad of this provider for the slot's stype
 * and code id; the inner provider is then not called. After a real load, the extra ads that a
 * CacheableAd offers through requestCachedAds() go into the pool for later loads.
 */
public class PtgAdCacheProvider implements PtgAdNative {

    /** The provider name, used as the pool's client type. */
    private final String name;
    /**
     * Does every real load and init; this class adds only the pool lookup and the pooling of
     * extras around it.
     */
    private final PtgAdNative provider;

    /**
     * The name given here keys the pool. getName() reports the inner provider's name instead, so
     * the two values are kept separately and need not match.
     */
    public PtgAdCacheProvider(String name, PtgAdNative provider) {
        this.name = name;
        this.provider = provider;
    }

    @Override
    public void init(Context context) {
        provider.init(context);
    }

    @Override
    public String getName() {
        return provider.getName();
    }

    /**
     * Takes the oldest live pooled ad of the given type, or null. A CacheableAd gets its hooks
     * around being taken: before with the slot it was cached for, after with its network ad.
     */
    private <T extends PtgAd> T cached(Context context, AdSlot adSlot, Class<T> type) {
        PtgAdCandidate candidate = PtgAdPool.getInstance().requestAd(context, name, adSlot);
        // A candidate whose ad is not of the requested type is not served. The calling load method
        // then sees null and makes a real load through the inner provider.
        if (candidate == null || !type.isInstance(candidate.getPtgAd())) {
            return null;
        }
        if (candidate.getPtgAd() instanceof CacheableAd) {
            CacheableAd<?> ad = (CacheableAd<?>) candidate.getPtgAd();
            // Both hooks run before the ad is returned, so the caller's listener only ever
            // receives an ad that has gone through them. For example, an ad pooled under slot A
            // and served to slot B gets (B, A) here, then (B, its reference).
            ad.onBeforeLoadCacheAd(context, adSlot, candidate.getAdSlot());
            ad.onAfterLoadCacheAd(context, adSlot, ad.getReference());
        }
        // The isInstance check above guarantees that this cast cannot throw.
        return type.cast(candidate.getPtgAd());
    }

    /**
     * Only a CacheableAd adds anything to the pool, so for other ad types every load goes to the
     * inner provider. What is pooled is the result of requestCachedAds(), keyed by the same name
     * and the slot of the load that produced it.
     */
    private void store(Context context, AdSlot adSlot, PtgAd ad) {
        if (ad instanceof CacheableAd) {
            PtgAdPool.getInstance().put(context, name, adSlot, ((CacheableAd<?>) ad).requestCachedAds());
        }
    }

    @Override
    public void loadSplashAd(final Activity activity, final AdSlot adSlot, final SplashAdListener listener) {
        // On a hit the listener is called synchronously, before loadSplashAd returns, and the
        // inner provider is never contacted. On a miss the timing of the callback is up to the
        // inner provider.
        PtgSplashAd cachedAd = cached(activity, adSlot, PtgSplashAd.class);
        if (cachedAd != null) {
            listener.onSplashAdLoad(cachedAd);
            return;
        }
        provider.loadSplashAd(activity, adSlot, new SplashAdListener() {
            @Override
            public void onSplashAdLoad(PtgSplashAd ad) {
                // Pooling happens before forwarding, so the extras are already available to a load
                // the caller starts from inside its own callback.
                store(activity, adSlot, ad);
                listener.onSplashAdLoad(ad);
            }

            @Override
            public void onTimeout() {
                // Timeouts and errors are forwarded unchanged, and nothing is pooled for them.
                listener.onTimeout();
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Shared by the native, banner and draw express loads, because they all report through
     * NativeExpressAdListener. Only a successful load is stored.
     */
    private NativeExpressAdListener wrap(final Context context, final AdSlot adSlot, final NativeExpressAdListener listener) {
        return new NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                store(context, adSlot, ad);
                listener.onNativeExpressAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        };
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener) {
        // Native, banner, draw and interaction loads all request PtgNativeExpressAd. The type
        // check in cached() therefore cannot tell them apart; which pooled ad comes back depends
        // on PtgAdPool's lookup for this slot.
        PtgNativeExpressAd cachedAd = cached(context, adSlot, PtgNativeExpressAd.class);
        if (cachedAd != null) {
            listener.onNativeExpressAdLoad(cachedAd);
            return;
        }
        provider.loadNativeExpressAd(context, adSlot, wrap(context, adSlot, listener));
    }

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, NativeExpressAdListener listener) {
        // The Activity is passed as the Context both for the pool lookup and for store().
        PtgNativeExpressAd cachedAd = cached(activity, adSlot, PtgNativeExpressAd.class);
        if (cachedAd != null) {
            listener.onNativeExpressAdLoad(cachedAd);
            return;
        }
        provider.loadBannerExpressAd(activity, adSlot, wrap(activity, adSlot, listener));
    }

    @Override
    public void loadDrawExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener) {
        PtgNativeExpressAd cachedAd = cached(context, adSlot, PtgNativeExpressAd.class);
        if (cachedAd != null) {
            listener.onNativeExpressAdLoad(cachedAd);
            return;
        }
        provider.loadDrawExpressAd(context, adSlot, wrap(context, adSlot, listener));
    }

    @Override
    public void loadRewardVideoAd(final Context context, final AdSlot adSlot, final RewardVideoAdListener listener) {
        // Reward video follows the same hit-or-load path, with no timeout callback to forward.
        PtgRewardVideoAd cachedAd = cached(context, adSlot, PtgRewardVideoAd.class);
        if (cachedAd != null) {
            listener.onRewardVideoAdLoad(cachedAd);
            return;
        }
        provider.loadRewardVideoAd(context, adSlot, new RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
                store(context, adSlot, ad);
                listener.onRewardVideoAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSlot adSlot, final InteractionExpressAdListener listener) {
        // This load reports through InteractionExpressAdListener, so it cannot use wrap() and
        // builds its own forwarding listener.
        PtgNativeExpressAd cachedAd = cached(activity, adSlot, PtgNativeExpressAd.class);
        if (cachedAd != null) {
            listener.onInteractionExpressAdLoad(cachedAd);
            return;
        }
        provider.loadInteractionExpressAd(activity, adSlot, new InteractionExpressAdListener() {
            @Override
            public void onInteractionExpressAdLoad(PtgNativeExpressAd ad) {
                store(activity, adSlot, ad);
                listener.onInteractionExpressAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadAutoRenderAd(final Context context, final AdSlot adSlot, final FeedAdListener listener) {
        // Auto-render loads look up PtgSelfRenderAd and report through
        // FeedAdListener.onFeedAdLoad.
        PtgSelfRenderAd cachedAd = cached(context, adSlot, PtgSelfRenderAd.class);
        if (cachedAd != null) {
            listener.onFeedAdLoad(cachedAd);
            return;
        }
        provider.loadAutoRenderAd(context, adSlot, new FeedAdListener() {
            @Override
            public void onFeedAdLoad(PtgSelfRenderAd ad) {
                store(context, adSlot, ad);
                listener.onFeedAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadInteractiveActivityPage(final Context context, final AdSlot adSlot, final InteractiveActivityAdListener listener) {
        // The pool lookup passes the plain Context here; no Activity is required for this ad type.
        PtgInteractiveActivityAd cachedAd = cached(context, adSlot, PtgInteractiveActivityAd.class);
        if (cachedAd != null) {
            listener.onInteractiveActivityAdLoad(cachedAd);
            return;
        }
        provider.loadInteractiveActivityPage(context, adSlot, new InteractiveActivityAdListener() {
            @Override
            public void onInteractiveActivityAdLoad(PtgInteractiveActivityAd ad) {
                store(context, adSlot, ad);
                listener.onInteractiveActivityAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadBrandCard(final Context context, final AdSlot adSlot, final BrandCardAdListener listener) {
        // A pooled ad that is not a BrandCardAd makes cached() return null, which leads to a real
        // load below.
        BrandCardAd cachedAd = cached(context, adSlot, BrandCardAd.class);
        if (cachedAd != null) {
            listener.onBrandCardAdLoad(cachedAd);
            return;
        }
        provider.loadBrandCard(context, adSlot, new BrandCardAdListener() {
            @Override
            public void onBrandCardAdLoad(BrandCardAd ad) {
                // The brand card is passed to store() before the caller sees it, as in every other
                // load.
                store(context, adSlot, ad);
                listener.onBrandCardAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadFlipMarqueeText(final Context context, final AdSlot adSlot, final FlipMarqueeAdListener listener) {
        // Flip and scroll marquee loads use different ad types, so a pooled ad of one kind is
        // never served to the other.
        FlipMarqueeTextAd cachedAd = cached(context, adSlot, FlipMarqueeTextAd.class);
        if (cachedAd != null) {
            listener.onMarqueeAdLoad(cachedAd);
            return;
        }
        provider.loadFlipMarqueeText(context, adSlot, new FlipMarqueeAdListener() {
            @Override
            public void onMarqueeAdLoad(FlipMarqueeTextAd ad) {
                // Only a CacheableAd flip marquee adds entries to the pool. Any other flip marquee
                // ad is just forwarded.
                store(context, adSlot, ad);
                listener.onMarqueeAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadScrollMarqueeText(final Context context, final AdSlot adSlot, final ScrollMarqueeAdListener listener) {
        // Scroll marquee lookups reject any pooled ad that is not a ScrollMarqueeTextAd.
        ScrollMarqueeTextAd cachedAd = cached(context, adSlot, ScrollMarqueeTextAd.class);
        if (cachedAd != null) {
            listener.onMarqueeAdLoad(cachedAd);
            return;
        }
        provider.loadScrollMarqueeText(context, adSlot, new ScrollMarqueeAdListener() {
            @Override
            public void onMarqueeAdLoad(ScrollMarqueeTextAd ad) {
                store(context, adSlot, ad);
                listener.onMarqueeAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void loadRenderInteractiveAd(final Context context, final AdSlot adSlot, final RenderInteractiveAdListener listener) {
        // This is the same hit-or-load pattern: a hit returns right after the listener call.
        PtgRenderInteractiveAd cachedAd = cached(context, adSlot, PtgRenderInteractiveAd.class);
        if (cachedAd != null) {
            listener.onRenderInteractiveAdLoad(cachedAd);
            return;
        }
        // The wrapper forwards onError untouched, so a failed render-interactive load leaves the
        // pool as it was.
        provider.loadRenderInteractiveAd(context, adSlot, new RenderInteractiveAdListener() {
            @Override
            public void onRenderInteractiveAdLoad(PtgRenderInteractiveAd ad) {
                store(context, adSlot, ad);
                listener.onRenderInteractiveAdLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }
}
