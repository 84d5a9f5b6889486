/*
 * Holds an SDK policy delivered as JSON and pushes it into the running SDK. unmarshalJson parses
 * text and hands the object to unmarshalJsonObject, which reads scalar settings from a nested
 * "config" object, fills the white/black sets and the block-packet map, and keeps extra debug and
 * strategy values; only then does unmarshalJson store rawData. overwrite copies the parsed values
 * into a PtgSDKConfig and the PtgAdSdkInternal singleton, so it changes nothing unless a parse ran
 * first. Set and map entries are only ever added, so parsing twice into one instance merges both
 * inputs.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgSDKConfig;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchSdkConfig {

    private static final String TAG = "DispatchSdkConfig";
    private String vendorId;
    private String ttAppId;
    private String gdtAppId;
    private String yybAppSecret;
    private String yybAppKey;
    private String geoParserUrl;
    private String geoParserToken;
    private String ptgApiUrl;
    private String antiSpamUrl;
    private String errTrackingUrl;
    private String initTrackingUrl;
    private String policyVersion;
    /**
     * Parsed with optLong, so it is 0 when the key is missing or not numeric; overwrite always
     * writes it, including that 0.
     */
    private long freqNum;
    private String mediaId;
    /**
     * Filled from "fetchInterval" like freqNum, but overwrite does not copy it; only the getter
     * exposes it.
     */
    private long fetchInterval;

    /**
     * 白名单
     */
    private Set<String> whiteAppList = new HashSet<String>();
    /**
     * Starts empty; the getter rebuilds it if it is ever null, so callers always get a set.
     */
    private Set<String> whiteKeywordList = new HashSet<String>();

    /**
     * 黑名单
     */
    private Set<String> blackAppList = new HashSet<String>();
    /**
     * Black sets have no lazy rebuild in their getters; they rely on this initializer, and nothing
     * in this class assigns null to them.
     */
    private Set<String> blackKeywordList = new HashSet<String>();

    /**
     * target hash , block packet info
     */
    private Map<String, BlockPacket> blockPackets = new HashMap<>();

    /**
     * Set only after a successful parse, to jsonObject.toString(), so it is the re-serialized JSON
     * and its formatting may differ from the text passed in.
     */
    private String rawData;

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getYybAppSecret() {
        return yybAppSecret;
    }

    public void setYybAppSecret(String yybAppSecret) {
        this.yybAppSecret = yybAppSecret;
    }

    public String getYybAppKey() {
        return yybAppKey;
    }

    public void setYybAppKey(String yybAppKey) {
        this.yybAppKey = yybAppKey;
    }

    public String getGeoParserUrl() {
        return geoParserUrl;
    }

    public void setGeoParserUrl(String geoParserUrl) {
        this.geoParserUrl = geoParserUrl;
    }

    public String getGeoParserToken() {
        return geoParserToken;
    }

    public void setGeoParserToken(String geoParserToken) {
        this.geoParserToken = geoParserToken;
    }

    public String getPtgApiUrl() {
        return ptgApiUrl;
    }

    public void setPtgApiUrl(String ptgApiUrl) {
        this.ptgApiUrl = ptgApiUrl;
    }

    public String getInitTrackingUrl() {
        return initTrackingUrl;
    }

    public void setInitTrackingUrl(String initTrackingUrl) {
        this.initTrackingUrl = initTrackingUrl;
    }

    public String getPolicyVersion() {
        return policyVersion;
    }

    public void setPolicyVersion(String policyVersion) {
        this.policyVersion = policyVersion;
    }

    public String getAntiSpamUrl() {
        return antiSpamUrl;
    }

    public void setAntiSpamUrl(String antiSpamUrl) {
        this.antiSpamUrl = antiSpamUrl;
    }

    public String getErrTrackingUrl() {
        return errTrackingUrl;
    }

    public void setErrTrackingUrl(String errTrackingUrl) {
        this.errTrackingUrl = errTrackingUrl;
    }

    public long getFreqNum() {
        return freqNum;
    }

    public void setFreqNum(long freqNum) {
        this.freqNum = freqNum;
    }

    /**
     * Returns the live set, not a copy: anything a caller adds or removes changes this config and
     * what overwrite later hands to PtgAdSdkInternal.
     */
    public Set<String> getWhiteAppList() {
        if (whiteAppList == null) {
            whiteAppList = new HashSet<>();
        }
        return whiteAppList;
    }

    public Set<String> getWhiteKeywordList() {
        if (whiteKeywordList == null) {
            whiteKeywordList = new HashSet<>();
        }
        return whiteKeywordList;
    }

    public Set<String> getBlackAppList() {
        return blackAppList;
    }

    public Set<String> getBlackKeywordList() {
        return blackKeywordList;
    }

    /**
     * Builds a new HashSet from the map values on every call, so edits to the result do not touch
     * the map, and insertion order is lost.
     */
    public Set<BlockPacket> getBlockPackets() {
        return new HashSet<BlockPacket>(getBlockPacketMap().values());
    }

    /**
     * Returns the live map keyed by target hash; if it were null it is replaced with a
     * LinkedHashMap, which keeps insertion order unlike the initial HashMap.
     */
    public Map<String, BlockPacket> getBlockPacketMap() {
        if (blockPackets == null) {
            blockPackets = new LinkedHashMap<>();
        }
        return blockPackets;
    }

    public long getFetchInterval() {
        return fetchInterval;
    }

    public void setFetchInterval(long fetchInterval) {
        this.fetchInterval = fetchInterval;
    }

    /**
     * Returns false only when the text is not valid JSON (the JSONException is logged), because
     * unmarshalJsonObject returns true on every path; rawData is left unchanged on failure.
     */
    public boolean unmarshalJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean unmarshalRes = unmarshalJsonObject(jsonObject);
            if (unmarshalRes) {
                setRawData(jsonObject.toString());
            }
            return unmarshalRes;
        } catch (JSONException e) {
            Logger.d(e.getMessage());
        }
        return false;
    }

    /**
     * If there is no "config" object it returns true at once and sets nothing, not even vendorId;
     * e.g. {"vendorId":"v1"} counts as success yet leaves every field as it was. Missing string
     * keys become "" through optString, which overwrite then skips.
     */
    public boolean unmarshalJsonObject(JSONObject jsonObject) {
        JSONObject dataObject = jsonObject.optJSONObject("config");
        if (dataObject == null) {
            return true;
        }

        // vendorId is the only value read from the outer object; all others come from "config".
        setVendorId(jsonObject.optString("vendorId"));
        setTtAppId(dataObject.optString("ttAppId"));
        setGdtAppId(dataObject.optString("gdtAppId"));

        setYybAppKey(dataObject.optString("yybAppKey"));
        setYybAppSecret(dataObject.optString("yybAppSecret"));

        setGeoParserUrl(dataObject.optString("geoParserUrl"));
        setGeoParserToken(dataObject.optString("geoParserToken"));

        setPtgApiUrl(dataObject.optString("ptgApiUrl"));
        setAntiSpamUrl(dataObject.optString("antiSpamUrl"));
        setInitTrackingUrl(dataObject.optString("initTrackingUrl"));
        setPolicyVersion(dataObject.optString("policyVersion"));

        setErrTrackingUrl(dataObject.optString("errTrackingUrl"));
        setFreqNum(dataObject.optLong("freqNum"));
        setFetchInterval(dataObject.optLong("fetchInterval"));
        // Each list is parsed in its own try block, so a failure in one list does not stop the
        // ones after it. Elements are taken with optString, so non-string entries are stored in
        // their string form.
        try {
            JSONArray dataArr = dataObject.optJSONArray("whiteAppList");
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    getWhiteAppList().add(dataArr.optString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("parse wh app list error," + e.getMessage());
        }

        try {
            JSONArray dataArr = dataObject.optJSONArray("whiteKeywordList");
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    getWhiteKeywordList().add(dataArr.optString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("parse wh keyword list error," + e.getMessage());
        }

        try {
            JSONArray dataArr = dataObject.optJSONArray("blackAppList");
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    getBlackAppList().add(dataArr.optString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("parse wh app list error," + e.getMessage());
        }

        try {
            JSONArray dataArr = dataObject.optJSONArray("blackKeywordList");
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    getBlackKeywordList().add(dataArr.optString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("parse wh keyword list error," + e.getMessage());
        }
        try {
            JSONArray dataArr = dataObject.optJSONArray("blockPacket");
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    // getJSONObject throws when an element is not an object, which ends this loop
                    // but keeps packets already added; e.g. [validA, 5, validB] stores only
                    // validA.
                    JSONObject bpObj = dataArr.getJSONObject(i);
                    if (bpObj != null) {
                        BlockPacket packet = new BlockPacket().parseJson(bpObj);
                        // Only packets that pass isLegal are kept; a later packet with the same
                        // targetHash replaces the earlier one in the map.
                        if (packet.isLegal()) {
                            getBlockPacketMap().put(packet.targetHash, packet);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("parse block packets app list error," + e.getMessage());
        }
        try {
            // Missing "__db_switch" gives 0, which overwrite treats as no debug change.
            this.__db_mode = dataObject.optInt("__db_switch", 0);
        } catch (Exception ignored) {
        }
        try {
            // Missing "__pl_url" gives "", which overwrite skips, so the strategy URL is left as
            // it was.
            this.__pl_url = dataObject.optString("__pl_url", "");
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Debug level read from "__db_switch"; overwrite maps it to the debug flag and the beta flag.
     */
    private int __db_mode;
    private String __pl_url;

    /**
     * Does nothing when config is null. Empty strings are never written, so a policy cannot clear
     * a value already set; ttAppId and gdtAppId are filled only when config has none yet, while
     * freqNum is written unconditionally.
     */
    public void overwrite(Context context, PtgSDKConfig config) {
        if (config == null) {
            return;
        }

        if (!TextUtils.isEmpty(getVendorId())) {
            config.setVendorId(this.getVendorId());
        }
        if (!TextUtils.isEmpty(getErrTrackingUrl())) {
            config.setErrTrackingUrl(this.getErrTrackingUrl());
        }

        // skip dispatcher to overwrite app id with config module real app id
        if (TextUtils.isEmpty(config.getTtAppId())) {
            if (!TextUtils.isEmpty(getTtAppId())) {
                config.setTtAppId(this.getTtAppId());
            }
        }
        if (TextUtils.isEmpty(config.getGdtAppId())) {
            if (!TextUtils.isEmpty(getGdtAppId())) {
                config.setGdtAppId(this.getGdtAppId());
            }
        }

        // The yyb key and secret are written into config as the Ptg app key and secret.
        if (!TextUtils.isEmpty(getYybAppKey())) {
            config.setPtgAppKey(this.getYybAppKey());
        }

        if (!TextUtils.isEmpty(getYybAppSecret())) {
            config.setPtgAppSecret(this.getYybAppSecret());
        }

        if (!TextUtils.isEmpty(getGeoParserUrl())) {
            config.setGeoParserUrl(this.getGeoParserUrl());
        }

        if (!TextUtils.isEmpty(getGeoParserToken())) {
            config.setGeoParserToken(this.getGeoParserToken());
        }

        if (!TextUtils.isEmpty(getPtgApiUrl())) {
            config.setPtgApiUrl(this.getPtgApiUrl());
        }

        if (!TextUtils.isEmpty(getInitTrackingUrl())) {
            config.setInitTrackingUrl(context, this.getInitTrackingUrl());
        }
        if (!TextUtils.isEmpty(getPolicyVersion())) {
            config.setPolicyVersion(this.getPolicyVersion());
        }

        if (!TextUtils.isEmpty(getAntiSpamUrl())) {
            config.setAntiSpamUrl(this.getAntiSpamUrl());
        }

        // Hands the live sets to the singleton, so later changes to this config's white sets are
        // seen there too.
        if (whiteAppList != null) {
            PtgAdSdkInternal.getInstance().setWhiteAppList(getWhiteAppList());
        }
        if (whiteKeywordList != null) {
            PtgAdSdkInternal.getInstance().setWhiteKeywordList(getWhiteKeywordList());
        }

        // Always applied, so a policy without "freqNum" sets the value to 0.
        config.setFreqNum(context, this.getFreqNum());

        // Levels: 1 sets debug false, 2 sets debug true, 3 or higher also sets debug true and
        // enables beta. A negative value passes this check but fails both inner checks, so nothing
        // changes.
        if (__db_mode != 0) {
            if (__db_mode >= 1) {
                config.setDebug(__db_mode >= 2);
            }

            if (__db_mode >= 3) {
                PtgAdSdkInternal.getInstance().setInBete(true);
            }
        }

        if (!TextUtils.isEmpty(__pl_url)) {
            PtgAdSdkInternal.getInstance().setStrategyUrl(__pl_url);
        }

    }

    @Override
    public String toString() {
        // Lists, block packets, freqNum, fetchInterval, errTrackingUrl and rawData are left out of
        // this text.
        return "DispatchSdkConfig{" +
                "vendorId='" + vendorId + '\'' +
                ", ttAppId='" + ttAppId + '\'' +
                ", gdtAppId='" + gdtAppId + '\'' +
                ", yybAppSecret='" + yybAppSecret + '\'' +
                ", yybAppKey='" + yybAppKey + '\'' +
                ", geoParserUrl='" + geoParserUrl + '\'' +
                ", geoParserToken='" + geoParserToken + '\'' +
                ", ptgApiUrl='" + ptgApiUrl + '\'' +
                ", antiSpamUrl='" + antiSpamUrl + '\'' +
                ", initTrackingUrl='" + initTrackingUrl + '\'' +
                ", policyVersion='" + policyVersion + '\'' +
                ", mediaId='" + mediaId + '\'' +
                '}';
    }
}
