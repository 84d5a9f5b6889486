/*
 * Holds one customer entry parsed from a policy slot's JSON: its consumer type, consumer slot id,
 * weight, ad key and geo targeting. Every tracking url set, filter list, block packet map and the
 * alive duration are read through from the parent slot passed at parse time. slotId is not read
 * from the JSON; only setSlotId sets it.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One consumer (ad network and its slot) of a policy slot. Tracking urls, filter lists and the
 * creative alive duration come from the parent slot.
 */
public class DispatchPolicyCustomerItem {

    /**
     * Set in unmarshalJsonObject. Every getter that delegates to the parent throws
     * NullPointerException if this is still null.
     */
    private DispatchPolicySlotItem parent;
    private String slotId;
    private String consumerType;
    private String consumerSlotId;
    private int weight;
    private String adKey;
    /**
     * Starts empty and is only appended to, so parsing twice into one object adds to the earlier
     * entries.
     */
    private List<Long> targetingGeo = new ArrayList<>();

    /**
     * Returns false for a missing object or a targetingGeo entry that is not a number.
     */
    public boolean unmarshalJsonObject(JSONObject jsonObject, DispatchPolicySlotItem parent) {
        if (jsonObject == null) {
            return false;
        }
        try {
            // Assigned before any field is read, so even a failed parse leaves the parent set.
            this.parent = parent;
            consumerType = jsonObject.optString("consumerType");
            consumerSlotId = jsonObject.optString("consumerSlotId");
            // optInt returns 0 for a missing or non-numeric weight, so such an item adds nothing
            // to the candidate's total weight.
            weight = jsonObject.optInt("weight");
            adKey = jsonObject.optString("adKey");
            JSONArray geo = jsonObject.optJSONArray("targetingGeo");
            if (geo != null) {
                for (int i = 0; i < geo.length(); i++) {
                    // getLong throws JSONException for an entry it cannot read as a number, and
                    // the catch turns that into a false return. Entries added before it stay in
                    // the list.
                    targetingGeo.add(geo.getLong(i));
                }
            }
            return true;
        } catch (Exception e) {
            Logger.e("parse DispatchPolicyCustomerItem error: " + e.getMessage());
        }
        return false;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getConsumerType() {
        return consumerType;
    }

    public String getConsumerSlotId() {
        return consumerSlotId;
    }

    public int getWeight() {
        return weight;
    }

    public String getAdKey() {
        return adKey;
    }

    public List<Long> getTargetingGeo() {
        return targetingGeo;
    }

    /**
     * From here on, every getter reads the parent slot at call time, so all items of one slot
     * share the same values.
     */
    public long getCreativeAliveDuration() {
        return parent.getCreativeAliveDuration();
    }

    public Set<String> getBidTrackingUrls() {
        return parent.getBidTrackingUrls();
    }

    public Set<String> getBidSucTrackingUrls() {
        return parent.getBidSucTrackingUrls();
    }

    public Set<String> getBidSelectedTrackingUrls() {
        return parent.getBidSelectedTrackingUrls();
    }

    public Set<String> getImpTrackingUrls() {
        return parent.getImpTrackingUrls();
    }

    public Set<String> getClickTrackingUrls() {
        return parent.getClickTrackingUrls();
    }

    public Set<String> getErrorTrackingUrls() {
        return parent.getErrorTrackingUrls();
    }

    public Set<String> getDpTrackingUrls() {
        return parent.getDpTrackingUrls();
    }

    public Set<String> getVpTrackingUrls() {
        return parent.getVpTrackingUrls();
    }

    public Set<String> getFilterTrackingUrls() {
        return parent.getFilterTrackingUrls();
    }

    public Set<String> getBlackAppList() {
        return parent.getBlackAppList();
    }

    public Set<String> getBlackKeywordList() {
        return parent.getBlackKeywordList();
    }

    public Set<String> getWhiteAppList() {
        return parent.getWhiteAppList();
    }

    public Set<String> getWhiteKeywordList() {
        return parent.getWhiteKeywordList();
    }

    public Map<String, BlockPacket> getBlockPackets() {
        return parent.getBlockPackets();
    }
}
