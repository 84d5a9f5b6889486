/*
 * Builds one ad slot's dispatch settings from a JSON object and merges them with the SDK-wide
 * defaults held by DispatchSdkConfig. unmarshalJsonObject reads the scalar fields and appends the
 * slot id to the interaction URL. It then merges block packets and the app and keyword black and
 * white lists with the config's, replaces the tracking URL sets from "trackingV2Data", and finally
 * builds one DispatchPolicyCustomerItem per "slotBidding" entry, handing each item this slot. The
 * getters return the live field objects, so a caller that mutates a returned set or map changes
 * this slot's state directly.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import android.net.Uri;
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

    /**
     * Read from "slotId"; it is also appended to interactionAdvUrl and copied into every customer
     * item after that item is parsed.
     */
    private String slotId;

    private boolean isConcurrent;
    /**
     * Like the other scalar fields, this falls back to 0 when the key is missing or is not a
     * number.
     */
    private int priorityPolicy;
    private int priorityPolicyPacingTarget;
    private String interactionAdvUrl;
    private long creativeAliveDuration;

    /**
     * Unordered HashSets; after parsing, each holds the slot's own entries plus the config's, with
     * duplicates collapsed.
     */
    private Set<String> whiteKeywordList;
    private Set<String> blackKeywordList;
    private Set<String> whiteAppList;
    private Set<String> blackAppList;

    /**
     * These start as empty LinkedHashSets, but parsing "trackingV2Data" swaps in plain HashSets,
     * so parsed URLs do not keep their JSON order.
     */
    private Set<String> bidTrackingUrls;
    private Set<String> impTrackingUrls;
    private Set<String> clickTrackingUrls;
    private Set<String> errorTrackingUrls;
    private Set<String> bidSucTrackingUrls;
    private Set<String> bidSelectedTrackingUrls;
    private Set<String> dpTrackingUrls;
    private Set<String> vpTrackingUrls;
    private Set<String> filterTrackingUrls;
    private Set<DispatchPolicyCustomerItem> customerItems;

    private int bidCreativeQuantity;

    /**
     * Keyed by BlockPacket.targetHash; the LinkedHashMap keeps insertion order, which after
     * parsing puts the config's keys first and then any new slot-only keys.
     */
    Map<String, BlockPacket> blockPackets;

    /**
     * Every collection is created here, so the getters of an item that was never parsed return
     * empty collections rather than null.
     */
    public DispatchPolicySlotItem() {

        blockPackets = new LinkedHashMap<>();
        customerItems = new LinkedHashSet<>();

        this.bidTrackingUrls = new LinkedHashSet<>();
        this.impTrackingUrls = new LinkedHashSet<>();
        this.clickTrackingUrls = new LinkedHashSet<>();
        this.errorTrackingUrls = new LinkedHashSet<>();
        this.bidSucTrackingUrls = new LinkedHashSet<>();
        this.bidSelectedTrackingUrls = new LinkedHashSet<>();
        this.dpTrackingUrls = new LinkedHashSet<>();
        this.vpTrackingUrls = new LinkedHashSet<>();
        this.filterTrackingUrls = new LinkedHashSet<>();
        this.whiteAppList = new HashSet<>();
        this.whiteKeywordList = new HashSet<>();
        this.blackKeywordList = new HashSet<>();
        this.blackAppList = new HashSet<>();
    }

    /**
     * Returns true only when every step succeeds and every bidding entry parses. On a false
     * return, fields already assigned before the failure keep their new values.
     */
    public boolean unmarshalJsonObject(JSONObject jsonObject, DispatchPolicy policy, DispatchSdkConfig config) {
        try {
            slotId = jsonObject.optString("slotId");
            interactionAdvUrl = jsonObject.optString("interactionAdvUrl");
            isConcurrent = jsonObject.optBoolean("isConcurrent");
            priorityPolicy = jsonObject.optInt("priorityPolicy", 0);
            priorityPolicyPacingTarget = jsonObject.optInt("priorityPolicyPacingTarget");
            creativeAliveDuration = jsonObject.optLong("creativeAliveDuration");
            bidCreativeQuantity = jsonObject.optInt("bidCreativeQuantity");

            if (!TextUtils.isEmpty(interactionAdvUrl)) {
                try {
                    Uri uri = Uri.parse(interactionAdvUrl);
                    interactionAdvUrl = uri.buildUpon().appendQueryParameter("slotId", slotId).build().toString();
                } catch (Exception ignored) {
                }
            }

            JSONArray jsonArray = jsonObject.optJSONArray("blockPacket");
            // The map is cleared first so that it holds only the result of this parse. The black
            // and white lists below are not cleared and only accumulate.
            blockPackets.clear();

            // Works on a copy so that putting slot packets never alters the config's own map. A
            // slot packet whose targetHash matches a global one replaces it. For example, global
            // {h1:A} plus slot [h1:B, h2:C] gives {h1:B, h2:C}.
            Map<String, BlockPacket> globalBlocks = new LinkedHashMap<>(config.getBlockPacketMap());

            if (jsonArray != null) {
                BlockPacket blockPacket = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws when an element is not an object, which sends control
                    // to the outer catch and makes the whole parse return false.
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object != null) {
                        blockPacket = new BlockPacket().parseJson(object);
                        // Packets failing isLegal are dropped silently instead of failing the
                        // parse.
                        if (blockPacket.isLegal()) {
                            globalBlocks.put(blockPacket.targetHash, blockPacket);
                        }
                    }
                }
            }

            // Fills the just-cleared map, so the result is exactly the merged copy.
            getBlockPacketMap().putAll(globalBlocks);

            String temp;

            jsonArray = jsonObject.optJSONArray("blackAppList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    getBlackAppList().add(jsonArray.getString(i));
                }
            }

            // Config entries are added after the slot's own entries; because this is a set, names
            // present in both appear once.
            getBlackAppList().addAll(config.getBlackAppList());


            jsonArray = jsonObject.optJSONArray("blackKeywordList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    getBlackKeywordList().add(jsonArray.optString(i));
                }
            }

            getBlackKeywordList().addAll(config.getBlackKeywordList());

            jsonArray = jsonObject.optJSONArray("whiteAppList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    getWhiteAppList().add(jsonArray.optString(i));
                }
            }

            getWhiteAppList().addAll(config.getWhiteAppList());

            jsonArray = jsonObject.optJSONArray("whiteKeywordList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    getWhiteKeywordList().add(jsonArray.optString(i));
                }
            }

            getWhiteKeywordList().addAll(config.getWhiteKeywordList());

            Set<String> trackingUrlList = null;

            // When "trackingV2Data" is absent, every tracking set keeps its previous value. When
            // it is present, each of the first eight keys replaces its set even if its array is
            // missing, leaving that set empty. Empty strings are skipped throughout.
            JSONObject trackingData = jsonObject.optJSONObject("trackingV2Data");
            if (trackingData != null) {
                jsonArray = trackingData.optJSONArray("bidSelectedTracking");
                trackingUrlList = new HashSet<>();
                if (jsonArray != null) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        temp = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(temp)) {
                            trackingUrlList.add(temp);
                        }
                    }
                }
                setBidSelectedTrackingUrls(trackingUrlList);

                jsonArray = trackingData.optJSONArray("bidSucTracking");
                trackingUrlList = new HashSet<>();
                if (jsonArray != null) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        temp = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(temp)) {
                            trackingUrlList.add(temp);
                        }
                    }
                }
                setBidSucTrackingUrls(trackingUrlList);

                jsonArray = trackingData.optJSONArray("bidTracking");
                trackingUrlList = new HashSet<>();
                if (jsonArray != null) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        temp = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(temp)) {
                            trackingUrlList.add(temp);
                        }
                    }
                }
                setBidTrackingUrls(trackingUrlList);

                jsonArray = trackingData.optJSONArray("clickTracking");
                trackingUrlList = new HashSet<>();
                if (jsonArray != null) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        temp = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(temp)) {
                            trackingUrlList.add(temp);
                        }
                    }
                }
                setClickTrackingUrls(trackingUrlList);

                jsonArray = trackingData.optJSONArray("dpTracking");
                trackingUrlList = new HashSet<>();
                if (jsonArray != null) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        temp = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(temp)) {
                            trackingUrlList.add(temp);
                        }
                    }
                }
                setDpTrackingUrls(trackingUrlList);

                jsonArray = trackingData.optJSONArray("errorTracking");
                trackingUrlList = new HashSet<>();
                if (jsonArray != null) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        temp = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(temp)) {
                            trackingUrlList.add(temp);
                        }
                    }
                }
                setErrorTrackingUrls(trackingUrlList);

                jsonArray = trackingData.optJSONArray("impTracking");
                trackingUrlList = new HashSet<>();
                if (jsonArray != null) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        temp = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(temp)) {
                            trackingUrlList.add(temp);
                        }
                    }
                }
                setImpTrackingUrls(trackingUrlList);

                jsonArray = trackingData.optJSONArray("vpTracking");
                trackingUrlList = new HashSet<>();
                if (jsonArray != null) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        temp = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(temp)) {
                            trackingUrlList.add(temp);
                        }
                    }
                }
                setVpTrackingUrls(trackingUrlList);

                // Unlike the eight keys above, filterTracking is replaced only when its array is
                // present; otherwise the earlier set stays.
                jsonArray = trackingData.optJSONArray("filterTracking");
                if (jsonArray != null) {
                    trackingUrlList = new HashSet<>();
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        temp = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(temp)) {
                            trackingUrlList.add(temp);
                        }
                    }
                    setFilterTrackingUrls(trackingUrlList);
                }
            }

            // getJSONArray throws when "slotBidding" is missing or is not an array, so this key is
            // required and its absence yields false through the catch.
            JSONArray biddings = jsonObject.getJSONArray("slotBidding");
            customerItems.clear();

            for (int i = 0; i < biddings.length(); i++) {
                // optJSONObject yields null for an element that is not an object, and that null is
                // passed on to the customer item's own parser.
                JSONObject object = biddings.optJSONObject(i);
                DispatchPolicyCustomerItem customerItem = new DispatchPolicyCustomerItem();

                // The item gets this slot so it can read the slot state merged above. That state
                // must therefore be complete before this loop runs. A single failing entry aborts
                // the loop, and items already added remain in customerItems.
                if (!customerItem.unmarshalJsonObject(object, this)) {
                    return false;
                }

                // Set after the item's own parse, so the slot's id overrides whatever the item
                // read.
                customerItem.setSlotId(slotId);

                customerItems.add(customerItem);
            }

            return true;
        } catch (Exception e) {
            // Any exception from the steps above ends up here, so the method never throws to its
            // caller.
            e.printStackTrace();
            Logger.e("parse DispatchPolicySlotItem error: " + e.getMessage());
        }

        // Reached only through the catch block; every successful path returns inside the try.
        return false;
    }

    public Set<String> getBidTrackingUrls() {
        return bidTrackingUrls;
    }

    /**
     * Stores the given set without copying, so later changes made by the caller are visible here,
     * and a null argument makes the getter return null.
     */
    public void setBidTrackingUrls(Set<String> bidTrackingUrls) {
        this.bidTrackingUrls = bidTrackingUrls;
    }

    public Set<String> getImpTrackingUrls() {
        return impTrackingUrls;
    }

    public void setImpTrackingUrls(Set<String> impTrackingUrls) {
        this.impTrackingUrls = impTrackingUrls;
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

    public Set<String> getFilterTrackingUrls() {
        return filterTrackingUrls;
    }

    public void setFilterTrackingUrls(Set<String> filterTrackingUrls) {
        this.filterTrackingUrls = filterTrackingUrls;
    }

    public Set<DispatchPolicyCustomerItem> getCustomerItems() {
        return customerItems;
    }

    /**
     * Replacing this set does not survive a later parse, because unmarshalJsonObject clears
     * whichever set is installed before refilling it.
     */
    public void setCustomerItems(Set<DispatchPolicyCustomerItem> customerItems) {
        this.customerItems = customerItems;
    }

    public int getBidCreativeQuantity() {
        return bidCreativeQuantity;
    }

    public void setBidCreativeQuantity(int bidCreativeQuantity) {
        this.bidCreativeQuantity = bidCreativeQuantity;
    }

    /**
     * Returns the same map object as getBlockPackets.
     */
    public Map<String, BlockPacket> getBlockPacketMap() {
        return blockPackets;
    }

    /**
     * A later unmarshalJsonObject clears and refills the map installed here, which also mutates
     * the caller's map.
     */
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

    public Map<String, BlockPacket> getBlockPackets() {
        return blockPackets;
    }

    /**
     * After parsing this is the URL with the slotId parameter appended, or the raw value when the
     * URI could not be rebuilt.
     */
    public String getInteractionAdvUrl() {
        return interactionAdvUrl;
    }

    /**
     * Returns the live merged set; adding to it changes the slot's whitelist directly.
     */
    public Set<String> getWhiteAppList() {
        return whiteAppList;
    }

    public Set<String> getWhiteKeywordList() {
        return whiteKeywordList;
    }

    public Set<String> getBlackAppList() {
        return blackAppList;
    }

    public Set<String> getBlackKeywordList() {
        return blackKeywordList;
    }
}
