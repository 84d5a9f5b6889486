/*
 * Policy filter that keeps an item only if its consumer type is among the provider names installed
 * in PtgAdSdkInternal. Null items and empty consumer types are rejected, and start() needs no
 * setup.
 */
package com.torvalia.adsdk.lib.dispatcher.filter;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;

import java.util.Set;

public class ProviderAdapterFilter implements PolicyFilter {
    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean matchPolicyItem(DispatchPolicyCustomerItem item) {
        Set<String> providerNames = PtgAdSdkInternal.getInstance().getInstalledProviderNames();
        return (item != null && !TextUtils.isEmpty(item.getConsumerType())
                && providerNames.contains(item.getConsumerType()));
    }
}
