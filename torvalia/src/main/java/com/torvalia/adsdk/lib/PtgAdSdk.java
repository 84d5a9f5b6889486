/*
 * Sets up the SDK once and holds the results in static fields: the application context, the app's
 * PtgSDKConfig, and the ad and render providers that getAdNative and getAdRender return. init
 * installs the logger, then builds a DispatchManager from nested policy loaders and starts it with
 * a callback. It then wraps the app's providers in two dispatching providers that share that
 * manager. Each successful policy load writes fetched settings into the config and parses keyword
 * rules, and the first success also adds a geo filter. Until init finishes, getAdNative gives null
 * and getAdRender gives the default provider.
 */
package com.torvalia.adsdk.lib;

import android.content.Context;

import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.filter.GeoFilter;
import com.torvalia.adsdk.lib.dispatcher.filter.ProviderAdapterFilter;
import com.torvalia.adsdk.lib.dispatcher.loader.ClientVerifyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.HttpConfigPolicyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoaderCallback;
import com.torvalia.adsdk.lib.dispatcher.loader.SharedPreferencePolicyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.TimerPolicyCallbackWrapper;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.provider.PtgDispatchProvider;
import com.torvalia.adsdk.lib.provider.render.DefaultPtgRenderProvider;
import com.torvalia.adsdk.lib.provider.render.PtgDispatchRenderProvider;
import com.torvalia.adsdk.lib.security.RegularPools;
import com.torvalia.adsdk.lib.tracking.ActionFrequencyManager;
import com.torvalia.adsdk.lib.tracking.TrackingErrorHandler;
import com.torvalia.adsdk.lib.utils.FormatLogger;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.MutexLogger;
import com.torvalia.adsdk.lib.utils.PluginLogger;
import com.torvalia.adsdk.lib.utils.PluginUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK入口：init 之后通过 getAdNative() / getAdRender() 加载广告
 */
public class PtgAdSdk {
    /**
     * Holds the application context rather than the one passed in, so this static reference does
     * not keep an Activity alive.
     */
    private static Context context;
    private static PtgSDKConfig config;
    private static PtgDispatchProvider adNative;
    /**
     * Set at class load so getAdRender never returns null; init replaces it with the dispatching
     * render provider.
     */
    private static PtgAdRender adRender = new DefaultPtgRenderProvider();

    /**
     * providers: the ad-network providers the app ships; each load is dispatched among them by the
     * policy fetched from the config server.
     */
    public static void init(Context appContext, PtgSDKConfig sdkConfig, PtgAdNative... providers) {
        context = appContext.getApplicationContext();
        config = sdkConfig;
        PluginLogger pluginLogger = new PluginLogger();
        Logger.setLogger(new MutexLogger(pluginLogger, new FormatLogger()));
        // sdkConfig must not be null, since its media id is read here and a null config throws.
        PluginUtils.init(context, config.getMediaId());
        pluginLogger.install();
        ActionFrequencyManager.getInstance().init();

        com.torvalia.adsdk.lib.interf.Error errorTracker = TrackingErrorHandler.getErrorTracker();
        // Flags whether the geo filter has been added, so later policy successes do not add a
        // second GeoFilter.
        final AtomicBoolean geoAdded = new AtomicBoolean();
        // The loaders nest with SharedPreferencePolicyLoader outermost and HttpConfigPolicyLoader
        // innermost. The verify url is read from config at this point, so changing it after init
        // does not reach ClientVerifyLoader.
        final DispatchManager dm = new DispatchManager(new SharedPreferencePolicyLoader(
                new ClientVerifyLoader(new HttpConfigPolicyLoader("", errorTracker, true),
                        config.getVerifyUrl(), errorTracker), context));
        // The provider filter is added before dm.start, while the geo filter is only added later
        // from the success callback.
        ProviderAdapterFilter providerFilter = new ProviderAdapterFilter();
        providerFilter.start();
        dm.addFilter(providerFilter);
        dm.start(new TimerPolicyCallbackWrapper(dm, new PolicyLoaderCallback() {
            @Override
            public void onSuccess(DispatchPolicy policy, DispatchSdkConfig sdkConfig) {
                // This runs before the geo filter is built below, so the url and token that the
                // filter reads come from this policy.
                sdkConfig.overwrite(context, config);
                // Both keyword lists go to RegularPools on every successful load, not only the
                // first.
                RegularPools.parseRule(sdkConfig.getBlackKeywordList());
                RegularPools.parseRule(sdkConfig.getWhiteKeywordList());
                // The geo fetcher copies url and token when built, so it waits for the first config.
                if (geoAdded.compareAndSet(false, true)) {
                    GeoFilter geoFilter = new GeoFilter(new GeoFilter.HttpGeoFetcher(config.getGeoParserUrl(), config.getGeoParserToken()));
                    geoFilter.start();
                    dm.addFilter(geoFilter);
                }
            }

            @Override
            public void onError(String msg) {
                Logger.e("Policy 加载失败: " + msg);
            }

            // The raw data is cached by SharedPreferencePolicyLoader and dumped by HttpConfigPolicyLoader.
            @Override
            public void onPolicyRawData(String rawStr) {
            }

            @Override
            public void onSdkConfigRawData(String rawStr) {
            }
        }));
        // The same manager instance is registered globally here and given to both dispatching
        // providers below.
        PtgAdSdkInternal.getInstance().setGlobalDispatcherManager(dm);

        PtgDispatchProvider dispatcher = new PtgDispatchProvider().setDispatchManager(dm);
        PtgDispatchRenderProvider renderDispatcher = new PtgDispatchRenderProvider().setDispatchManager(dm);
        // Each app provider goes to both dispatchers in the given order. An empty providers array
        // leaves both dispatchers with none, and init still completes.
        for (PtgAdNative provider : providers) {
            dispatcher.addProvider(provider);
            renderDispatcher.addProvider(provider);
        }
        // Only the ad dispatcher receives the context. The installed names and providers recorded
        // next come from it, not from renderDispatcher.
        dispatcher.init(context);
        PtgAdSdkInternal.getInstance().setInstalledProviderNames(dispatcher.getInstalledProviderNames());
        PtgAdSdkInternal.getInstance().setInstalledProviders(dispatcher.getInstallProviders());
        // These are assigned last, so if any earlier step throws, getAdNative stays null and
        // getAdRender stays the default.
        adNative = dispatcher;
        adRender = renderDispatcher;
    }

    public static Context getContext() {
        return context;
    }

    public static PtgSDKConfig getConfig() {
        return config;
    }

    /**
     * Null until init has run.
     */
    public static PtgAdNative getAdNative() {
        return adNative;
    }

    /**
     * Answers every load with 50006 until init has run.
     */
    public static PtgAdRender getAdRender() {
        return adRender;
    }
}
