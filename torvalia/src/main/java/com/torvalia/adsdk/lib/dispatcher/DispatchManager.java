package com.torvalia.adsdk.lib.dispatcher;

import com.torvalia.adsdk.lib.dispatcher.filter.PolicyFilter;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoaderCallback;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicySlotItem;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the policy loader chain, keeps the newest policy and config it delivers, and answers each
 * slot with its items that pass every filter. Filters are started by their owner, not here.
 */
public class DispatchManager {

    private final PolicyLoader loader;
    private final List<PolicyFilter> filters = new CopyOnWriteArrayList<>();
    private volatile DispatchPolicy policy;
    private volatile DispatchSdkConfig sdkConfig;

    public DispatchManager(PolicyLoader loader) {
        this.loader = loader;
    }

    public void addFilter(PolicyFilter filter) {
        filters.add(filter);
    }

    public void start(final PolicyLoaderCallback callback) {
        loader.start(new PolicyLoaderCallback() {
            @Override
            public void onSuccess(DispatchPolicy policy, DispatchSdkConfig sdkConfig) {
                // The callback runs first, so loads see the policy only with its filters in place.
                callback.onSuccess(policy, sdkConfig);
                DispatchManager.this.policy = policy;
                DispatchManager.this.sdkConfig = sdkConfig;
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }

            @Override
            public void onPolicyRawData(String rawStr) {
                callback.onPolicyRawData(rawStr);
            }

            @Override
            public void onSdkConfigRawData(String rawStr) {
                callback.onSdkConfigRawData(rawStr);
            }
        });
    }

    /**
     * Null before any policy arrives or for a slot the policy does not hold.
     */
    public DispatchPolicyCandidate dispatchPolicy(String slotId) {
        DispatchPolicy current = policy;
        DispatchPolicySlotItem slot = current == null ? null : current.getSlot(slotId);
        if (slot == null) {
            return null;
        }
        List<DispatchPolicyCustomerItem> items = new ArrayList<>();
        for (DispatchPolicyCustomerItem item : slot.getCustomerItems()) {
            if (matches(item)) {
                items.add(item);
            }
        }
        return new DispatchPolicyCandidate(slot, items);
    }

    private boolean matches(DispatchPolicyCustomerItem item) {
        for (PolicyFilter filter : filters) {
            if (!filter.matchPolicyItem(item)) {
                return false;
            }
        }
        return true;
    }
}
