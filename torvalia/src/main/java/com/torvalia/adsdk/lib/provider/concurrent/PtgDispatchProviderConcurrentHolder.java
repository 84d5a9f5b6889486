/*
 * Each getConcurrent…Listener call builds a typed listener from a cloned slot, records that slot,
 * and adopts the run's start counter. Listeners join the answered set as their sources reply.
 * Every add, and the call to notifyCompleteAllDispatch, re-checks whether the number of distinct
 * answers has reached the number of started requests. Until notifyCompleteAllDispatch has been
 * called, only the timer can end the wait. decide runs its body once, guarded by an atomic flag,
 * whether the completion check or the main-thread timer calls it. It then posts the outcome to the
 * main thread.
 */
package com.torvalia.adsdk.lib.provider.concurrent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.tracking.TrackingActionType;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects the answers of one concurrent load and decides once: when every started candidate has
 * answered (after dispatch is complete) or the timer fires. The best loaded candidate gets bidSel
 * and doOnLoad() on the main thread; without one, the holder's listener gets a single error.
 * Answers after the decision are ignored.
 */
public class PtgDispatchProviderConcurrentHolder {

    private final DispatchPolicyCandidate candidate;
    private final Error listener;
    private final long timeoutMs;
    /**
     * Bound to the main looper, so both the timer and the posted outcome run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Flipped once by compareAndSet in decide. If the timer and the last answer race, the loser
     * returns without effect.
     */
    private final AtomicBoolean decided = new AtomicBoolean();
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            decide(true);
        }
    };
    /**
     * Maps each created listener to its cloned slot. The winner's entry supplies the bid-selected
     * tracking URLs and the tracking data.
     */
    private final Map<ConcurrentAdListener, AdSlot> slots = new ConcurrentHashMap<>();
    /**
     * Replaced on every keep call, so started() reads the last counter passed in. Its count grows
     * with notifyStart calls, not with the listeners created.
     */
    private volatile AtomicInteger counter;
    /**
     * Until true, no number of answers ends the wait. This keeps early replies from deciding
     * before later requests are started and counted.
     */
    private volatile boolean dispatchComplete;

    /**
     * The set every listener joins when its source answers; each answer may end the wait.
     */
    private final Set<ConcurrentAdListener> answered = new CopyOnWriteArraySet<ConcurrentAdListener>() {
        @Override
        public boolean add(ConcurrentAdListener listener) {
            boolean added = super.add(listener);
            // Runs after the insert so that the new member counts toward the size. It runs even
            // for a duplicate, which changes nothing.
            checkComplete();
            return added;
        }
    };

    public PtgDispatchProviderConcurrentHolder(DispatchPolicyCandidate candidate, Error listener, long timeoutMs) {
        this.candidate = candidate;
        this.listener = listener;
        this.timeoutMs = timeoutMs;
    }

    /**
     * An independent copy of adSlot bound to item; the copy keeps the slot's concurrent flag.
     */
    public static AdSlot cloneAdSlot(Context context, AdSlot adSlot, DispatchPolicyCustomerItem item) {
        return adSlot.createCustomerAdSlot(item);
    }

    public boolean checkWeightValid(AdSlot adSlot, DispatchPolicyCandidate candidate, DispatchPolicyCustomerItem item) {
        // Any non-zero weight passes, negative values included.
        return item.getWeight() != 0;
    }

    /**
     * Each factory below follows this pattern: the level is the item's position in the candidate
     * list, weight and consumer type come from the same item, and keep records the clone against
     * the new listener.
     */
    public ConcurrentBrandCardAdListener getConcurrentBrandCardAdListener(AdSlot adSlot, AdSlot clone, AtomicInteger counter, PtgAdRender.BrandCardAdListener listener) {
        DispatchPolicyCustomerItem item = clone.getDispatchPolicyCustomerItem();
        return keep(new ConcurrentBrandCardAdListener(answered, clone, level(item), item.getWeight(), item.getConsumerType(), counter, listener), clone, counter);
    }

    public ConcurrentFlipMarqueeAdListener getConcurrentFlipMarqueeAdListener(AdSlot adSlot, AdSlot clone, AtomicInteger counter, PtgAdRender.FlipMarqueeAdListener listener) {
        DispatchPolicyCustomerItem item = clone.getDispatchPolicyCustomerItem();
        return keep(new ConcurrentFlipMarqueeAdListener(answered, clone, level(item), item.getWeight(), item.getConsumerType(), counter, listener), clone, counter);
    }

    public ConcurrentScrollMarqueeAdListener getConcurrentScrollMarqueeAdListener(AdSlot adSlot, AdSlot clone, AtomicInteger counter, PtgAdRender.ScrollMarqueeAdListener listener) {
        DispatchPolicyCustomerItem item = clone.getDispatchPolicyCustomerItem();
        return keep(new ConcurrentScrollMarqueeAdListener(answered, clone, level(item), item.getWeight(), item.getConsumerType(), counter, listener), clone, counter);
    }

    public ConcurrentRenderInteractiveAdListener getConcurrentRenderInteractiveAdListener(AdSlot adSlot, AdSlot clone, AtomicInteger counter, PtgAdRender.RenderInteractiveAdListener listener) {
        DispatchPolicyCustomerItem item = clone.getDispatchPolicyCustomerItem();
        return keep(new ConcurrentRenderInteractiveAdListener(answered, clone, level(item), item.getWeight(), item.getConsumerType(), counter, listener), clone, counter);
    }

    public ConcurrentSplashAdListener getConcurrentSplashAdListener(AdSlot adSlot, AdSlot clone, AtomicInteger counter, PtgAdNative.SplashAdListener listener) {
        DispatchPolicyCustomerItem item = clone.getDispatchPolicyCustomerItem();
        return keep(new ConcurrentSplashAdListener(answered, clone, level(item), item.getWeight(), item.getConsumerType(), counter, listener), clone, counter);
    }

    public ConcurrentNativeExpressAdListener getConcurrentNativeExpressAdListener(AdSlot adSlot, AdSlot clone, AtomicInteger counter, PtgAdNative.NativeExpressAdListener listener) {
        DispatchPolicyCustomerItem item = clone.getDispatchPolicyCustomerItem();
        return keep(new ConcurrentNativeExpressAdListener(answered, clone, level(item), item.getWeight(), item.getConsumerType(), counter, listener), clone, counter);
    }

    public ConcurrentRewardAdListener getConcurrentRewardAdListener(AdSlot adSlot, AdSlot clone, AtomicInteger counter, PtgAdNative.RewardVideoAdListener listener) {
        DispatchPolicyCustomerItem item = clone.getDispatchPolicyCustomerItem();
        return keep(new ConcurrentRewardAdListener(answered, clone, level(item), item.getWeight(), item.getConsumerType(), counter, listener), clone, counter);
    }

    public ConcurrentInteractionExpressAdListener getConcurrentInteractionExpressAdListener(AdSlot adSlot, AdSlot clone, AtomicInteger counter, PtgAdNative.InteractionExpressAdListener listener) {
        DispatchPolicyCustomerItem item = clone.getDispatchPolicyCustomerItem();
        return keep(new ConcurrentInteractionExpressAdListener(answered, clone, level(item), item.getWeight(), item.getConsumerType(), counter, listener), clone, counter);
    }

    /**
     * Every request has been made; from now on the last answer ends the wait. With nothing
     * started, it ends at once.
     */
    public void notifyCompleteAllDispatch() {
        // Set before the check so that replies which arrived earlier are counted now. With nothing
        // started, the size 0 is at least 0, so decide(false) runs and reports SDK_NULL_PROVIDER.
        dispatchComplete = true;
        checkComplete();
    }

    public void startTimer() {
        if (!decided.get()) {
            // Skipped when the outcome is already known, for example after an immediate decision
            // with nothing started.
            handler.postDelayed(timer, timeoutMs);
        }
    }

    private int level(DispatchPolicyCustomerItem item) {
        // Position in the candidate's list; a lower position wins in decide.
        return candidate.getCandidates().indexOf(item);
    }

    private <T extends ConcurrentAdListener> T keep(T adListener, AdSlot clone, AtomicInteger counter) {
        this.counter = counter;
        slots.put(adListener, clone);
        return adListener;
    }

    private int started() {
        AtomicInteger c = counter;
        // Null means no listener was created through keep, which counts as zero started.
        return c == null ? 0 : c.get();
    }

    private void checkComplete() {
        // Example: three requests started. After the third distinct add the size is 3, and 3 >= 3,
        // so the decision runs without timeout.
        if (dispatchComplete && answered.size() >= started()) {
            decide(false);
        }
    }

    private void decide(boolean timeout) {
        if (!decided.compareAndSet(false, true)) {
            return;
        }
        // Cancels a pending timer so that it does not fire after the decision; the flag would stop
        // its effect anyway.
        handler.removeCallbacks(timer);
        ConcurrentAdListener best = null;
        for (ConcurrentAdListener l : answered) {
            // The lowest level wins, a tie goes to the higher weight, and a full tie keeps the
            // earlier member in the set's insertion order, which is the first to answer. Example:
            // A(level 1, weight 5), B(0, 1) and C(0, 3) gives C.
            if (l.isLoaded() && (best == null || l.level < best.level || (l.level == best.level && l.weight > best.weight))) {
                best = l;
            }
        }
        final ConcurrentAdListener winner = best;
        // Used only when no candidate loaded, so a timeout with a loaded candidate still delivers
        // that ad. Timeout takes precedence, then zero started, then no ad.
        final AdError error = timeout ? new AdErrorImpl(PtgErrorCode.SDK_TIMEOUT, "concurrent load timeout")
                : started() == 0 ? new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider")
                : new AdErrorImpl(PtgErrorCode.SDK_NO_AD, "no ad in concurrent");
        Logger.d("concurrent dispatch decided, timeout == " + timeout + ", winner == " + (winner == null ? null : winner.getConsumerType()));
        // Posted even when already on the main thread, so the caller is called back after decide
        // returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (winner == null) {
                    listener.onError(error);
                    return;
                }
                AdSlot slot = slots.get(winner);
                // The bid-selected tracking fires before the winner hands its ad to the caller.
                TrackingManager.get().doActionTracking(slot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), TrackingActionType.BID_SEL, slot.getTrackingData());
                winner.doOnLoad();
            }
        });
    }
}
