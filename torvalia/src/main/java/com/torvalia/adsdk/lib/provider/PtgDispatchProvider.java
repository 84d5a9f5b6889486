/*
 * Routes each ad-format load call to one or more registered ad providers, following a dispatch
 * policy looked up by slot ID. addProvider keeps each raw provider by name and also builds a
 * wrapped chain of proxy, tracking and cache layers around it; every load is sent through that
 * wrapped chain, and a null or unregistered consumer resolves to the shared nullProvider. Each
 * load method tracks the slot, wraps the listener, stamps a random time and token, and rejects an
 * empty slot ID or a failed security check before asking the DispatchManager for candidates. With
 * one candidate the provider is called directly. With several, the policy picks either a
 * concurrent fan-out through PtgDispatchProviderConcurrentHolder with a timeout or a queued run
 * through PtgDispatchProviderSerialHolder. setDispatchManager must be called before loading and
 * init after all providers are added, and exceptions raised inside a load's try block reach the
 * listener as errors instead of being thrown.
 */
package com.torvalia.adsdk.lib.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.constants.AdProviderType;
import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.cache.PtgAdCacheProvider;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentBrandCardAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentFlipMarqueeAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentInteractionExpressAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentNativeExpressAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentRenderInteractiveAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentRewardAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentScrollMarqueeAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.ConcurrentSplashAdListener;
import com.torvalia.adsdk.lib.provider.concurrent.PtgDispatchProviderConcurrentHolder;
import com.torvalia.adsdk.lib.provider.listener.BrandCardAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.FeedAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.FlipMarqueeAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.InteractionExpressAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.InteractiveActivityAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.NativeExpressAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.RenderInteractiveAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.RewardVideoAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.ScrollMarqueeAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.listener.SplashAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.provider.serial.PtgDispatchProviderSerialHolder;
import com.torvalia.adsdk.lib.provider.serial.SerialBannerAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialBrandCardAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialFlipMarqueeAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialInteractionExpressAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialNativeExpressAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialRenderInteractiveAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialRewardAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialScrollMarqueeAdListener;
import com.torvalia.adsdk.lib.provider.serial.SerialSplashAdListener;
import com.torvalia.adsdk.lib.provider.tracking.PtgTrackingWrapProvider;
import com.torvalia.adsdk.lib.tracking.workflow.WorkFlowEvent;
import com.torvalia.adsdk.lib.tracking.workflow.WorkFlowTrackingManager;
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
 * 分发Provider
 * 支持并行分发与串行分发
 */
public class PtgDispatchProvider implements PtgAdNative {
    /**
     * Package-visible log prefix, prepended to the messages written by getProviderByDispatchPolicy
     * and getProvider(AdSlot).
     */
    static final String TAG = "PtgDispatchProvider:";
    /**
     * Timeouts in milliseconds for the concurrent holders in this class: splash loads get their
     * own, every other load the general one.
     */
    private static final long MAX_AD_LOAD_TIME_MS = 3000;
    /**
     * Only the concurrent branch of loadSplashAd passes this value. The single-consumer and serial
     * splash paths get no timeout from this class.
     */
    private static final long MAX_SPLASH_AD_LOAD_TIME_MS = 5000;

    // 用来存储具体的provider
    private Map<String, PtgAdNative> provider = new HashMap<>();

    /**
     * Shared fallback returned whenever a name, policy item or weighted pick does not map to a
     * registered provider, so the lookup helpers return it instead of null. Because it is static,
     * every dispatcher instance shares the same object.
     */
    public static final PtgAdNative nullProvider = new PtgTrackingWrapProvider(null);
    /**
     * Read at call time by every load method except the interactive-activity path's provider
     * lookup. If it is still null, the dispatchPolicy call throws inside the try block and the
     * caller receives an SDK_UNKNOWN or 50018 error instead of a crash.
     */
    private DispatchManager dispatchManager;

    // provider name, provider instance
    private Map<String, PtgAdNative> leafProviders = new HashMap<>();
    /**
     * One shared generator for the per-request random tokens. nextInt(100) yields values 0 through
     * 99.
     */
    private static final Random TOKEN_RANDOM = new Random();

    /**
     * 注册provider
     */
    public PtgDispatchProvider addProvider(PtgAdNative provider) {
        // A null provider is ignored, but the dispatcher is still returned so chained addProvider
        // calls keep working.
        if (provider == null) {
            return this;
        }
        // The raw provider goes into leafProviders under its own name. A second provider with the
        // same name replaces the first here and in the wrapped map below.
        leafProviders.put(provider.getName(), provider);
        // Builds the wrapped chain from the outside in: a proxy named TrackingProviderProxy, then
        // PtgTrackingWrapProvider, then a proxy named CacheProviderProxy, then PtgAdCacheProvider
        // for this name, then a per-name customer proxy, then the raw provider. Dispatch calls
        // enter at the outermost layer.
        this.provider.put(provider.getName(),
                new ProxyPtgAdNative("com.torvalia.core.TrackingProviderProxy",
                        new PtgTrackingWrapProvider(
                                new ProxyPtgAdNative("com.torvalia.core.CacheProviderProxy",
                                        new PtgAdCacheProvider(provider.getName(),
                                                new ProxyPtgAdNative("com.torvalia.core.CustomerProviderProxyFor" + provider.getName(),
                                                        provider))))));
        // Returning this lets registration be chained, as in
        // addProvider(a).addProvider(b).setDispatchManager(m).
        return this;
    }

    /**
     * Replaces the manager used by later load calls; loads already in flight have already read
     * their policy.
     */
    public PtgDispatchProvider setDispatchManager(DispatchManager dispatchManager) {
        this.dispatchManager = dispatchManager;
        return this;
    }

    /**
     * Initializes only the wrapped chains, in HashMap order. Providers added after this call are
     * not initialized by it, so call init once all addProvider calls are done.
     */
    @Override
    public void init(Context context) {
        for (Map.Entry<String, PtgAdNative> providerEntry : this.provider.entrySet()) {
            providerEntry.getValue().init(context);
        }
    }

    /**
     * Resolves a provider by registration name. loadInteractiveActivityPage uses this overload
     * with a fixed type constant instead of the candidate's consumer type.
     */
    private PtgAdNative getProvider(String providerName) {
        if (providerName == null) {
            return nullProvider;
        }
        // A miss returns nullProvider rather than null, so callers can invoke a load method on the
        // result without checking.
        PtgAdNative result = provider.get(providerName);
        if (result == null) {
            result = nullProvider;
        }
        return result;
    }

    /**
     * Resolves by the policy item's consumer type, which must equal a registered provider name.
     * For example, an item with consumer type "X" finds only a provider whose getName() returned
     * "X".
     */
    private PtgAdNative getProvider(DispatchPolicyCustomerItem dispatchPolicyCustomerItem) {
        if (dispatchPolicyCustomerItem == null) {
            return nullProvider;
        }
        // Both a null item and an unregistered consumer type fall through to nullProvider.
        PtgAdNative result = provider.get(dispatchPolicyCustomerItem.getConsumerType());
        if (result == null) {
            result = nullProvider;
        }
        return result;
    }

    /**
     * The field is set at declaration and never reassigned here, so this returns the HashMap's
     * live key view. Names added later through addProvider show up in a set obtained earlier.
     */
    public Set<String> getInstalledProviderNames() {
        return provider == null ? Collections.<String>emptySet() : provider.keySet();
    }

    /**
     * Returns a fresh list of the raw, unwrapped providers, so changing the list does not affect
     * registration. The order follows HashMap iteration and is not the registration order.
     */
    public List<PtgAdNative> getInstallProviders() {
        List<PtgAdNative> allProviders = new ArrayList<>();
        allProviders.addAll(leafProviders.values());
        return allProviders;
    }

    /**
     * Fixed name of the dispatcher itself; it is never registered in its own provider maps.
     */
    @Override
    public String getName() {
        return "dispatcher";
    }

    // 获取广告
    @Override
    public void loadBrandCard(final Context context, AdSlot adSlot, final PtgAdRender.BrandCardAdListener originalListener) {
        // track may return a different slot object, so the parameter is reassigned and everything
        // below works on the tracked slot.
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        // Errors raised in this method and the single-consumer call go to this wrapper. The
        // concurrent and serial per-consumer listeners are handed originalListener instead.
        PtgAdRender.BrandCardAdListener listener = new BrandCardAdListenerOnMainWrapper(originalListener);
        try {
            // Time and token are stamped on the shared slot before it is cloned for individual
            // consumers.
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            // Brand-card requests carry stype 200. It is set on the parent slot before any clone
            // is made.
            adSlot.setStype(200);
            // TextUtils.isEmpty treats both null and "" as empty. Either value stops the request
            // with SDK_NULL_COEDID before the security check or any policy lookup.
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            // Runs after the slot ID check, so a request that has an empty ID and also fails
            // validation reports the ID error.
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {

                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            // The policy is fetched fresh for every call, keyed by slot ID. A null or empty
            // candidate set ends the request with SDK_NULL_PROVIDER.
            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            // The candidate list decides the path: one entry means a direct call, and more than
            // one means the concurrent or serial branch chosen by isConcurrent().
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            int consumerSize = customerList.size();
            // With exactly one candidate, the parent slot itself is marked unique and given that
            // consumer's slot ID as codeID. No holder and no timeout are involved; the provider
            // reports straight to the wrapped listener.
            if (1 == consumerSize) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadBrandCard(context, adSlot, listener);
            } else {
                //并发
                if (dispatchPolicyCandidate.isConcurrent()) {
                    // Marks the parent slot as concurrent before the clones are taken from it.
                    adSlot.setConcurrent(true);
                    // The holder receives the wrapped listener and the general 3000 ms limit, and
                    // it coordinates all per-consumer results of this one request.
                    final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(dispatchPolicyCandidate, listener, MAX_AD_LOAD_TIME_MS);
                    // One counter per request, shared by every per-consumer listener created
                    // below. It starts at 0.
                    final AtomicInteger concurrentRunningCounter = new AtomicInteger();
                    // Requests are collected and run only after the loop, so every
                    // adListener.notifyStart() call has happened before any provider is invoked,
                    // even if a provider reports back synchronously.
                    final List<Runnable> requests = new ArrayList<>();
                    for (final DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        // Each consumer gets its own clone with that consumer's policy item, so
                        // consumers never share a slot object.
                        final AdSlot finalSlot = PtgDispatchProviderConcurrentHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        // A consumer rejected here gets no listener and no request. If every
                        // consumer is rejected, the list stays empty but the holder is still
                        // notified and its timer still started below.
                        if (!concurrentHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon nativeExpressAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // categoryType 1 is set only on concurrent clones; the serial branch
                        // leaves it as the clone has it.
                        finalSlot.setCategoryType(1);
                        // The listener gets both the parent slot and this consumer's clone, along
                        // with the shared counter and the caller's original listener.
                        final ConcurrentBrandCardAdListener adListener = concurrentHolder.getConcurrentBrandCardAdListener(adSlot, finalSlot, concurrentRunningCounter, originalListener);
                        // Registers this consumer as started before any provider call is made; see
                        // the ordering note on the requests list.
                        adListener.notifyStart();
                        requests.add(new Runnable() {
                            @Override
                            public void run() {
                                getProvider(dispatchPolicy).loadBrandCard(context, finalSlot, adListener);
                            }
                        });
                    }
                    // Requests run one after another on the calling thread. Any asynchronous
                    // loading is left to each provider.
                    for (Runnable request : requests) {
                        request.run();
                    }
                    // Called only after every provider call has returned, so the holder knows no
                    // more consumers will be added for this request.
                    concurrentHolder.notifyCompleteAllDispatch();
                    // The 3000 ms window starts after all provider calls have returned, not when
                    // the method was entered. For example, if the calls take 200 ms, the deadline
                    // falls about 3200 ms after entry.
                    concurrentHolder.startTimer();
                } else {
                    // The serial holder is built from the candidate's best-priority policy and
                    // priority extension, which it uses to order or judge the queued consumers.
                    PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(dispatchPolicyCandidate.getBestPriorityPolicy(), dispatchPolicyCandidate.getPriorityExt());
                    for (DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        // The serial path uses the holder's instance cloneAdSlot, whereas the
                        // concurrent path uses the static holder method.
                        AdSlot finalSlot = serialHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        if (!serialHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon nativeExpressAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // Each consumer is wrapped in a serial listener that holds its provider,
                        // context, clone and the caller's original listener. Nothing loads until
                        // load() below.
                        serialHolder.addSerialAdRequest(new SerialBrandCardAdListener(serialHolder, dispatchPolicy, getProvider(dispatchPolicy), context, finalSlot, originalListener));
                    }
                    // Starts the queue; which consumer runs first and when the next one is tried
                    // is decided inside the serial holder.
                    serialHolder.load();
                }
            }
        } catch (Exception e) {
            // Any exception in the try block ends up here, including one thrown synchronously by a
            // provider after dispatch began. It is reported as SDK_UNKNOWN along with the
            // exception message.
            Logger.e("loadBrandCard 失败，" + e.getMessage());
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_UNKNOWN, "loadBrandCard 失败，" + e.getMessage()));
        }
    }

    /**
     * Follows the same pre-checks and the single, concurrent and serial branches as loadBrandCard,
     * using the flip-marquee listener types and stype 201.
     */
    @Override
    public void loadFlipMarqueeText(final Context context, AdSlot adSlot, final PtgAdRender.FlipMarqueeAdListener originalListener) {
        // The tracked slot replaces the caller's slot for the rest of the method.
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        PtgAdRender.FlipMarqueeAdListener listener = new FlipMarqueeAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            // stype 201 is set on the parent slot before cloning, as in loadBrandCard.
            adSlot.setStype(201);
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {

                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            // A null candidate or an empty candidate set stops here with SDK_NULL_PROVIDER and no
            // provider is called.
            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            int consumerSize = customerList.size();
            // With a single candidate, the flip-marquee call goes straight to that provider with
            // the main-thread wrapper listener.
            if (1 == consumerSize) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadFlipMarqueeText(context, adSlot, listener);
            } else {
                //并发
                if (dispatchPolicyCandidate.isConcurrent()) {
                    adSlot.setConcurrent(true);
                    // Flip-marquee concurrent loads also use the general 3000 ms limit rather than
                    // the splash limit.
                    final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(dispatchPolicyCandidate, listener, MAX_AD_LOAD_TIME_MS);
                    final AtomicInteger concurrentRunningCounter = new AtomicInteger();
                    final List<Runnable> requests = new ArrayList<>();
                    // The loop variable is final because the deferred Runnable below captures it.
                    for (final DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        final AdSlot finalSlot = PtgDispatchProviderConcurrentHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        if (!concurrentHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon FlipMarqueeTextAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // Clones that pass the weight check are tagged categoryType 1 before their
                        // listener is created.
                        finalSlot.setCategoryType(1);
                        final ConcurrentFlipMarqueeAdListener adListener = concurrentHolder.getConcurrentFlipMarqueeAdListener(adSlot, finalSlot, concurrentRunningCounter, originalListener);
                        adListener.notifyStart();
                        requests.add(new Runnable() {
                            @Override
                            public void run() {
                                getProvider(dispatchPolicy).loadFlipMarqueeText(context, finalSlot, adListener);
                            }
                        });
                    }
                    // All deferred flip-marquee requests run after every notifyStart call in the
                    // loop above.
                    for (Runnable request : requests) {
                        request.run();
                    }
                    // Signals that dispatch is finished; the timer is started only after this.
                    concurrentHolder.notifyCompleteAllDispatch();
                    concurrentHolder.startTimer();
                } else {
                    // The serial branch builds its holder from the same best-priority policy and
                    // priority extension as the other formats.
                    PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(dispatchPolicyCandidate.getBestPriorityPolicy(), dispatchPolicyCandidate.getPriorityExt());
                    for (DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        AdSlot finalSlot = serialHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        if (!serialHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon FlipMarqueeTextAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // The serial flip-marquee listener receives the caller's unwrapped
                        // listener, as every serial listener here does.
                        serialHolder.addSerialAdRequest(new SerialFlipMarqueeAdListener(serialHolder, dispatchPolicy, getProvider(dispatchPolicy), context, finalSlot, originalListener));
                    }
                    // Only this call begins serial loading; the loop above only queues requests.
                    serialHolder.load();
                }
            }
        } catch (Exception e) {
            // Exceptions become SDK_UNKNOWN errors on the wrapped listener, with the method name
            // in the message.
            Logger.e("loadFlipMarqueeText 失败，" + e.getMessage());
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_UNKNOWN, "loadFlipMarqueeText 失败，" + e.getMessage()));
        }
    }

    /**
     * Follows the same flow as loadBrandCard for scrolling-marquee text, with stype 202.
     */
    @Override
    public void loadScrollMarqueeText(final Context context, AdSlot adSlot, final PtgAdRender.ScrollMarqueeAdListener originalListener) {
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        PtgAdRender.ScrollMarqueeAdListener listener = new ScrollMarqueeAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            // stype 202 is written to the parent slot before the slot ID and security checks, so
            // even rejected requests carry it.
            adSlot.setStype(202);
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {

                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            // Policy lookup by slot ID; a missing or empty policy ends the request here.
            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            int consumerSize = customerList.size();
            // The single-candidate path also sets uniqueReq, which the multi-candidate paths never
            // set.
            if (1 == consumerSize) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadScrollMarqueeText(context, adSlot, listener);
            } else {
                //并发
                if (dispatchPolicyCandidate.isConcurrent()) {
                    adSlot.setConcurrent(true);
                    // One holder per call, with the general timeout and the wrapped listener.
                    final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(dispatchPolicyCandidate, listener, MAX_AD_LOAD_TIME_MS);
                    final AtomicInteger concurrentRunningCounter = new AtomicInteger();
                    final List<Runnable> requests = new ArrayList<>();
                    for (final DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        // The concurrent path clones from the parent slot after
                        // setConcurrent(true), so the clones are made from a slot already marked
                        // concurrent.
                        final AdSlot finalSlot = PtgDispatchProviderConcurrentHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        if (!concurrentHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon ScrollMarqueeTextAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // Only weight-valid clones reach this point and get categoryType 1.
                        finalSlot.setCategoryType(1);
                        final ConcurrentScrollMarqueeAdListener adListener = concurrentHolder.getConcurrentScrollMarqueeAdListener(adSlot, finalSlot, concurrentRunningCounter, originalListener);
                        adListener.notifyStart();
                        requests.add(new Runnable() {
                            @Override
                            public void run() {
                                getProvider(dispatchPolicy).loadScrollMarqueeText(context, finalSlot, adListener);
                            }
                        });
                    }
                    // Provider calls start here, in candidate-list order.
                    for (Runnable request : requests) {
                        request.run();
                    }
                    // Notify and then start the timer, in that order, just as the other concurrent
                    // branches do.
                    concurrentHolder.notifyCompleteAllDispatch();
                    concurrentHolder.startTimer();
                } else {
                    // The serial holder is used when the candidate is not concurrent.
                    PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(dispatchPolicyCandidate.getBestPriorityPolicy(), dispatchPolicyCandidate.getPriorityExt());
                    for (DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        // This serial clone is final, although no inner class captures it here.
                        final AdSlot finalSlot = serialHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        if (!serialHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon ScrollMarqueeTextAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // Queued in candidate-list order, minus the consumers the weight check
                        // rejected.
                        serialHolder.addSerialAdRequest(new SerialScrollMarqueeAdListener(serialHolder, dispatchPolicy, getProvider(dispatchPolicy), context, finalSlot, originalListener));
                    }
                    serialHolder.load();
                }
            }
        } catch (Exception e) {
            // Reports failures to the wrapped listener, not the caller's original one.
            Logger.e("loadScrollMarqueeText 失败，" + e.getMessage());
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_UNKNOWN, "loadScrollMarqueeText 失败，" + e.getMessage()));
        }
    }

    /**
     * Follows the same flow as loadBrandCard for render-interactive ads, using the
     * render-interactive listener types.
     */
    @Override
    public void loadRenderInteractiveAd(final Context context, AdSlot adSlot, final PtgAdRender.RenderInteractiveAdListener originalListener) {
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        PtgAdRender.RenderInteractiveAdListener listener = new RenderInteractiveAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            // Sets stype 202 on the parent slot before the checks.
            adSlot.setStype(202);
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {

                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            // One policy lookup per call; nothing is cached in this class.
            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            int consumerSize = customerList.size();
            // The single-consumer branch calls loadRenderInteractiveAd on the matched provider, or
            // on nullProvider if the consumer type is not registered.
            if (1 == consumerSize) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadRenderInteractiveAd(context, adSlot, listener);
            } else {
                //并发
                if (dispatchPolicyCandidate.isConcurrent()) {
                    adSlot.setConcurrent(true);
                    // Concurrent render-interactive loads use the 3000 ms limit.
                    final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(dispatchPolicyCandidate, listener, MAX_AD_LOAD_TIME_MS);
                    final AtomicInteger concurrentRunningCounter = new AtomicInteger();
                    final List<Runnable> requests = new ArrayList<>();
                    for (final DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        final AdSlot finalSlot = PtgDispatchProviderConcurrentHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        // A failed weight check is logged with the consumer type and skipped.
                        if (!concurrentHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon RenderInteractiveAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        finalSlot.setCategoryType(1);
                        // The holder supplies the concurrent listener, bound to the parent slot,
                        // the clone, the shared counter and the original listener.
                        final ConcurrentRenderInteractiveAdListener adListener = concurrentHolder.getConcurrentRenderInteractiveAdListener(adSlot, finalSlot, concurrentRunningCounter, originalListener);
                        adListener.notifyStart();
                        requests.add(new Runnable() {
                            @Override
                            public void run() {
                                getProvider(dispatchPolicy).loadRenderInteractiveAd(context, finalSlot, adListener);
                            }
                        });
                    }
                    // Deferred calls run after all listeners have been started.
                    for (Runnable request : requests) {
                        request.run();
                    }
                    concurrentHolder.notifyCompleteAllDispatch();
                    concurrentHolder.startTimer();
                } else {
                    // Serial fallback for non-concurrent multi-candidate policies.
                    PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(dispatchPolicyCandidate.getBestPriorityPolicy(), dispatchPolicyCandidate.getPriorityExt());
                    for (DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        final AdSlot finalSlot = serialHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        if (!serialHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon RenderInteractiveAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // Each queued entry captures its own provider, resolved now rather than
                        // when the queue reaches it.
                        serialHolder.addSerialAdRequest(new SerialRenderInteractiveAdListener(serialHolder, dispatchPolicy, getProvider(dispatchPolicy), context, finalSlot, originalListener));
                    }
                    serialHolder.load();
                }
            }
        } catch (Exception e) {
            // Exception path, identical in shape to the other formats.
            Logger.e("loadRenderInteractiveAd 失败，" + e.getMessage());
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_UNKNOWN, "loadRenderInteractiveAd 失败，" + e.getMessage()));
        }
    }

    /**
     * Unlike the other formats, this has no single, concurrent or serial branching: one consumer
     * is picked by weighted random choice and called directly.
     */
    @Override
    public void loadAutoRenderAd(final Context context, AdSlot adSlot, @NonNull final PtgAdNative.FeedAdListener originalListener) {
        // The tracked slot is what getProvider(adSlot) later annotates with the chosen consumer.
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        // Final so it can be reused as the inner listener of the second wrapper below.
        final PtgAdNative.FeedAdListener listener = new FeedAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            // Same empty-slot-ID rejection as the other loads.
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            // Security validation gates this path too.
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {
                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }
            // getProvider(adSlot) fetches the policy, writes the chosen policy item and codeID
            // onto adSlot, and returns nullProvider when nothing is chosen. The already-wrapped
            // listener is wrapped once more before being handed over, and no stype is set on this
            // path.
            getProvider(adSlot).loadAutoRenderAd(context, adSlot, new FeedAdListenerOnMainWrapper(listener));
        } catch (Exception e) {
            // A missing dispatchManager also lands here, because the policy lookup happens inside
            // getProvider(adSlot).
            Logger.e("loadAutoRenderAd 失败，" + e.getMessage());
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_UNKNOWN, "loadAutoRenderAd 失败，" + e.getMessage()));
        }
    }

    /**
     * Splash loading differs in three ways: the single-consumer path adds a performance report
     * around the loaded ad, the concurrent path uses the 5000 ms limit, and serial listeners also
     * receive the slot's ad containers.
     */
    @Override
    public void loadSplashAd(final Activity activity, final AdSlot originalAdSlot, @NonNull final PtgAdNative.SplashAdListener originalListener) {
        // Taken before tracking and checks, so the reported duration covers the whole path up to
        // the main-thread callback.
        final long logStartTime = System.currentTimeMillis();
        // Final because the anonymous listener below uses it. originalAdSlot is kept separately so
        // the report can quote the caller's slot ID.
        final AdSlot adSlot = WorkFlowTrackingManager.getInstance().track(originalAdSlot);
        // The wrapper receives errors raised in this method and is the inner target of the
        // single-consumer wrapper.
        final PtgAdNative.SplashAdListener listener = new SplashAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));

            // An empty slot ID fails before any time or provider work beyond the stamping above.
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {
                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            // Splash candidates come from the same per-slot policy as the other formats.
            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            int consumerSize = customerList.size();
            // Single consumer: the parent slot is marked unique, given the codeID, and tagged
            // stype 6 before the call.
            if (1 == consumerSize) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                // In splash, stype is set only after a path is chosen, so rejected requests never
                // get it.
                adSlot.setStype(6);
                // The provider receives an anonymous wrapper whose onSplashAdLoad is replaced, so
                // the loaded ad passes through the steps below before reaching listener.
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadSplashAd(activity, adSlot, new SplashAdListenerOnMainWrapper(listener) {
                    @Override
                    public void onSplashAdLoad(final PtgSplashAd ad) {
                        // A new Handler on the main looper is created for each loaded ad.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // load, report and forward run in sequence, so an exception in any
                                // of them skips the rest and is reported instead.
                                try {
                                    // ad.load() runs before the caller hears of the ad, so a throw
                                    // here means listener.onSplashAdLoad is never called.
                                    ad.load();
                                    // The elapsed time is measured when this runnable executes.
                                    // For example, a start at 1000 ms and execution at 1850 ms
                                    // reports "load 850".
                                    WorkFlowTrackingManager.getInstance().report(adSlot
                                            , new WorkFlowEvent().setMessage("[Performance] splash("
                                                    + originalAdSlot.getPtgSlotID() + ") load " + (System.currentTimeMillis() - logStartTime)));
                                    // Forwarded through the outer wrapper only after load and
                                    // report have succeeded.
                                    listener.onSplashAdLoad(ad);
                                } catch (Exception e) {
                                    // Failures on this main-thread step go to originalListener
                                    // directly with SDK_SPLASH_SINGLE_ERROR, bypassing the
                                    // wrapper, since the method's catch block cannot see
                                    // exceptions raised in the posted runnable.
                                    originalListener.onError(new AdErrorImpl(PtgErrorCode.SDK_SPLASH_SINGLE_ERROR
                                            , e.getMessage()));
                                }
                            }
                        });
                    }
                });
            } else {
                // Several candidates: the policy's concurrent flag picks between the fan-out and
                // the serial queue.
                if (dispatchPolicyCandidate.isConcurrent()) {
                    //并发
                    adSlot.setConcurrent(true);
                    // Splash is the only concurrent path here that uses
                    // MAX_SPLASH_AD_LOAD_TIME_MS, the 5000 ms limit.
                    final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(dispatchPolicyCandidate, listener, MAX_SPLASH_AD_LOAD_TIME_MS);
                    final AtomicInteger concurrentRunningCounter = new AtomicInteger();
                    final List<Runnable> requests = new ArrayList<>();
                    for (final DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        // Splash clones take the Activity as their context.
                        final AdSlot finalSlot = PtgDispatchProviderConcurrentHolder.cloneAdSlot(activity, adSlot, dispatchPolicy);
                        // stype 6 is set on each clone before the weight check, since the parent
                        // slot was not tagged in this branch.
                        finalSlot.setStype(6);
                        // Rejected splash consumers are skipped without a listener.
                        if (!concurrentHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon splash request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        finalSlot.setCategoryType(1);
                        // The concurrent splash listener is bound to the parent slot, this clone,
                        // the shared counter and the original listener.
                        final ConcurrentSplashAdListener adListener = concurrentHolder.getConcurrentSplashAdListener(adSlot, finalSlot, concurrentRunningCounter, originalListener);
                        adListener.notifyStart();
                        dispatchPolicy.getWeight();
                        requests.add(new Runnable() {
                            @Override
                            public void run() {
                                getProvider(dispatchPolicy).loadSplashAd(activity, finalSlot, adListener);
                            }
                        });
                    }
                    // All splash requests start back to back on this thread once their listeners
                    // are registered.
                    for (Runnable request : requests) {
                        request.run();
                    }
                    // Dispatch-complete notice, then the 5000 ms timer.
                    concurrentHolder.notifyCompleteAllDispatch();
                    concurrentHolder.startTimer();
                } else {
                    // Non-concurrent splash policies queue their consumers in the serial holder.
                    PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(dispatchPolicyCandidate.getBestPriorityPolicy(), dispatchPolicyCandidate.getPriorityExt());
                    for (DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        // Serial splash clones are made from the Activity and the parent slot.
                        final AdSlot finalSlot = serialHolder.cloneAdSlot(activity, adSlot, dispatchPolicy);
                        // Each serial clone gets stype 6 before the weight check.
                        finalSlot.setStype(6);
                        if (!serialHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon splash request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // The serial splash listener is also given the clone's original ad
                        // container and current ad container, which the other formats' serial
                        // listeners do not take.
                        serialHolder.addSerialAdRequest(new SerialSplashAdListener(serialHolder, dispatchPolicy, getProvider(dispatchPolicy), activity, finalSlot, finalSlot.getOriginalAdContainer(), finalSlot.getAdContainer(), originalListener));
                    }
                    serialHolder.load();
                }
            }
        } catch (Exception e) {
            // Exceptions thrown before or during dispatch are reported as SDK_UNKNOWN to the
            // wrapped listener.
            Logger.e("loadSplashAd 失败，" + e.getMessage());
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_UNKNOWN, "loadSplashAd 失败，" + e.getMessage()));
        }
    }

    /**
     * Follows the same three-way dispatch as loadBrandCard for native express ads; stype 8 is
     * applied once a branch is chosen.
     */
    @Override
    public void loadNativeExpressAd(final Context context, AdSlot adSlot, @NonNull final PtgAdNative.NativeExpressAdListener originalListener) {
        // Later steps use the tracked slot.
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        final PtgAdNative.NativeExpressAdListener listener = new NativeExpressAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            // An empty slot ID ends the request before the security check.
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {

                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            int consumerSize = customerList.size();
            // A single candidate sets uniqueReq, the dispatch item, codeID and stype 8 on the
            // parent slot and calls that provider directly.
            if (1 == consumerSize) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                // In this format, stype is set only on the path actually taken.
                adSlot.setStype(8);
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadNativeExpressAd(context, adSlot, listener);
            } else {
                //并发
                if (dispatchPolicyCandidate.isConcurrent()) {
                    adSlot.setConcurrent(true);
                    // Native express concurrent loads are capped at 3000 ms.
                    final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(dispatchPolicyCandidate, listener, MAX_AD_LOAD_TIME_MS);
                    final AtomicInteger concurrentRunningCounter = new AtomicInteger();
                    final List<Runnable> requests = new ArrayList<>();
                    for (final DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        // One clone per candidate, each carrying its own policy item.
                        final AdSlot finalSlot = PtgDispatchProviderConcurrentHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        // Each concurrent clone gets stype 8 before the weight check.
                        finalSlot.setStype(8);
                        if (!concurrentHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon nativeExpressAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        finalSlot.setCategoryType(1);
                        // The holder's native-express listener, which the banner path below
                        // reuses.
                        final ConcurrentNativeExpressAdListener adListener = concurrentHolder.getConcurrentNativeExpressAdListener(adSlot, finalSlot, concurrentRunningCounter, originalListener);
                        adListener.notifyStart();
                        requests.add(new Runnable() {
                            @Override
                            public void run() {
                                getProvider(dispatchPolicy).loadNativeExpressAd(context, finalSlot, adListener);
                            }
                        });
                    }
                    // Runs every deferred native express request in list order.
                    for (Runnable request : requests) {
                        request.run();
                    }
                    concurrentHolder.notifyCompleteAllDispatch();
                    concurrentHolder.startTimer();
                } else {
                    // Non-concurrent policies go through the serial holder.
                    PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(dispatchPolicyCandidate.getBestPriorityPolicy(), dispatchPolicyCandidate.getPriorityExt());
                    for (DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        final AdSlot finalSlot = serialHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        // Each serial clone is tagged stype 8 before its weight check.
                        finalSlot.setStype(8);
                        if (!serialHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon nativeExpressAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // The serial native express listener wraps this consumer's provider and
                        // clone.
                        serialHolder.addSerialAdRequest(new SerialNativeExpressAdListener(serialHolder, dispatchPolicy, getProvider(dispatchPolicy), context, finalSlot, originalListener));
                    }
                    serialHolder.load();
                }
            }
        } catch (Exception e) {
            // Caught exceptions are reported as SDK_UNKNOWN with the method name in the message.
            Logger.e("loadNativeExpressAd 失败，" + e.getMessage());
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_UNKNOWN, "loadNativeExpressAd 失败，" + e.getMessage()));
        }
    }

    /**
     * Follows the same three-way dispatch as loadBrandCard for reward video ads; stype 100 is
     * applied once a branch is chosen.
     */
    @Override
    public void loadRewardVideoAd(final Context context, AdSlot adSlot, @NonNull final PtgAdNative.RewardVideoAdListener originalListener) {
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        final PtgAdNative.RewardVideoAdListener listener = new RewardVideoAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            // The token is drawn from the shared generator, giving a value from 0 to 99.
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {

                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            int consumerSize = customerList.size();
            // A single reward candidate is called directly, with no holder or timeout.
            if (1 == consumerSize) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                // The parent slot is tagged stype 100 only on the single-consumer path.
                adSlot.setStype(100);
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadRewardVideoAd(context, adSlot, listener);
            } else {
                //并发
                if (dispatchPolicyCandidate.isConcurrent()) {
                    adSlot.setConcurrent(true);
                    // Reward video concurrent loads use the general 3000 ms limit.
                    final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(dispatchPolicyCandidate, listener, MAX_AD_LOAD_TIME_MS);
                    final AtomicInteger concurrentRunningCounter = new AtomicInteger();
                    final List<Runnable> requests = new ArrayList<>();
                    for (final DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        // Each consumer gets a separate clone so its codeID and policy item do not
                        // leak into the others.
                        final AdSlot finalSlot = PtgDispatchProviderConcurrentHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        // Each concurrent reward clone is tagged stype 100.
                        finalSlot.setStype(100);
                        if (!concurrentHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon rewardVideoAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        finalSlot.setCategoryType(1);
                        // The concurrent reward listener shares the counter with its sibling
                        // consumers.
                        final ConcurrentRewardAdListener adListener = concurrentHolder.getConcurrentRewardAdListener(adSlot, finalSlot, concurrentRunningCounter, originalListener);
                        adListener.notifyStart();
                        requests.add(new Runnable() {
                            @Override
                            public void run() {
                                getProvider(dispatchPolicy).loadRewardVideoAd(context, finalSlot, adListener);
                            }
                        });
                    }
                    for (Runnable request : requests) {
                        request.run();
                    }
                    concurrentHolder.notifyCompleteAllDispatch();
                    concurrentHolder.startTimer();
                } else {
                    // The serial holder runs reward consumers in the order it decides.
                    PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(dispatchPolicyCandidate.getBestPriorityPolicy(), dispatchPolicyCandidate.getPriorityExt());
                    for (DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        final AdSlot finalSlot = serialHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        // Serial reward clones are tagged stype 100 before the weight check.
                        finalSlot.setStype(100);
                        if (!serialHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon rewardVideoAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // Queues a serial reward listener, which starts loading only after load()
                        // is called.
                        serialHolder.addSerialAdRequest(new SerialRewardAdListener(serialHolder, dispatchPolicy, getProvider(dispatchPolicy), context, finalSlot, originalListener));
                    }
                    serialHolder.load();
                }
            }
        } catch (Exception e) {
            // Reports failures as SDK_UNKNOWN to the wrapped reward listener.
            Logger.e("loadRewardVideoAd 失败，" + e.getMessage());
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_UNKNOWN, "loadRewardVideoAd 失败，" + e.getMessage()));
        }
    }

    /**
     * Follows the same flow as loadNativeExpressAd for banners, reusing the native-express
     * listener types except for the serial listener; stype 5 is applied once a branch is chosen.
     */
    @Override
    public void loadBannerExpressAd(final Activity context, AdSlot adSlot, @NonNull final PtgAdNative.NativeExpressAdListener originalListener) {
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        // Banner results are delivered through the native-express listener type.
        final PtgAdNative.NativeExpressAdListener listener = new NativeExpressAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {

                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            // The candidate count selects the direct, concurrent or serial path.
            int consumerSize = customerList.size();
            if (1 == consumerSize) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                // The single-consumer banner slot is tagged stype 5.
                adSlot.setStype(5);
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadBannerExpressAd(context, adSlot, listener);
            } else {
                //并发
                if (dispatchPolicyCandidate.isConcurrent()) {
                    adSlot.setConcurrent(true);
                    // Concurrent banner loads use the general limit.
                    final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(dispatchPolicyCandidate, listener, MAX_AD_LOAD_TIME_MS);
                    final AtomicInteger concurrentRunningCounter = new AtomicInteger();
                    final List<Runnable> requests = new ArrayList<>();
                    for (final DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        final AdSlot finalSlot = PtgDispatchProviderConcurrentHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        // Each concurrent banner clone is tagged stype 5.
                        finalSlot.setStype(5);
                        if (!concurrentHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon banner request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        finalSlot.setCategoryType(1);
                        // Banner consumers share the holder's native-express concurrent listener.
                        final ConcurrentNativeExpressAdListener adListener = concurrentHolder.getConcurrentNativeExpressAdListener(adSlot, finalSlot, concurrentRunningCounter, originalListener);
                        adListener.notifyStart();
                        requests.add(new Runnable() {
                            @Override
                            public void run() {
                                getProvider(dispatchPolicy).loadBannerExpressAd(context, finalSlot, adListener);
                            }
                        });
                    }
                    for (Runnable request : requests) {
                        request.run();
                    }
                    concurrentHolder.notifyCompleteAllDispatch();
                    concurrentHolder.startTimer();
                } else {
                    // Non-concurrent banner policies use the serial holder.
                    PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(dispatchPolicyCandidate.getBestPriorityPolicy(), dispatchPolicyCandidate.getPriorityExt());
                    for (DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        final AdSlot finalSlot = serialHolder.cloneAdSlot(context, adSlot, dispatchPolicy);
                        // Serial banner clones are tagged stype 5 before the weight check.
                        finalSlot.setStype(5);
                        if (!serialHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon nativeExpressAd request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // Unlike the concurrent branch, the serial branch has a banner-specific
                        // listener.
                        serialHolder.addSerialAdRequest(new SerialBannerAdListener(serialHolder, dispatchPolicy, getProvider(dispatchPolicy), context, finalSlot, originalListener));
                    }
                    serialHolder.load();
                }
            }
        } catch (Exception e) {
            // Exceptions in the banner path become SDK_UNKNOWN errors.
            Logger.e("loadBannerExpressAd 失败，" + e.getMessage());
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_UNKNOWN, "loadBannerExpressAd 失败，" + e.getMessage()));
        }
    }

    /**
     * Follows the same three-way dispatch as loadBrandCard for interaction express ads; it takes
     * an Activity and applies stype 7 once a branch is chosen.
     */
    @Override
    public void loadInteractionExpressAd(final Activity activity, AdSlot adSlot, @NonNull final PtgAdNative.InteractionExpressAdListener originalListener) {
        // Later steps use the tracked slot.
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        final PtgAdNative.InteractionExpressAdListener listener = new InteractionExpressAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {

                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            int consumerSize = customerList.size();
            if (1 == consumerSize) {
                adSlot.setUniqueReq(true);
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                // The single-consumer interaction slot is tagged stype 7 before the direct
                // provider call.
                adSlot.setStype(7);
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadInteractionExpressAd(activity, adSlot, listener);
            } else {
                //并发
                if (dispatchPolicyCandidate.isConcurrent()) {
                    adSlot.setConcurrent(true);
                    // Concurrent interaction loads use the 3000 ms limit.
                    final PtgDispatchProviderConcurrentHolder concurrentHolder = new PtgDispatchProviderConcurrentHolder(dispatchPolicyCandidate, listener, MAX_AD_LOAD_TIME_MS);
                    final AtomicInteger concurrentRunningCounter = new AtomicInteger();
                    final List<Runnable> requests = new ArrayList<>();
                    for (final DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        // Interaction clones are made from the Activity.
                        final AdSlot finalSlot = PtgDispatchProviderConcurrentHolder.cloneAdSlot(activity, adSlot, dispatchPolicy);
                        // Each concurrent clone is tagged stype 7 before its weight check.
                        finalSlot.setStype(7);
                        if (!concurrentHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon interaction ad request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        finalSlot.setCategoryType(1);
                        // The holder's interaction listener, bound to the shared counter.
                        final ConcurrentInteractionExpressAdListener adListener = concurrentHolder.getConcurrentInteractionExpressAdListener(adSlot, finalSlot, concurrentRunningCounter, originalListener);
                        adListener.notifyStart();
                        requests.add(new Runnable() {
                            @Override
                            public void run() {
                                getProvider(dispatchPolicy).loadInteractionExpressAd(activity, finalSlot, adListener);
                            }
                        });
                    }
                    for (Runnable request : requests) {
                        request.run();
                    }
                    concurrentHolder.notifyCompleteAllDispatch();
                    concurrentHolder.startTimer();
                } else {
                    // The serial holder handles non-concurrent interaction policies.
                    PtgDispatchProviderSerialHolder serialHolder = new PtgDispatchProviderSerialHolder(dispatchPolicyCandidate.getBestPriorityPolicy(), dispatchPolicyCandidate.getPriorityExt());
                    for (DispatchPolicyCustomerItem dispatchPolicy : customerList) {
                        final AdSlot finalSlot = serialHolder.cloneAdSlot(activity, adSlot, dispatchPolicy);
                        // Each serial clone is tagged stype 7.
                        finalSlot.setStype(7);
                        if (!serialHolder.checkWeightValid(finalSlot, dispatchPolicyCandidate, dispatchPolicy)) {
                            Logger.d("abandon interaction ad request, consumer == " + dispatchPolicy.getConsumerType() + ", weight == 0");
                            continue;
                        }
                        // Each queued interaction listener carries the Activity, the clone and the
                        // caller's listener.
                        serialHolder.addSerialAdRequest(new SerialInteractionExpressAdListener(serialHolder, dispatchPolicy, getProvider(dispatchPolicy), activity, finalSlot, originalListener));
                    }
                    serialHolder.load();
                }
            }
        } catch (Exception e) {
            // Failures are reported as SDK_UNKNOWN.
            Logger.e("loadInteractionExpressAd 失败，" + e.getMessage());
            listener.onError(new AdErrorImpl(PtgErrorCode.SDK_UNKNOWN, "loadInteractionExpressAd 失败，" + e.getMessage()));
        }
    }

    /**
     * Draw express ads never fan out: only the first candidate is used, whatever the policy's
     * concurrency flag or list size.
     */
    @Override
    public void loadDrawExpressAd(Context context, AdSlot adSlot, @NonNull final PtgAdNative.NativeExpressAdListener originalListener) {
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        // Declared as the concrete wrapper type, but otherwise used like the other wrapped
        // listeners.
        final NativeExpressAdListenerOnMainWrapper listener = new NativeExpressAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {

                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            // A null or empty candidate ends the request with SDK_NULL_PROVIDER.
            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            // A second emptiness check on the list itself. It fails only if isEmpty() reported
            // candidates while getCandidates() returned none.
            if (!customerList.isEmpty()) {
                // The first candidate wins. For example, with candidates [A, B], only A's slot ID
                // becomes the codeID and B is never tried.
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                // stype 101 is set on the slot before the provider call; uniqueReq is not set on
                // this path.
                adSlot.setStype(101);
                // The draw call goes to the first candidate's consumer, or to nullProvider if that
                // type is not registered.
                getProvider(adSlot.getDispatchPolicyCustomerItem()).loadDrawExpressAd(context, adSlot, listener);
            } else {
                // Same error as an empty policy.
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
            }
        } catch (Exception e) {
            Logger.e("loadDrawFeedAd fail，" + e.getMessage());
            // This catch reports with the literal code 50018 instead of SDK_UNKNOWN, along with
            // the exception message.
            listener.onError(new AdErrorImpl(50018, "loadDrawFeedAd fail，" + e.getMessage()));
        }
    }

    /**
     * Opens an interactive activity page through the provider registered under
     * AdProviderType.INTERACTIVE_ACTIVITY, using the policy's interaction URL.
     */
    @Override
    public void loadInteractiveActivityPage(final Context context, AdSlot adSlot, final PtgAdNative.InteractiveActivityAdListener originalListener) {
        adSlot = WorkFlowTrackingManager.getInstance().track(adSlot);
        // Declared as the concrete main-thread wrapper type.
        final InteractiveActivityAdListenerOnMainWrapper listener = new InteractiveActivityAdListenerOnMainWrapper(originalListener);
        try {
            adSlot.setRandomTime(System.currentTimeMillis());
            adSlot.setRandomToken(TOKEN_RANDOM.nextInt(100));
            if (TextUtils.isEmpty(adSlot.getPtgSlotID())) {
                Logger.e("ptgSlotId 为空, 请确认AdSlot参数");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_COEDID, "ptgSlotId 为空, 请确认AdSlot参数"));
                return;
            }
            if (!com.torvalia.adsdk.lib.security.SecurityManager.getInstance().validate()) {

                Logger.e("当前设备环境不安全，请联系客服人员");
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_SECURITY_ERROR, "当前设备环境不安全，请联系客服人员"));
                return;
            }

            DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
            if (null == dispatchPolicyCandidate || dispatchPolicyCandidate.isEmpty()) {
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
                return;
            }
            final List<DispatchPolicyCustomerItem> customerList = dispatchPolicyCandidate.getCandidates();
            // The request proceeds only when the policy carries a non-empty interaction URL;
            // otherwise it fails with SDK_NULL_PROVIDER.
            if (!TextUtils.isEmpty(dispatchPolicyCandidate.getInteractionAdvUrl())) {
                // Takes the first candidate for its slot ID. An empty list here throws, and the
                // catch below turns that into error 50018.
                adSlot.setDispatchPolicyCustomerItem(customerList.get(0));
                // Copies the URL onto the slot so the interactive provider can read it from there.
                adSlot.setInteractionAdvUrl(dispatchPolicyCandidate.getInteractionAdvUrl());
                String codeID = adSlot.getDispatchPolicyCustomerItem().getConsumerSlotId();
                adSlot.setCodeID(codeID);
                adSlot.setStype(101);
                // The provider is chosen by the fixed type constant, not by the candidate's
                // consumer type, so the candidate supplies only the codeID.
                getProvider(AdProviderType.INTERACTIVE_ACTIVITY).loadInteractiveActivityPage(context, adSlot, listener);
            } else {
                // A missing URL reports the same error as having no candidate.
                listener.onError(new AdErrorImpl(PtgErrorCode.SDK_NULL_PROVIDER, "No provider"));
            }
        } catch (Exception e) {
            Logger.e("loadInteractiveActivityPage fail，" + e.getMessage());
            // Exceptions are reported with code 50018.
            listener.onError(new AdErrorImpl(50018, "loadInteractiveActivityPage fail，" + e.getMessage()));
        }
    }

    /**
     * Picks one candidate in proportion to its weight. It returns null if the running sum never
     * passes the random needle, for instance when every weight is 0.
     */
    public DispatchPolicyCustomerItem weightedRandomSelect(DispatchPolicyCandidate dispatchPolicyCandidate) {
        // Null items and items with weight 0 are dropped before the draw.
        List<DispatchPolicyCustomerItem> customerItems = new ArrayList<>();
        for (DispatchPolicyCustomerItem customerItem : dispatchPolicyCandidate.getCandidates()) {
            // Only zero weights are filtered; other values are summed as they are below.
            if (customerItem != null && customerItem.getWeight() != 0) {
                customerItems.add(customerItem);
            }
        }

        // The total comes from the candidate object, not from the filtered list, so the two can
        // differ.
        int totalWeight = dispatchPolicyCandidate.getTotalWeight();

        // nextInt needs a positive bound; a total of 0 or less would throw, so it is raised to 1
        // and the needle becomes 0.
        if (totalWeight <= 0) {
            // 如果总权重不合法，则默认权重为1
            totalWeight = 1;
        }

        // A new Random is created on each call. The needle falls between 0 and totalWeight - 1.
        int needle = new Random().nextInt(totalWeight);

        // Walks the filtered items adding up their weights. The first item whose running sum is
        // greater than the needle is chosen.
        int totalSum = 0;
        for (DispatchPolicyCustomerItem item : customerItems) {
            totalSum += item.getWeight();
            // Example: weights A=30, B=0 and C=70 with a total of 100 leave [A, C]. Needle 29
            // gives A (30 > 29), and needle 45 gives C (30, then 100 > 45).
            if (totalSum > needle) return item;
        }


        // Reached when the running sum never passes the needle. For example, a stated total of 120
        // with weights 30 and 70 returns null for needles 100 to 119.
        return null;
    }

    /**
     * Resolves the consumer for loadAutoRenderAd. As a side effect it writes the chosen policy
     * item and codeID onto the slot.
     */
    private PtgAdNative getProviderByDispatchPolicy(AdSlot adSlot, DispatchPolicyCandidate dispatchPolicyCandidate) {
        PtgAdNative provider = null;

        // 按照权重来，如果有多个，则按照权重随机选择一个

        if (dispatchPolicyCandidate != null && !dispatchPolicyCandidate.isEmpty()) {
            // At most one consumer is chosen; the others in the candidate list are ignored.
            DispatchPolicyCustomerItem dispatchPolicy = weightedRandomSelect(dispatchPolicyCandidate);

            // The slot is changed only when a consumer was actually chosen.
            if (dispatchPolicy != null) {
                adSlot.setDispatchPolicyCustomerItem(dispatchPolicy);
                String codeId = dispatchPolicy.getConsumerSlotId();
                adSlot.setCodeID(codeId);
                String consumerType = dispatchPolicy.getConsumerType();
                // Unlike the other lookup helpers, this map lookup can return null for an
                // unregistered consumer type; getProvider(AdSlot) replaces that null with
                // nullProvider.
                provider = this.provider.get(consumerType);
            } else {
                // A null pick (no weight-valid candidate or needle beyond the weights) is logged
                // and mapped to the fallback.
                Logger.e(TAG + "not support async provider");
                provider = nullProvider;
            }
        } else {
            // A missing or empty policy is also mapped to the fallback.
            Logger.e(TAG + "no candidate");
            provider = nullProvider;
        }

        // May be null only in the unregistered-consumer case above.
        return provider;
    }

    /**
     * Used only by loadAutoRenderAd. It fetches the slot's policy and returns a provider that is
     * never null.
     */
    private PtgAdNative getProvider(AdSlot adSlot) {
        // A null dispatchManager throws here; loadAutoRenderAd catches that and reports
        // SDK_UNKNOWN.
        DispatchPolicyCandidate dispatchPolicyCandidate = dispatchManager.dispatchPolicy(adSlot.getPtgSlotID());
        PtgAdNative provider = getProviderByDispatchPolicy(adSlot, dispatchPolicyCandidate);

        // Guards against the null returned for an unregistered consumer type.
        if (provider == null) {
            provider = nullProvider;
        } else {
            // Logged whenever a non-null provider comes back, including nullProvider itself; the
            // codeID here is whatever the slot holds after selection.
            Logger.d(PtgDispatchProvider.TAG + String.format("请求广告位: %s, 使用消耗方: %s", adSlot.getCodeId(), provider.getName()));
        }

        return provider;
    }
}
