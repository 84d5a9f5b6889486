/*
 * Serves the dispatch policy and SDK config cached in shared preferences, then always asks the
 * fallback loader for fresh data. Fresh raw strings from the fallback are written back to the same
 * preference keys, so the next load finds them. A valid cache therefore gives the callback two
 * results: the cached one at once, then the fresh one.
 */
package com.torvalia.adsdk.lib.dispatcher.loader;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.SharedPreferencedUtil;

public class SharedPreferencePolicyLoader implements PolicyLoader {

    private static final String TAG = "SharedPreferenceLoader";
    private PolicyLoader failLoader;
    /**
     * Stored, but the preference reads and writes below use PtgAdSdk.getContext().
     */
    private Context context;

    public SharedPreferencePolicyLoader(PolicyLoader failLoader, Context context) {
        this.failLoader = failLoader;
        this.context = context;
    }

    @Override
    public void start(PolicyLoaderCallback callback) {
        load(callback);
    }

    @Override
    public void load(final PolicyLoaderCallback callback) {
        // Both keys must be present; if either is missing, the cache is skipped entirely.
        String policyRaw = SharedPreferencedUtil.getString(PtgAdSdk.getContext(),"ptg_sdk_config", "policy");
        final String configRaw = SharedPreferencedUtil.getString(PtgAdSdk.getContext(),"ptg_sdk_config", "config");

        if (TextUtils.isEmpty(policyRaw) || TextUtils.isEmpty(configRaw)) {
            Logger.e("SharedPreferencePolicyLoader cache no data");
            reload(callback, true);
        } else {
            DispatchPolicy policy = new DispatchPolicy();
            DispatchSdkConfig sdkConfig = new DispatchSdkConfig();

            // The config is parsed first because policy parsing takes it; if the config fails, the
            // policy is not parsed.
            if (sdkConfig.unmarshalJson(configRaw) && policy.unmarshalJson(policyRaw, sdkConfig)) {
                Logger.e("SharedPreferencePolicyLoader use cache");
                // The callback must be non-null; it is called with no check.
                callback.onSuccess(policy, sdkConfig);
                // The fallback load still runs after a cache hit, so the callback can receive a
                // second onSuccess with newer data.
                reload(callback, true);
            } else {
                Logger.e("SharedPreferencePolicyLoader cache data load fail");
                reload(callback, true);
            }
        }
    }

    /**
     * Returns false without calling the callback when there is no fallback loader, so a cache miss
     * then yields no result at all. Every shown call passes true for forceCallbackLoaded.
     */
    private boolean reload(final PolicyLoaderCallback callback, final boolean forceCallbackLoaded) {
        Logger.e("reload Policy");

        if (failLoader == null) {
            return false;
        }
        failLoader.load(new PolicyLoaderCallback() {
            @Override
            public void onSuccess(DispatchPolicy policy, DispatchSdkConfig sdkConfig) {
                if (forceCallbackLoaded) {
                    callback.onSuccess(policy, sdkConfig);
                }
                Logger.e("OnPolicyRawData OnSuccess");
            }

            @Override
            public void onError(String msg) {
                if (forceCallbackLoaded) {
                    callback.onError(msg);
                }

                Logger.e("OnPolicyRawData OnError");
            }

            @Override
            public void onPolicyRawData(String rawStr) {
                // The cache is written before forwarding, so it is updated whether or not the
                // callback is told.
                SharedPreferencedUtil.putString(PtgAdSdk.getContext(),"ptg_sdk_config", "policy", rawStr);
                if (forceCallbackLoaded) {
                    callback.onPolicyRawData(rawStr);
                }
                Logger.e("OnPolicyRawData refresh cache");
            }

            @Override
            public void onSdkConfigRawData(String rawStr) {
                SharedPreferencedUtil.putString(PtgAdSdk.getContext(),"ptg_sdk_config", "config", rawStr);
                if (forceCallbackLoaded) {
                    callback.onSdkConfigRawData(rawStr);
                }
                Logger.e("onSdkConfigRawData refresh cache");
            }
        });
        return true;
    }
}
