package com.torvalia.adsdk.lib.dispatcher.filter;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;

/**
 * Decides whether a policy item may be dispatched.
 */
public interface PolicyFilter {

    boolean start();

    boolean matchPolicyItem(DispatchPolicyCustomerItem item);
}
