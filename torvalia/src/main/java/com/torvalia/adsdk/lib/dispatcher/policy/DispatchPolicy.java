package com.torvalia.adsdk.lib.dispatcher.policy;

import com.torvalia.adsdk.lib.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The slots of one policy document, by slot id.
 */
public class DispatchPolicy {

    private final Map<String, DispatchPolicySlotItem> slots = new HashMap<>();

    /**
     * Parses the "slots" array against the config parsed from the same document. Returns false
     * when the array is missing or any slot fails.
     */
    public boolean unmarshalJson(String json, DispatchSdkConfig config) {
        try {
            JSONArray array = new JSONObject(json).getJSONArray("slots");
            for (int i = 0; i < array.length(); i++) {
                DispatchPolicySlotItem slot = new DispatchPolicySlotItem();
                if (!slot.unmarshalJsonObject(array.getJSONObject(i), this, config)) {
                    return false;
                }
                slots.put(slot.getSlotId(), slot);
            }
            return true;
        } catch (Exception e) {
            Logger.e("parse DispatchPolicy error: " + e.getMessage());
        }
        return false;
    }

    public DispatchPolicySlotItem getSlot(String slotId) {
        return slots.get(slotId);
    }
}
