/*
 * Abstract base for serial ad listeners; subclasses supply the request, load and custom-error
 * hooks, and each instance starts with an empty list of policy items.
 */
package com.torvalia.adsdk.lib.provider.serial;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyItem;

import java.util.ArrayList;

public abstract class SerialAdListener {

    private ArrayList<DispatchPolicyItem> candidates = new ArrayList<>();

    public abstract void onRequest();

    public abstract void doOnLoad();

    public abstract void doOnErrorCustom(int errorCode, String errorMsg);
}
