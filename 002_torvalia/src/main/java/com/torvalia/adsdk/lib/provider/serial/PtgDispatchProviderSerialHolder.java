package com.torvalia.adsdk.lib.provider.serial;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyItem;

public class PtgDispatchProviderSerialHolder {

    public void addDispatchPolicyItem(DispatchPolicyItem dispatchPolicyItem,SerialAdListener listener){

    }

    public void load(){

    }
}
