package com.torvalia.adsdk.lib.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * What an ad tells about itself for filtering: the advertised app's package, its keywords and the
 * target hash that block packets name. Sent as JSON with the impression report.
 */
public class AdInfo {
    private final String packageName;
    private final List<String> keywords;
    private final String targetHash;

    public AdInfo(String packageName, List<String> keywords, String targetHash) {
        this.packageName = packageName;
        this.keywords = keywords;
        this.targetHash = targetHash;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getTargetHash() {
        return targetHash;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", packageName);
            json.put("keywords", keywords == null ? null : new JSONArray(keywords));
            json.put("targetHash", targetHash);
        } catch (JSONException e) {
            // keys are fixed and non-null, so put does not fail
        }
        return json;
    }
}
