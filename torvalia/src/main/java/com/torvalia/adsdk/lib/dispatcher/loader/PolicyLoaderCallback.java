/*
 * Receives what a PolicyLoader step produces; DispatchManager forwards every callback to its
 * caller and stores the policy and config after onSuccess.
 */
package com.torvalia.adsdk.lib.dispatcher.loader;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;

public interface PolicyLoaderCallback {

    void onSuccess(DispatchPolicy policy, DispatchSdkConfig sdkConfig);

    void onError(String msg);

    /**
     * The raw policy text, for the cache.
     */
    void onPolicyRawData(String rawStr);

    void onSdkConfigRawData(String rawStr);
}
