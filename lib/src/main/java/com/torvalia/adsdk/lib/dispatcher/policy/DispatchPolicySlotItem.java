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

/**
 * Routing policy for one ad slot, filled from JSON: flags, block packets, tracking URL sets and
 * the bidders (customer items) for the slot.
 */
public class DispatchPolicySlotItem {
    private String slotId;
    private boolean isConcurrent;
    private int priorityPolicy;
    private int priorityPolicyPacingTarget;
    private long creativeAliveDuration;
    private int bidCreativeQuantity;
    /**
     * Keyed by BlockPacket.targetHash. LinkedHashMap keeps the order in which packets were merged,
     * so SDK-wide packets come before ones added only by this slot.
     */
    Map<String, BlockPacket> blockPackets = new LinkedHashMap<>();
    private Set<String> bidTrackingUrls; // 中标跟踪
    private Set<String> impTrackingUrls; // 展示跟踪
    private Set<String> clickTrackingUrls;//点击跟踪
    private Set<String> errorTrackingUrls;//错误跟踪

    //上报跟踪
    private Set<String> bidSucTrackingUrls; // 竞胜跟踪
    private Set<String> bidSelectedTrackingUrls;
    private Set<String> dpTrackingUrls;
    private Set<String> vpTrackingUrls;
    /**
     * Every bidder parsed for this slot. The LinkedHashSet keeps the order of the "slotBidding"
     * array.
     */
    private Set<DispatchPolicyCustomerItem> customerItems = new LinkedHashSet<>();


    /**
     * All tracking sets start empty and non-null, so getters are usable before parsing and when
     * "trackingV2Data" is absent.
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
     * Returns false if anything throws, if "slotBidding" is missing or if any bidder fails to
     * parse. Fields assigned before the failure keep their new values.
     */
    public boolean unmarshalJsonObject(JSONObject object, DispatchPolicy policy, DispatchSdkConfig sdkConfig) {
        try {
            this.slotId = object.optString("slotId");
            this.isConcurrent = object.optBoolean("isConcurrent");
            // A missing key gives 0 here, as it does for the other opt reads. A missing
            // isConcurrent gives false.
            this.priorityPolicy = object.optInt("priorityPolicy", 0);
            this.priorityPolicyPacingTarget = object.optInt("priorityPolicyPacingTarget");
            this.creativeAliveDuration =object.optLong("creativeAliveDuration");
            JSONArray blockPacketArray = object.optJSONArray("blockPacket");
            int index_i;
            // Cleared first so packets from an earlier parse do not survive into this one.
            blockPackets.clear();
            // Works on a copy so the shared SDK config map is never modified. Slot packets with
            // the same targetHash replace the SDK ones and keep that key's position.
            Map<String, BlockPacket> localPackets = new LinkedHashMap<>(sdkConfig.getBlockPacketMap());
            if (blockPacketArray != null) {
                for (index_i = 0; index_i < blockPacketArray.length(); index_i++) {
                    JSONObject blockPacketObj = blockPacketArray.getJSONObject(index_i);
                    if (blockPacketObj != null) {
                        BlockPacket single = new BlockPacket().parseJson(blockPacketObj);
                        // Packets that fail isLegal() are skipped without an error.
                        if (single.isLegal()) {
                            localPackets.put(single.targetHash, single);
                        }
                    }
                }
            }
            // Merges into whatever map the getter returns now, which may be one passed to
            // setBlockPacketsMap.
            this.getBlockPacketMap().putAll(localPackets);
            // Without this object the tracking sets keep their current contents. With it, all
            // eight sets are replaced, and a missing array gives an empty set.
            JSONObject V2TrackingObj = object.optJSONObject("trackingV2Data");
            if(V2TrackingObj != null){
                JSONArray bidSelectedtrackingArray = V2TrackingObj.optJSONArray("bidSelectedTracking");
                // A HashSet drops duplicates and does not keep the array order, unlike the
                // LinkedHashSet from the constructor. Empty or null entries are skipped.
                Set<String> bidSelectedtrackingUrlSet = new HashSet<>();
                if (bidSelectedtrackingArray != null) {
                    int len = bidSelectedtrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String tracking_url = bidSelectedtrackingArray.optString(i);
                        if (!TextUtils.isEmpty(tracking_url)) {
                            bidSelectedtrackingUrlSet.add(tracking_url);
                        }
                    }
                }
                this.setBidSelectedTrackingUrls(bidSelectedtrackingUrlSet);

                JSONArray bidSuctrackingArray = V2TrackingObj.optJSONArray("bidSucTracking");
                Set<String> bidSuctrackingUrlSet = new HashSet<>();
                if (bidSuctrackingArray != null) {
                    int len = bidSuctrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String tracking_url = bidSuctrackingArray.optString(i);
                        if (!TextUtils.isEmpty(tracking_url)) {
                            bidSuctrackingUrlSet.add(tracking_url);
                        }
                    }
                }
                this.setBidSucTrackingUrls(bidSuctrackingUrlSet);


                JSONArray bidtrackingArray = V2TrackingObj.optJSONArray("bidTracking");
                Set<String> bidtrackingUrlSet = new HashSet<>();
                if (bidtrackingArray != null) {
                    int len = bidtrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String tracking_url = bidtrackingArray.optString(i);
                        if (!TextUtils.isEmpty(tracking_url)) {
                            bidtrackingUrlSet.add(tracking_url);
                        }
                    }
                }
                this.setBidTrackingUrls(bidtrackingUrlSet);


                JSONArray clickTrackingArray = V2TrackingObj.optJSONArray("clickTracking");
                Set<String> clickTrackingUrlSet = new HashSet<>();
                if (clickTrackingArray != null) {
                    int len = clickTrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String tracking_url = clickTrackingArray.optString(i);
                        if (!TextUtils.isEmpty(tracking_url)) {
                            clickTrackingUrlSet.add(tracking_url);
                        }
                    }
                }
                this.setClickTrackingUrls(clickTrackingUrlSet);


                JSONArray dpTrackingArray = V2TrackingObj.optJSONArray("dpTracking");
                Set<String> dpTrackingUrlSet = new HashSet<>();
                if (dpTrackingArray != null) {
                    int len = dpTrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String tracking_url = dpTrackingArray.optString(i);
                        if (!TextUtils.isEmpty(tracking_url)) {
                            dpTrackingUrlSet.add(tracking_url);
                        }
                    }
                }
                this.setDpTrackingUrls(dpTrackingUrlSet);


                JSONArray errorTrackingArray = V2TrackingObj.optJSONArray("errorTracking");
                Set<String> errorTrackingUrlSet = new HashSet<>();
                if (errorTrackingArray != null) {
                    int len = errorTrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String tracking_url = errorTrackingArray.optString(i);
                        if (!TextUtils.isEmpty(tracking_url)) {
                            errorTrackingUrlSet.add(tracking_url);
                        }
                    }
                }
                this.setErrorTrackingUrls(errorTrackingUrlSet);


                JSONArray impTrackingArray = V2TrackingObj.optJSONArray("impTracking");
                Set<String> impTrackingUrlSet = new HashSet<>();
                if (impTrackingArray != null) {
                    int len = impTrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String tracking_url = impTrackingArray.optString(i);
                        if (!TextUtils.isEmpty(tracking_url)) {
                            impTrackingUrlSet.add(tracking_url);
                        }
                    }
                }
                this.setImpTrackingUrls(impTrackingUrlSet);


                JSONArray vpTrackingArray = V2TrackingObj.optJSONArray("vpTracking");
                Set<String> vpTrackingUrlSet = new HashSet<>();
                if (vpTrackingArray != null) {
                    int len = vpTrackingArray.length();
                    for (int i = 0; i < len; i++) {
                        String tracking_url = vpTrackingArray.optString(i);
                        if (!TextUtils.isEmpty(tracking_url)) {
                            vpTrackingUrlSet.add(tracking_url);
                        }
                    }
                }
                this.setVpTrackingUrls(vpTrackingUrlSet);
            }

            // getJSONArray throws when "slotBidding" is missing or is not an array. The catch
            // turns that into false, so a slot must list its bidders.
            JSONArray customerArray = object.getJSONArray("slotBidding");
            customerItems.clear();
            for (index_i = 0; index_i < customerArray.length(); index_i++) {
                JSONObject customerObj = customerArray.optJSONObject(index_i);
                DispatchPolicyCustomerItem subItem = new DispatchPolicyCustomerItem();
                // Stops at the first bidder that fails. Bidders added before it stay in
                // customerItems.
                if (!subItem.unmarshalJsonObject(customerObj, this)) {
                    return false;
                }
                // Set after the bidder's own parse, so this slot's id always wins.
                subItem.setSlotId(this.slotId);
                customerItems.add(subItem);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("parse DispatchPolicySlotItem error: " + e.getMessage());
            return false;
        }
    }

    public Set<String> getBidTrackingUrls() {
        return bidTrackingUrls;
    }

    /**
     * Setters store the given set itself, and getters return the live set, so changes through
     * either reference are shared.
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

    public Set<DispatchPolicyCustomerItem> getCustomerItems() {
        return customerItems;
    }

    public void setCustomerItems(Set<DispatchPolicyCustomerItem> customerItems) {
        this.customerItems = customerItems;
    }

    /**
     * Not read by unmarshalJsonObject. It changes only through its setter.
     */
    public int getBidCreativeQuantity() {
        return bidCreativeQuantity;
    }

    public void setBidCreativeQuantity(int bidCreativeQuantity) {
        this.bidCreativeQuantity = bidCreativeQuantity;
    }

    public Map<String, BlockPacket> getBlockPacketMap() {
        return blockPackets;
    }

    public void setBlockPacketsMap(Map<String, BlockPacket> blockPackets) {
        this.blockPackets = blockPackets;
    }


    public String getSlotId() {
        return slotId;
    }

    public boolean isConcurrent() {
        return isConcurrent;
    }

    public int getPriorityPolicy() {
        return priorityPolicy;
    }

    public int getPriorityPolicyPacingTarget() {
        return priorityPolicyPacingTarget;
    }

    /**
     * Returns the same map as getBlockPacketMap().
     */
    public Map<String, BlockPacket> getBlockPackets() {
        return blockPackets;
    }


}
