/*
 * Holds one ad slot's dispatch settings parsed from a JSON policy object: slot flags, block
 * packets, eight sets of tracking URLs and the bidding customer entries. unmarshalJsonObject fills
 * all of these in one pass and returns false instead of throwing on bad input. The rest of the
 * class is accessors that hand out the live collections rather than copies. Block packets start
 * from the SDK config's map and are overridden per slot by target hash. Each customer item is
 * parsed with a reference back to this slot and then given this slot's id.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.utils.Logger;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DispatchPolicySlotItem {
    private String slotId;
    private boolean isConcurrent;
    private int priorityPolicy;
    private int priorityPolicyPacingTarget;
    private long creativeAliveDuration;
    private int bidCreativeQuantity;
    /**
     * Keyed by BlockPacket.targetHash, with config entries first and then new slot entries. If a
     * slot packet replaces a config key, that key keeps its original position, because
     * LinkedHashMap keeps insertion order on re-put.
     */
    Map<String, BlockPacket> blockPackets = new LinkedHashMap<>();
    private Set<String> bidTrackingUrls; // 中标跟踪
    private Set<String> impTrackingUrls; // 展示跟踪
    private Set<String> clickTrackingUrls;//点击跟踪
    private Set<String> errorTrackingUrls;//错误跟踪

    //上报跟踪
    private Set<String> bidSucTrackingUrls; // 竞胜跟踪
    /**
     * Filled from "bidSelectedTracking" inside "trackingV2Data", like the other tracking sets.
     */
    private Set<String> bidSelectedTrackingUrls;
    private Set<String> dpTrackingUrls;
    private Set<String> vpTrackingUrls;
    /**
     * Entries come in "slotBidding" array order; duplicates collapse according to
     * DispatchPolicyCustomerItem's equals and hashCode.
     */
    private Set<DispatchPolicyCustomerItem> customerItems = new LinkedHashSet<>();


    /**
     * Starting every tracking set empty lets the getters return a set before any parse. Parsing
     * later replaces these with HashSet instances, so the insertion order is lost.
     */
    public DispatchPolicySlotItem() {
        bidTrackingUrls = new LinkedHashSet<>();
        impTrackingUrls = new LinkedHashSet<>();
        clickTrackingUrls = new LinkedHashSet<>();
        errorTrackingUrls = new LinkedHashSet<>();
        bidSucTrackingUrls = new LinkedHashSet<>();
        bidSelectedTrackingUrls = new LinkedHashSet<>();
        dpTrackingUrls = new LinkedHashSet<>();
        vpTrackingUrls = new LinkedHashSet<>();

    }

    /**
     * Returns true only when every "slotBidding" entry parses; it returns false on the first
     * failing customer or on any exception. Fields already assigned before a failure keep their
     * new values. Missing optional keys default to "", false, 0 or 0L, and bidCreativeQuantity is
     * not read here.
     */
    public boolean unmarshalJsonObject(JSONObject object, DispatchPolicy policy, DispatchSdkConfig sdkConfig) {
        try {
            this.slotId = object.optString("slotId");
            this.isConcurrent = object.optBoolean("isConcurrent");
            this.priorityPolicy = object.optInt("priorityPolicy", 0);
            this.priorityPolicyPacingTarget = object.optInt("priorityPolicyPacingTarget");
            this.creativeAliveDuration =object.optLong("creativeAliveDuration");
            JSONArray blockPacketArray = object.optJSONArray("blockPacket");
            int index;
            // Clearing first makes a second parse replace the old packets instead of adding to
            // them; it clears whatever map setBlockPacketsMap last installed.
            blockPackets.clear();
            // The new map is a shallow copy, so the per-slot puts below never change the config's
            // own map.
            Map<String, BlockPacket> localPackets = new LinkedHashMap<>(sdkConfig.getBlockPacketMap());
            if (blockPacketArray != null) {
                for (index = 0; index < blockPacketArray.length(); index++) {
                    // getJSONObject throws if an element is not an object, which ends the whole
                    // parse with false.
                    JSONObject blockPacketObj = blockPacketArray.getJSONObject(index);
                    if (blockPacketObj != null) {
                        BlockPacket blockPacket = new BlockPacket().parseJson(blockPacketObj);
                        // Illegal packets are dropped without notice. Example: config {A, B} plus
                        // a legal slot packet hashed A and an illegal one hashed C gives {A: slot
                        // packet, B}.
                        if (blockPacket.isLegal()) {
                            localPackets.put(blockPacket.targetHash, blockPacket);
                        }
                    }
                }
            }
            // This runs after the clear, so the map ends up holding exactly the config packets
            // merged with the legal slot packets.
            this.getBlockPacketMap().putAll(localPackets);
            JSONObject trackingData = object.optJSONObject("trackingV2Data");
            // Without "trackingV2Data", every tracking set keeps its previous value: empty after
            // construction, or whatever an earlier parse left.
            if(trackingData != null){
                JSONArray bidSelectedtrackingArray = trackingData.optJSONArray("bidSelectedTracking");
                // Empty strings are skipped and duplicate URLs collapse into one entry. The same
                // pattern repeats for each of the other seven tracking keys below.
                Set<String> bidSelectedtrackingUrlSet = new HashSet<>();
                if (bidSelectedtrackingArray != null) {
                    int len = bidSelectedtrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String trackingUrl = bidSelectedtrackingArray.optString(i);
                        if (!TextUtils.isEmpty(trackingUrl)) {
                            bidSelectedtrackingUrlSet.add(trackingUrl);
                        }
                    }
                }
                // The setter runs even when the array is absent, so a missing key inside
                // trackingV2Data resets that set to empty.
                this.setBidSelectedTrackingUrls(bidSelectedtrackingUrlSet);

                JSONArray bidSuctrackingArray = trackingData.optJSONArray("bidSucTracking");
                Set<String> bidSuctrackingUrlSet = new HashSet<>();
                if (bidSuctrackingArray != null) {
                    int len = bidSuctrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String trackingUrl = bidSuctrackingArray.optString(i);
                        if (!TextUtils.isEmpty(trackingUrl)) {
                            bidSuctrackingUrlSet.add(trackingUrl);
                        }
                    }
                }
                // The "bidSucTracking" URLs go into the set annotated as the win report.
                this.setBidSucTrackingUrls(bidSuctrackingUrlSet);


                JSONArray bidtrackingArray = trackingData.optJSONArray("bidTracking");
                Set<String> bidtrackingUrlSet = new HashSet<>();
                if (bidtrackingArray != null) {
                    int len = bidtrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String trackingUrl = bidtrackingArray.optString(i);
                        if (!TextUtils.isEmpty(trackingUrl)) {
                            bidtrackingUrlSet.add(trackingUrl);
                        }
                    }
                }
                this.setBidTrackingUrls(bidtrackingUrlSet);


                JSONArray clickTrackingArray = trackingData.optJSONArray("clickTracking");
                Set<String> clickTrackingUrlSet = new HashSet<>();
                if (clickTrackingArray != null) {
                    int len = clickTrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String trackingUrl = clickTrackingArray.optString(i);
                        if (!TextUtils.isEmpty(trackingUrl)) {
                            clickTrackingUrlSet.add(trackingUrl);
                        }
                    }
                }
                this.setClickTrackingUrls(clickTrackingUrlSet);


                JSONArray dpTrackingArray = trackingData.optJSONArray("dpTracking");
                Set<String> dpTrackingUrlSet = new HashSet<>();
                if (dpTrackingArray != null) {
                    int len = dpTrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String trackingUrl = dpTrackingArray.optString(i);
                        if (!TextUtils.isEmpty(trackingUrl)) {
                            dpTrackingUrlSet.add(trackingUrl);
                        }
                    }
                }
                this.setDpTrackingUrls(dpTrackingUrlSet);


                JSONArray errorTrackingArray = trackingData.optJSONArray("errorTracking");
                Set<String> errorTrackingUrlSet = new HashSet<>();
                if (errorTrackingArray != null) {
                    int len = errorTrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String trackingUrl = errorTrackingArray.optString(i);
                        if (!TextUtils.isEmpty(trackingUrl)) {
                            errorTrackingUrlSet.add(trackingUrl);
                        }
                    }
                }
                // The "errorTracking" URLs go to the error set read by getErrorTrackingUrls.
                this.setErrorTrackingUrls(errorTrackingUrlSet);


                JSONArray impTrackingArray = trackingData.optJSONArray("impTracking");
                Set<String> impTrackingUrlSet = new HashSet<>();
                if (impTrackingArray != null) {
                    int len = impTrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String trackingUrl = impTrackingArray.optString(i);
                        if (!TextUtils.isEmpty(trackingUrl)) {
                            impTrackingUrlSet.add(trackingUrl);
                        }
                    }
                }
                this.setImpTrackingUrls(impTrackingUrlSet);


                JSONArray vpTrackingArray = trackingData.optJSONArray("vpTracking");
                Set<String> vpTrackingUrlSet = new HashSet<>();
                if (vpTrackingArray != null) {
                    int len = vpTrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String trackingUrl = vpTrackingArray.optString(i);
                        if (!TextUtils.isEmpty(trackingUrl)) {
                            vpTrackingUrlSet.add(trackingUrl);
                        }
                    }
                }
                this.setVpTrackingUrls(vpTrackingUrlSet);
            }

            // getJSONArray is the one required read here: a missing or non-array "slotBidding"
            // throws, and the catch returns false.
            JSONArray customerArray = object.getJSONArray("slotBidding");
            // Clearing first means a reparse never mixes old customer items with new ones.
            customerItems.clear();
            for (index = 0; index < customerArray.length(); index++) {
                // optJSONObject yields null for a non-object entry; that null is passed to the
                // customer parser as is.
                JSONObject customerObj = customerArray.optJSONObject(index);
                DispatchPolicyCustomerItem customerItem = new DispatchPolicyCustomerItem();
                // The parse aborts on the first customer failure, and items added before it stay
                // in customerItems.
                if (!customerItem.unmarshalJsonObject(customerObj, this)) {
                    return false;
                }
                // The slot id is set after the customer's own parse, so it overrides anything that
                // parse assigned.
                customerItem.setSlotId(this.slotId);
                customerItems.add(customerItem);
            }
            return true;
        } catch (Exception e) {
            // The exception is printed and logged, then swallowed, so callers see only the false
            // result.
            e.printStackTrace();
            Logger.e("parse DispatchPolicySlotItem error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the live set, so a caller's changes show up in this slot.
     */
    public Set<String> getBidTrackingUrls() {
        return bidTrackingUrls;
    }

    /**
     * Stores the caller's set as is, with no copy and no null check.
     */
    public void setBidTrackingUrls(Set<String> trackingUrlSet) {
        bidTrackingUrls = trackingUrlSet;
    }
    public Set<String> getImpTrackingUrls() {
        return impTrackingUrls;
    }

    public void setImpTrackingUrls(Set<String> trackingUrlSet) {
        impTrackingUrls = trackingUrlSet;
    }

    /**
     * Set from "creativeAliveDuration", or 0 when the key is missing.
     */
    public long getCreativeAliveDuration() {
        return creativeAliveDuration;
    }

    public void setCreativeAliveDuration(long creativeAliveDuration) {
        this.creativeAliveDuration = creativeAliveDuration;
    }

    public Set<String> getClickTrackingUrls() {
        return clickTrackingUrls;
    }

    public void setClickTrackingUrls(Set<String> clickTrackingUrls) {
        this.clickTrackingUrls = clickTrackingUrls;
    }

    public Set<String> getErrorTrackingUrls() {
        return errorTrackingUrls;
    }

    public void setErrorTrackingUrls(Set<String> errorTrackingUrls) {
        this.errorTrackingUrls = errorTrackingUrls;
    }

    public Set<String> getBidSucTrackingUrls() {
        return bidSucTrackingUrls;
    }

    public void setBidSucTrackingUrls(Set<String> bidSucTrackingUrls) {
        this.bidSucTrackingUrls = bidSucTrackingUrls;
    }

    public Set<String> getBidSelectedTrackingUrls() {
        return bidSelectedTrackingUrls;
    }

    public void setBidSelectedTrackingUrls(Set<String> bidSelectedTrackingUrls) {
        this.bidSelectedTrackingUrls = bidSelectedTrackingUrls;
    }

    public Set<String> getDpTrackingUrls() {
        return dpTrackingUrls;
    }

    public void setDpTrackingUrls(Set<String> dpTrackingUrls) {
        this.dpTrackingUrls = dpTrackingUrls;
    }

    public Set<String> getVpTrackingUrls() {
        return vpTrackingUrls;
    }

    public void setVpTrackingUrls(Set<String> vpTrackingUrls) {
        this.vpTrackingUrls = vpTrackingUrls;
    }

    /**
     * Returns the live set filled by unmarshalJsonObject; clearing it here also clears the slot's
     * customers.
     */
    public Set<DispatchPolicyCustomerItem> getCustomerItems() {
        return customerItems;
    }

    public void setCustomerItems(Set<DispatchPolicyCustomerItem> customerItems) {
        this.customerItems = customerItems;
    }

    /**
     * Never set by unmarshalJsonObject, so it stays 0 unless the setter is called.
     */
    public int getBidCreativeQuantity() {
        return bidCreativeQuantity;
    }

    public void setBidCreativeQuantity(int bidCreativeQuantity) {
        this.bidCreativeQuantity = bidCreativeQuantity;
    }

    /**
     * Returns the same map instance as getBlockPackets.
     */
    public Map<String, BlockPacket> getBlockPacketMap() {
        return blockPackets;
    }

    /**
     * The installed map becomes the one that the next unmarshalJsonObject clears and refills.
     */
    public void setBlockPacketsMap(Map<String, BlockPacket> blockPackets) {
        this.blockPackets = blockPackets;
    }


    /**
     * Empty string when the JSON had no "slotId".
     */
    public String getSlotId() {
        return slotId;
    }

    public boolean isConcurrent() {
        return isConcurrent;
    }

    /**
     * Defaults to 0 when "priorityPolicy" is missing.
     */
    public int getPriorityPolicy() {
        return priorityPolicy;
    }

    public int getPriorityPolicyPacingTarget() {
        return priorityPolicyPacingTarget;
    }

    /**
     * Same live map as getBlockPacketMap.
     */
    public Map<String, BlockPacket> getBlockPackets() {
        return blockPackets;
    }


}
