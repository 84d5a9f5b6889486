/*
 * Holds the SDK settings as one mutable object, kept by PtgAdSdk and returned by its getConfig.
 * Most values are plain fields with setters, and policyUrl is the only volatile one, so its writes
 * become visible to other threads. The init tracking url and the frequency number are not kept in
 * the object at all. Their setters need a Context and write straight to the "ptg_sdk_config"
 * SharedPreferences, and the class has no getters for them.
 */
package com.torvalia.adsdk.lib;

import android.content.Context;

import com.torvalia.adsdk.core.BuildConfig;
import com.torvalia.adsdk.lib.utils.SharedPreferencedUtil;

/**
 * SDK settings. The app sets mediaId, mediaSecret and keyToken; the rest is filled from the
 * fetched policy through DispatchSdkConfig.overwrite.
 */
public class PtgSDKConfig {

    /**
     * Passed to PluginUtils.init during PtgAdSdk.init, so it must be set before init is called.
     */
    private String mediaId;
    private String mediaSecret;
    private String keyToken;
    // The media is verified here before the policy url is known.
    private String verifyUrl = BuildConfig.SDK_URL;
    private volatile String policyUrl;
    private String vendorId;
    private String ttAppId;
    private String gdtAppId;
    private String errTrackingUrl;
    private String ptgAppKey;
    private String ptgAppSecret;
    private String geoParserUrl;
    private String geoParserToken;
    private String ptgApiUrl;
    private String policyVersion;
    private String antiSpamUrl;
    private boolean debug;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaSecret() {
        return mediaSecret;
    }

    public void setMediaSecret(String mediaSecret) {
        this.mediaSecret = mediaSecret;
    }

    public String getKeyToken() {
        return keyToken;
    }

    public void setKeyToken(String keyToken) {
        this.keyToken = keyToken;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    /**
     * This is null until something sets it, since the field has no default.
     */
    public String getPolicyUrl() {
        return policyUrl;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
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

    public void setErrTrackingUrl(String errTrackingUrl) {
        this.errTrackingUrl = errTrackingUrl;
    }

    public void setPtgAppKey(String ptgAppKey) {
        this.ptgAppKey = ptgAppKey;
    }

    public void setPtgAppSecret(String ptgAppSecret) {
        this.ptgAppSecret = ptgAppSecret;
    }

    /**
     * Read once, when the first policy arrives, to build the geo fetcher; a value set after that
     * does not reach the fetcher.
     */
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

    public void setPtgApiUrl(String ptgApiUrl) {
        this.ptgApiUrl = ptgApiUrl;
    }

    public void setPolicyVersion(String policyVersion) {
        this.policyVersion = policyVersion;
    }

    public void setAntiSpamUrl(String antiSpamUrl) {
        this.antiSpamUrl = antiSpamUrl;
    }

    // Kept in the "ptg_sdk_config" preferences, like the other values that outlive a start.
    public void setInitTrackingUrl(Context context, String initTrackingUrl) {
        SharedPreferencedUtil.putString(context, "ptg_sdk_config", "ptg_init_tracking_url", initTrackingUrl);
    }

    /**
     * Stored as a long under "ptg_freq_num", and every call writes through to the preferences.
     */
    public void setFreqNum(Context context, long freqNum) {
        SharedPreferencedUtil.putLong(context, "ptg_sdk_config", "ptg_freq_num", freqNum);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
