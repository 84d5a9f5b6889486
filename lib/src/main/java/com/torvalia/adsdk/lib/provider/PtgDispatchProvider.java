package com.torvalia.adsdk.lib.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.cache.PtgAdCacheProvider;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentInteractionExpressAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentNativeExpressAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentRewardAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentSplashAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.PtgDispatchProviderConcurrentHolder;
import com.torvalia.adsdk.lib.provider.listener.FeedAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.InteractionExpressAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.NativeExpressAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.RewardVideoAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.SplashAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.serial.PtgDispatchProviderSerialHolder;
import com.torvalia.adsdk.lib.provider.serial.SerialBannerAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialInteractionExpressAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialNativeExpressAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialRewardAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialSplashAdListener;
import com.torvalia.adsdk.lib.provider.tracking.PtgTrackingWrapProvider;
import com.torvalia.adsdk.lib.security.SecurityManager;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements PtgAdNative itself, so callers drive it through the same interface as a single ad
 * source.
 */
public class PtgDispatchProvider implements PtgAdNative {
    /**
     * Prefix added to log messages written during source selection.
     */
    static final String TAG = "PtgDispatchProvider:";

    /**
     * One generator shared by all requests; nextInt(100) gives each slot a token from 0 to 99.
     */
    private static final Random TOKEN_RANDOM = new Random();

    /**
     * Timeout in milliseconds handed to every concurrent holder created here, the splash path
     * included.
     */
    private static final long MAX_AD_LOAD_TIME_MS = 3000;
    private static final long MAX_SPLASH_AD_LOAD_TIME_MS = 5000;

    /**
     * Fallback returned when there is no policy item or when no source is registered under the
     * item's consumer type, so a lookup through getProvider never returns null.
     */
    public static final PtgAdNative nullProvider = new PtgTrackingWrapProvider(null);

    /**
     * Set through setDispatchManager; while it is null, every load call fails inside its try block
     * and reaches the caller as onError with code 50011, or 50018 for draw ads.
     */
    private DispatchManager dispatchManager;

    /**
     * Keyed by the source's getName; a second addProvider with the same name replaces the earlier
     * entry, since HashMap.put overwrites. The map is not synchronized, so registration should
     * finish before loads run concurrently.
     */
    private Map<String, PtgAdNative> provider = new HashMap<>();

    /**
     * Wraps the source in a cache layer and then a tracking layer, so calls pass tracking, then
     * cache, then the real source. Returns this so registrations can be chained.
     */
    public PtgDispatchProvider addProvider(PtgAdNative dsProvider) {
        provider.put(dsProvider.getName(), new PtgTrackingWrapProvider(new PtgAdCacheProvider(dsProvider.getName(), dsProvider)));
        return this;
    }

    /**
     * Returns this so it can be chained after addProvider calls.
     */
    public PtgDispatchProvider setDispatchManager(DispatchManager dispatchManager) {
        this.dispatchManager = dispatchManager;
        return this;
    }

    @Override
    public void init(Context context) {
        // Forwards init to each wrapped source; HashMap iteration order is unspecified, so sources
        // must not depend on being initialised in registration order.
        for (Map.Entry<String, PtgAdNative> providerEntry : provider.entrySet()) {
            providerEntry.getValue().init(context);
        }
    }

    /**
     * Maps a policy item to its registered source by consumer type; a null item or an unknown type
     * yields nullProvider instead of null.
     */
    private PtgAdNative getProvider(DispatchPolicyCustomerItem policyItem) {
        if (policyItem == null) {
            return nullProvider;
        }
        PtgAdNative ptgAdNative = provider.get(policyItem.getConsumerType());
        if (ptgAdNative == null) {
            return nullProvider;
        }
        return ptgAdNative;
    }

    /**
     * Returns the map's live key set view, not a copy, so sources added later also appear in it.
     */
    public Set<String> getInstalledProvider() {
        return provider == null ? Collections.<String>emptySet() : provider.keySet();
    }

    @Override
    public String getName() {
        return "dispatcher";
    }

    @Override
    public void loadAutoRenderAd(Context context, AdSlot adSlot, @NonNull FeedAdListener listener) {
        FeedAdListener listenerWrapper = new FeedAdListenerOnMainWrapper(listener);
        try {
            // The stamps are written before validation, so the caller's slot is changed even when
            // the request is then rejected.
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            // TextUtils.isEmpty is true for both null and an empty string; either reports code
            // 50002 and stops.
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                String msg = "ptgSlotId 为空, 请确认AdSlot参数";
                Logger.e(msg);
                listenerWrapper.onError(50002, msg);
                return;
            }
            // A failed device check reports code 50010 and no source is contacted.
            if (!SecurityManager.getInstance().validate()) {
                String msg = "当前设备环境不安全，请联系客服人员";
                Logger.e(msg);
                listenerWrapper.onError(50010, msg);
                return;
            }
            // The already wrapped listener is wrapped in a second main-thread wrapper before it
            // goes to the source.
            FeedAdListener feedAdListenerWrapper = new FeedAdListenerOnMainWrapper(listenerWrapper);
            // This overload takes the AdSlot, so selection also writes the chosen policy item and
            // consumer slot ID into the slot before the source loads.
            getProvider(adSlot).loadAutoRenderAd(context, adSlot, feedAdListenerWrapper);
        } catch (Exception e) {
            String msg = "loadAutoRenderAd 失败，" + e.getMessage();
            Logger.e(msg);
            listenerWrapper.onError(50011, msg);
        }
    }

    @Override
    public void loadSplashAd(Activity context, final AdSlot adSlot, @NonNull final SplashAdListener listener) {
        SplashAdListener listenerWrapper;
        listenerWrapper = new SplashAdListenerOnMainWrapper(listener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                String msg = "ptgSlotId 为空, 请确认AdSlot参数";
                Logger.e(msg);
                listenerWrapper.onError(50002, "ptgSlotId 为空， 请确认AdSlot参数");
                return;
            }
            if (!SecurityManager.getInstance().validate()) {
                String msg = "当前设备环境不安全，请联系客服人员";
                Logger.e(msg);
                listenerWrapper.onError(50010, msg);
                return;
            }
            // The policy is looked up per call from the slot ID; a null or empty candidate ends
            // the request with code 50001.
            final DispatchPolicyCandidate candidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == candidate
                    || candidate.isEmpty()
            ) {
                listenerWrapper.onError(50001, "No provider");
                return;
            }
            List<DispatchPolicyCustomerItem> candidates = candidate.getCandidates();

            int size = candidates.size();
            // With exactly one candidate, the original slot, not a clone, is marked as a unique
            // request and carries that candidate's consumer slot ID as its code ID.
            if (1 == size) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(candidates.get(0));
                String codeId = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeId);
                adSlot.setStype(SdkConfig.AD_SPLASH);
                final SplashAdListener listenerWrapperTemp = listenerWrapper;
                // Loads the splash ad on the main thread before handing it to the caller
                final SplashAdListener monitorListener = new SplashAdListenerOnMainWrapper(listenerWrapperTemp) {
                    @Override
                    public void onSplashAdLoad(final PtgSplashAd ad) {
                        // A new Handler bound to the main looper is created for each loaded ad;
                        // posting always defers the work to a later main-loop turn, even when the
                        // callback already runs on the main thread.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // ad.load() runs first, so the caller receives onSplashAdLoad
                                    // only if load returned without throwing; a throw is sent as
                                    // code 50019 to the caller's listener as passed in, without
                                    // the main-thread wrapper.
                                    ad.load();
                                    listenerWrapperTemp.onSplashAdLoad(ad);
                                } catch (Exception e) {
                                    listener.onError(50019, e.getMessage());
                                }
                            }
                        });
                    }
                };
                // The monitoring listener, not listenerWrapper, goes to the source, so the
                // source's other callbacks pass through it before reaching the caller's wrapper.
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadSplashAd(context, adSlot, monitorListener);
            } else if (candidate.isConcurrent()) { // 并发策略
                // Marks the original slot as concurrent; each source gets its own clone below.
                adSlot.setConcurrent(true);

                // The holder receives the main-thread wrapper and the 3000 ms limit, while each
                // per-source listener below is built with the caller's listener as passed in.
                final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(candidate, listenerWrapper, MAX_AD_LOAD_TIME_MS);

                // One counter is shared by every listener of this request and handed to each of
                // them.
                AtomicInteger concurrentRunningCounter = new AtomicInteger();

                // Loads are collected here and run after the loop, so every notifyStart call
                // happens before the first source load begins.
                List<Runnable> pendingStartAds = new ArrayList<>();

                for (DispatchPolicyCustomerItem policyItem : candidates) {
                    // Each candidate works on its own clone of the slot, so per-source settings
                    // such as stype and category do not leak between sources or back into the
                    // original.
                    final AdSlot slotClone = concurrentHolder.cloneAdSlot(context, adSlot, policyItem);
                    slotClone.setStype(SdkConfig.AD_SPLASH);

                    // Candidates that fail the holder's weight check are skipped: they get no
                    // listener, no notifyStart and no load.
                    if (!concurrentHolder.checkWeightValid(slotClone, candidate, policyItem)) {
                        String msg = "abandon splash request, consumer == " + policyItem.getConsumerType() + ", weight == 0";
                        Logger.d(msg);
                        continue;
                    }

                    // Category type 1 is set only on clones that passed the weight check.
                    slotClone.setCategoryType(1);

                    // The listener is tied to both the original slot and this clone, plus the
                    // shared counter, so results from any source can be reported against the
                    // original request.
                    final ConcurrentSplashAdListener concurrentListener = concurrentHolder.getConcurrentSplashAdListener(adSlot, slotClone, concurrentRunningCounter, listener);
                    concurrentListener.notifyStart();

                    final int weight = policyItem.getWeight();

                    pendingStartAds.add(new Runnable() {
                        @Override
                        public void run() {
                            // Captures this iteration's policy item and clone, so each runnable
                            // loads from its own source with its own slot.
                            getProvider(policyItem).loadSplashAd(context, slotClone, concurrentListener);
                        }
                    });
                }

                // Source load calls run one after another on the calling thread; any asynchronous
                // work is up to each source.
                for (Runnable pendingStartAd : pendingStartAds) {
                    pendingStartAd.run();
                }

                // Called only after every load call has returned, telling the holder that no more
                // sources will be started for this request.
                concurrentHolder.notifyCompleteAllDispatch();

                // The timer starts last, so the 3000 ms window counts from after all source load
                // calls have returned, not from the start of the method.
                concurrentHolder.startTimer();
            } else {
                // Any policy that is neither single nor concurrent goes here; the holder gets the
                // candidate's best priority policy and priority extension data.
                PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(candidate.getBestPriorityPolicy(), candidate.getPriorityExt());
                for (DispatchPolicyCustomerItem policyItem : candidates) {
                    // As in the concurrent path, each candidate loads into its own clone, and
                    // candidates that fail the weight check are left out of the queue.
                    final AdSlot slotClone = serialHolder.cloneAdSlot(context, adSlot, policyItem);
                    slotClone.setStype(SdkConfig.AD_SPLASH);

                    if (!serialHolder.checkWeightValid(slotClone, candidate, policyItem)) {
                        String msg = "abandon splash request, consumer == " + policyItem.getConsumerType() + ", weight == 0";
                        Logger.d(msg);
                        continue;
                    }

                    // Requests are queued in candidate list order; the splash request also carries
                    // the clone's original and current ad containers.
                    serialHolder.addSerialNativeAdRequest(new SerialSplashAdListener(serialHolder,
                            policyItem, getProvider(policyItem), context, slotClone, slotClone.getOriginalAdContainer(), slotClone.getAdContainer(), listener));
                }

                // load runs only after every request is queued, so the holder sees the full list
                // before the first source starts.
                serialHolder.load();
            }
        } catch (Exception e) {
            // Exceptions from policy lookup, cloning or a synchronous source failure end up here
            // as code 50011.
            String msg = "loadSplashAd 失败，" + e.getMessage();
            Logger.e(msg);
            listenerWrapper.onError(50011, msg);
        }
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
        NativeExpressAdListener listenerWrapper = new NativeExpressAdListenerOnMainWrapper(listener);

        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                String msg = "ptgSlotId 为空, 请确认AdSlot参数";
                Logger.e(msg);
                listenerWrapper.onError(50002, "ptgSlotId 为空， 请确认AdSlot参数");
                return;
            }
            if (!SecurityManager.getInstance().validate()) {
                String msg = "当前设备环境不安全，请联系客服人员";
                Logger.e(msg);
                listenerWrapper.onError(50010, msg);
                return;
            }
            final DispatchPolicyCandidate candidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == candidate
                    || candidate.isEmpty()
            ) {
                listenerWrapper.onError(50001, "No provider");
                return;
            }
            List<DispatchPolicyCustomerItem> candidates = candidate.getCandidates();
            int size = candidates.size();

            if (1 == size) {
                adSlot.setUniqueReq(true);

                adSlot.setDispatchPolicyCustomerItem(candidates.get(0));
                String codeId = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeId);

                adSlot.setStype(SdkConfig.AD_FEED);
                // With a single candidate the main-thread wrapper goes straight to the source;
                // there is no extra loading step as on the splash path.
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadNativeExpressAd(context, adSlot, listenerWrapper);
            } else if (candidate.isConcurrent()) { // 并发策略
                adSlot.setConcurrent(true);

                // The holder keeps the wrapped listener, while each concurrent listener below gets
                // the caller's listener as passed in.
                final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(candidate, listenerWrapper, MAX_AD_LOAD_TIME_MS);

                AtomicInteger concurrentRunningCounter = new AtomicInteger();

                List<Runnable> pendingStartAds = new ArrayList<>();

                for (DispatchPolicyCustomerItem policyItem : candidates) {
                    final AdSlot slotClone = concurrentHolder.cloneAdSlot(context, adSlot, policyItem);
                    slotClone.setStype(SdkConfig.AD_FEED);

                    // Candidates that fail the weight check get no listener and no load.
                    if (!concurrentHolder.checkWeightValid(slotClone, candidate, policyItem)) {
                        String msg = "abandon nativeExpressAd request, consumer == " + policyItem.getConsumerType() + ", weight == 0";
                        Logger.d(msg);
                        continue;
                    }

                    slotClone.setCategoryType(1);

                    final ConcurrentNativeExpressAdListener concurrentListener = concurrentHolder.getConcurrentNativeExpressAdListener(adSlot, slotClone, concurrentRunningCounter, listener);
                    // notifyStart runs in the loop, before any load runs in the pending list.
                    concurrentListener.notifyStart();

                    pendingStartAds.add(new Runnable() {
                        @Override
                        public void run() {
                            getProvider(policyItem).loadNativeExpressAd(context, slotClone, concurrentListener);
                        }
                    });
                }

                for (Runnable pendingStartAd : pendingStartAds) {
                    pendingStartAd.run();
                }

                // All loads have been started by now; the timer is started after this
                // notification.
                concurrentHolder.notifyCompleteAllDispatch();

                concurrentHolder.startTimer();
            } else {
                // Serial fallback: candidates are queued in list order and tried through the
                // holder.
                PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(candidate.getBestPriorityPolicy(), candidate.getPriorityExt());
                for (DispatchPolicyCustomerItem policyItem : candidates) {
                    final AdSlot slotClone = serialHolder.cloneAdSlot(context, adSlot, policyItem);
                    slotClone.setStype(SdkConfig.AD_FEED);

                    if (!serialHolder.checkWeightValid(slotClone, candidate, policyItem)) {
                        String msg = "abandon nativeExpressAd request, consumer == " + policyItem.getConsumerType() + ", weight == 0";
                        Logger.d(msg);
                        continue;
                    }

                    // Each serial request bundles the holder, its policy item, the resolved
                    // source, the clone and the caller's listener.
                    serialHolder.addSerialNativeAdRequest(new SerialNativeExpressAdListener(serialHolder,
                            policyItem, getProvider(policyItem), context, slotClone, listener));
                }

                serialHolder.load();
            }
        } catch (Exception e) {
            // Any exception is turned into code 50011 through the main-thread wrapper.
            String msg = "loadNativeExpressAd 失败，" + e.getMessage();
            Logger.e(msg);
            listenerWrapper.onError(50011, msg);
        }
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, @NonNull RewardVideoAdListener listener) {
        RewardVideoAdListener listenerWrapper = new RewardVideoAdListenerOnMainWrapper(listener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                String msg = "ptgSlotId 为空, 请确认AdSlot参数";
                Logger.e(msg);
                listenerWrapper.onError(50002, "ptgSlotId 为空， 请确认AdSlot参数");
                return;
            }
            if (!SecurityManager.getInstance().validate()) {
                String msg = "当前设备环境不安全，请联系客服人员";
                Logger.e(msg);
                listenerWrapper.onError(50010, msg);
                return;
            }
            final DispatchPolicyCandidate candidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == candidate
                    || candidate.isEmpty()
            ) {
                listenerWrapper.onError(50001, "No provider");
                return;
            }
            List<DispatchPolicyCustomerItem> candidates = candidate.getCandidates();
            int size = candidates.size();
            if (1 == size) {
                adSlot.setUniqueReq(true);

                adSlot.setDispatchPolicyCustomerItem(candidates.get(0));
                String codeId = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeId);

                // The single-candidate path marks the slot as a reward ad, then passes the wrapper
                // directly to the source.
                adSlot.setStype(SdkConfig.AD_INCENTIVE);
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadRewardVideoAd(context, adSlot, listenerWrapper);
            } else if (candidate.isConcurrent()) { // 并发策略
                adSlot.setConcurrent(true);

                // The concurrent holder again uses the shared 3000 ms limit.
                final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(candidate, listenerWrapper, MAX_AD_LOAD_TIME_MS);

                AtomicInteger concurrentRunningCounter = new AtomicInteger();

                List<Runnable> pendingStartAds = new ArrayList<>();

                for (DispatchPolicyCustomerItem policyItem : candidates) {
                    final AdSlot slotClone = concurrentHolder.cloneAdSlot(context, adSlot, policyItem);
                    slotClone.setStype(SdkConfig.AD_INCENTIVE);

                    if (!concurrentHolder.checkWeightValid(slotClone, candidate, policyItem)) {
                        String msg = "abandon rewardVideoAd request, consumer == " + policyItem.getConsumerType() + ", weight == 0";
                        Logger.d(msg);
                        continue;
                    }

                    // Category type 1 is set after the weight check, as in the other concurrent
                    // paths.
                    slotClone.setCategoryType(1);

                    // Reward results use the holder's reward-specific listener, tied to the
                    // original slot and the shared counter.
                    final ConcurrentRewardAdListener concurrentListener = concurrentHolder.getConcurrentRewardAdListener(adSlot, slotClone, concurrentRunningCounter, listener);
                    concurrentListener.notifyStart();

                    pendingStartAds.add(new Runnable() {
                        @Override
                        public void run() {
                            getProvider(policyItem).loadRewardVideoAd(context, slotClone, concurrentListener);
                        }
                    });
                }

                // Every notifyStart has already run when the first reward load starts.
                for (Runnable pendingStartAd : pendingStartAds) {
                    pendingStartAd.run();
                }

                concurrentHolder.notifyCompleteAllDispatch();

                // The timer begins only after all reward loads have been started.
                concurrentHolder.startTimer();
            } else {
                // The serial holder is built from the candidate's priority data before any request
                // is added.
                PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(candidate.getBestPriorityPolicy(), candidate.getPriorityExt());
                for (DispatchPolicyCustomerItem policyItem : candidates) {
                    final AdSlot slotClone = serialHolder.cloneAdSlot(context, adSlot, policyItem);
                    slotClone.setStype(SdkConfig.AD_INCENTIVE);

                    if (!serialHolder.checkWeightValid(slotClone, candidate, policyItem)) {
                        String msg = "abandon rewardVideoAd request, consumer == " + policyItem.getConsumerType() + ", weight == 0";
                        Logger.d(msg);
                        continue;
                    }

                    // Requests are added in candidate order, and the holder starts them only when
                    // load is called.
                    serialHolder.addSerialNativeAdRequest(new SerialRewardAdListener(serialHolder,
                            policyItem, getProvider(policyItem), context, slotClone, listener));
                }

                serialHolder.load();
            }

        } catch (Exception e) {
            // Reports code 50011 with the exception message through the main-thread wrapper.
            String msg  = "loadRewardVideoAd 失败，" + e.getMessage();
            Logger.e(msg);
            listenerWrapper.onError(50011, msg);
        }
    }

    @Override
    public void loadBannerExpressAd(Activity context, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
        NativeExpressAdListener listenerWrapper = new NativeExpressAdListenerOnMainWrapper(listener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                String msg = "ptgSlotId 为空, 请确认AdSlot参数";
                Logger.e(msg);
                listenerWrapper.onError(50002, "ptgSlotId 为空， 请确认AdSlot参数");
                return;
            }
            if (!SecurityManager.getInstance().validate()) {
                String msg = "当前设备环境不安全，请联系客服人员";
                Logger.e(msg);
                listenerWrapper.onError(50010, msg);
                return;
            }
            final DispatchPolicyCandidate candidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == candidate
                    || candidate.isEmpty()
            ) {
                listenerWrapper.onError(50001, "No provider");
                return;
            }
            List<DispatchPolicyCustomerItem> candidates = candidate.getCandidates();
            int size = candidates.size();
            if (1 == size) {
                adSlot.setUniqueReq(true);

                adSlot.setDispatchPolicyCustomerItem(candidates.get(0));
                String codeId = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeId);

                adSlot.setStype(SdkConfig.AD_BANNER);
                // A single candidate loads directly with the main-thread wrapper.
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadBannerExpressAd(context, adSlot, listenerWrapper);
            } else if (candidate.isConcurrent()) { // 并发策略
                adSlot.setConcurrent(true);

                // The concurrent holder receives the wrapped banner listener and the 3000 ms
                // limit.
                final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(candidate, listenerWrapper, MAX_AD_LOAD_TIME_MS);

                AtomicInteger concurrentRunningCounter = new AtomicInteger();

                List<Runnable> pendingStartAds = new ArrayList<>();

                for (DispatchPolicyCustomerItem policyItem : candidates) {
                    final AdSlot slotClone = concurrentHolder.cloneAdSlot(context, adSlot, policyItem);
                    slotClone.setStype(SdkConfig.AD_BANNER);

                    if (!concurrentHolder.checkWeightValid(slotClone, candidate, policyItem)) {
                        String msg = "abandon banner request, consumer == " + policyItem.getConsumerType() + ", weight == 0";
                        Logger.d(msg);
                        continue;
                    }

                    slotClone.setCategoryType(1);

                    // Banner results reuse the holder's native express listener, but the load call
                    // below is loadBannerExpressAd.
                    final ConcurrentNativeExpressAdListener concurrentListener = concurrentHolder.getConcurrentNativeExpressAdListener(adSlot, slotClone, concurrentRunningCounter, listener);
                    concurrentListener.notifyStart();

                    pendingStartAds.add(new Runnable() {
                        @Override
                        public void run() {
                            // Each runnable calls the banner load on the source chosen for its own
                            // policy item.
                            getProvider(policyItem).loadBannerExpressAd(context, slotClone, concurrentListener);
                        }
                    });
                }

                for (Runnable pendingStartAd : pendingStartAds) {
                    pendingStartAd.run();
                }

                // The dispatch-complete notice comes only after all pending banner loads have run.
                concurrentHolder.notifyCompleteAllDispatch();

                concurrentHolder.startTimer();
            } else {
                // Serial fallback for banners, built from the candidate's best priority policy and
                // priority extension data.
                PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(candidate.getBestPriorityPolicy(), candidate.getPriorityExt());
                for (DispatchPolicyCustomerItem policyItem : candidates) {
                    final AdSlot slotClone = serialHolder.cloneAdSlot(context, adSlot, policyItem);
                    slotClone.setStype(SdkConfig.AD_BANNER);

                    if (!serialHolder.checkWeightValid(slotClone, candidate, policyItem)) {
                        String msg = "abandon nativeExpressAd request, consumer == " + policyItem.getConsumerType() + ", weight == 0";
                        Logger.d(msg);
                        continue;
                    }

                    // SerialBannerAdListener receives the same arguments as the native express
                    // serial request, with a banner-stamped clone.
                    serialHolder.addSerialNativeAdRequest(new SerialBannerAdListener(serialHolder,
                            policyItem, getProvider(policyItem), context, slotClone, listener));
                }

                // Queued banner requests start only now.
                serialHolder.load();
            }
        } catch (Exception e) {
            // Exceptions become code 50011 through the wrapper.
            String msg = "loadBannerExpressAd 失败，" + e.getMessage();
            Logger.e(msg);
            listenerWrapper.onError(50011, msg);
        }
    }

    @Override
    public void loadInteractionExpressAd(Activity context, AdSlot adSlot, @NonNull InteractionExpressAdListener listener) {
        InteractionExpressAdListener listenerWrapper = new InteractionExpressAdListenerOnMainWrapper(listener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                String msg = "ptgSlotId 为空, 请确认AdSlot参数";
                Logger.e(msg);
                listenerWrapper.onError(50002, "ptgSlotId 为空， 请确认AdSlot参数");
                return;
            }
            if (!SecurityManager.getInstance().validate()) {
                String msg = "当前设备环境不安全，请联系客服人员";
                Logger.e(msg);
                listenerWrapper.onError(50010, msg);
                return;
            }
            final DispatchPolicyCandidate candidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == candidate
                    || candidate.isEmpty()
            ) {
                listenerWrapper.onError(50001, "No provider");
                return;
            }
            List<DispatchPolicyCustomerItem> candidates = candidate.getCandidates();
            int size = candidates.size();
            if (1 == size) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(candidates.get(0));
                String codeId = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeId);
                adSlot.setStype(SdkConfig.AD_INTERACTION);
                // A single candidate gets the original slot and the main-thread wrapper directly.
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadInteractionExpressAd(context, adSlot, listenerWrapper);
            } else if (candidate.isConcurrent()) { // 并发策略
                adSlot.setConcurrent(true);

                // The holder owns the wrapped listener and the 3000 ms limit for this request.
                final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(candidate, listenerWrapper, MAX_AD_LOAD_TIME_MS);

                AtomicInteger concurrentRunningCounter = new AtomicInteger();

                List<Runnable> pendingStartAds = new ArrayList<>();

                for (DispatchPolicyCustomerItem policyItem : candidates) {
                    final AdSlot slotClone = concurrentHolder.cloneAdSlot(context, adSlot, policyItem);
                    slotClone.setStype(SdkConfig.AD_INTERACTION);

                    if (!concurrentHolder.checkWeightValid(slotClone, candidate, policyItem)) {
                        String msg = "abandon interaction ad request, consumer == " + policyItem.getConsumerType() + ", weight == 0";
                        Logger.d(msg);
                        continue;
                    }

                    slotClone.setCategoryType(1);

                    // Interaction results go through the holder's interaction-specific listener,
                    // which shares the counter with the other sources.
                    final ConcurrentInteractionExpressAdListener concurrentListener = concurrentHolder.getConcurrentInteractionExpressAdListener(adSlot, slotClone, concurrentRunningCounter, listener);
                    concurrentListener.notifyStart();

                    pendingStartAds.add(new Runnable() {
                        @Override
                        public void run() {
                            getProvider(policyItem).loadInteractionExpressAd(context, slotClone, concurrentListener);
                        }
                    });
                }

                // The collected interaction loads start only after every listener has been created
                // and started.
                for (Runnable pendingStartAd : pendingStartAds) {
                    pendingStartAd.run();
                }

                concurrentHolder.notifyCompleteAllDispatch();

                // The timer starts after dispatch completes, as in the other concurrent paths.
                concurrentHolder.startTimer();
            } else {
                // Serial fallback: candidates that pass the weight check are queued in list order.
                PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(candidate.getBestPriorityPolicy(), candidate.getPriorityExt());
                for (DispatchPolicyCustomerItem policyItem : candidates) {
                    final AdSlot slotClone = serialHolder.cloneAdSlot(context, adSlot, policyItem);
                    slotClone.setStype(SdkConfig.AD_INTERACTION);

                    if (!serialHolder.checkWeightValid(slotClone, candidate, policyItem)) {
                        String msg = "abandon interaction ad request, consumer == " + policyItem.getConsumerType() + ", weight == 0";
                        Logger.d(msg);
                        continue;
                    }

                    serialHolder.addSerialNativeAdRequest(new SerialInteractionExpressAdListener(serialHolder,
                            policyItem, getProvider(policyItem), context, slotClone, listener));
                }

                // The holder starts trying the queued interaction requests.
                serialHolder.load();
            }
        } catch (Exception e) {
            // Reported as code 50011 with the exception message.
            String msg = "loadInteractionExpressAd 失败，" + e.getMessage();
            Logger.e(msg);
            listenerWrapper.onError(50011, msg);
        }
    }

    @Override
    public void loadDrawExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener listener) {
        // Declared as the concrete wrapper type, although it is used only through the listener
        // interface.
        NativeExpressAdListenerOnMainWrapper listenerWrapper = new NativeExpressAdListenerOnMainWrapper(listener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                String msg = "ptgSlotId 为空, 请确认AdSlot参数";
                Logger.e(msg);
                listenerWrapper.onError(50002, "ptgSlotId 为空， 请确认AdSlot参数");
                return;
            }
            if (!SecurityManager.getInstance().validate()) {
                String msg = "当前设备环境不安全，请联系客服人员";
                Logger.e(msg);
                listenerWrapper.onError(50010, msg);
                return;
            }
            final DispatchPolicyCandidate candidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == candidate
                    || candidate.isEmpty()
            ) {
                listenerWrapper.onError(50001, "No provider");
                return;
            }

            final List<DispatchPolicyCustomerItem> candidates = candidate.getCandidates();
            // If the candidate list is empty, control falls through to the 50001 error below.
            if (!candidates.isEmpty()) {
                adSlot.setDispatchPolicyCustomerItem(candidates.get(0));
                String codeId = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeId);
                adSlot.setStype(SdkConfig.AD_DRAW_FEED);
                PtgAdNative ptgAdNative = getProvider(adSlot.getDispatchPolicyCustomerItem());
                // The method returns after handing off, so the 50001 error below is reached only
                // with an empty list.
                ptgAdNative.loadDrawExpressAd(context, adSlot, listenerWrapper);
                return;
            }
            listenerWrapper.onError(50001, "No provider");
        } catch (Exception e) {
            String msg  = "loadDrawFeedAd fail，" + e.getMessage();
            Logger.e(msg);
            // Draw failures use code 50018, not the 50011 used by the other load methods.
            listenerWrapper.onError(50018, msg);
        }
    }

    /**
     * Picks one candidate at random in proportion to its weight. Example with weights A=2, B=0,
     * C=3 and a total weight of 5: B is dropped, the needle is drawn from 0 to 4, needles 0 and 1
     * return A because the running sum 2 exceeds them, and needles 2 to 4 return C at running sum
     * 5.
     */
    public DispatchPolicyCustomerItem weightedRandomSelect(DispatchPolicyCandidate dispatchPolicyCandidate) {
        List<DispatchPolicyCustomerItem> candidateList = new ArrayList<>();

        for (DispatchPolicyCustomerItem item : dispatchPolicyCandidate.getCandidates()) {
            // Null items and zero-weight items are never selected, and they add nothing to the
            // running sum.
            if (item == null || item.getWeight() == 0) {
                continue;
            }
            candidateList.add(item);
        }
        // The total comes from the candidate object, not from the filtered list, so the pick is
        // proportional only when that total equals the sum of the kept weights.
        int totalWeight = dispatchPolicyCandidate.getTotalWeight();
        // Random.nextInt throws for a bound of zero or less, so such totals are raised to 1, which
        // makes the needle always 0.
        if (totalWeight <= 0) totalWeight = 1;

        // A fresh Random is created on each call instead of using the shared token generator.
        Random ran = new Random();
        // The needle falls from 0 to totalWeight minus 1, and the first candidate whose running
        // sum passes it is returned.
        int needle = ran.nextInt(totalWeight);
        int totalSum = 0;

        for (DispatchPolicyCustomerItem item : candidateList) {
            totalSum += item.getWeight();
            if (totalSum > needle) {
                return item;
            }
        }

        // Null is returned when no running sum passes the needle, for example when every weight is
        // zero or the list is empty.
        return null;
    }

    /**
     * Writes the chosen item and its consumer slot ID into the slot as a side effect. The map
     * lookup can still return null for an unregistered consumer type, and the caller replaces that
     * with nullProvider.
     */
    private PtgAdNative getProviderByDispatchPolicy(AdSlot slot, DispatchPolicyCandidate candidate) {
        if (candidate != null && !candidate.isEmpty()) {
            DispatchPolicyCustomerItem item = weightedRandomSelect(candidate);
            if (item != null) {
                slot.setDispatchPolicyCustomerItem(item);
                slot.setCodeID(item.getConsumerSlotId());
                String consumerType = item.getConsumerType();
                PtgAdNative ptgAdNative = provider.get(consumerType);
                return ptgAdNative;
            } else {
                // A null weighted pick is logged and answered with the fallback source.
                Logger.e(TAG + "not support async provider");
                return nullProvider;
            }
        } else {
            // A null or empty candidate is logged and answered with the fallback source.
            Logger.e(TAG + "no candidate");
            return nullProvider;
        }
    }

    /**
     * Runs the policy lookup for the slot and delegates the choice to a weighted random pick; the
     * local named provider shadows the map field. It is used only by the feed load.
     */
    private PtgAdNative getProvider(AdSlot slot) {
        DispatchPolicyCandidate candidate = dispatchManager.dispatchPolicy(slot.getPtgSlotID());
        PtgAdNative provider = getProviderByDispatchPolicy(slot, candidate);
        // A null result, from an unregistered consumer type, becomes nullProvider, so the feed
        // load always gets a source to call.
        if (provider != null) {
            String providersStr = provider.getName();
            // Logs the code ID now stored in the slot, together with the chosen source's name.
            Logger.d(TAG + String.format("请求广告位: %s, 使用消耗方: %s", slot.getCodeId(), providersStr));
            return provider;
        } else {
            return nullProvider;
        }
    }
}
