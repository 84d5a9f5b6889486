/*
 * Describes one plugin: its name, version, download URL, and the master and SDK versions it
 * targets, read from a manifest entry. FilePluginStore.shouldInstall uses the ranges and lists;
 * DefaultDownloader uses name and resourceUrl.
 */
package com.torvalia.lib.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginInfo {
    /**
     * Set true by the name constructor, and by the JSON constructor when it receives a non-null
     * object; PluginManifest keeps only entries with it set.
     */
    boolean valid = false;
    public String name;
    public long version;
    public long minMasterVersion = 0;
    public long maxMasterVersion = 0;
    public List<Long> masterVersions = Collections.EMPTY_LIST;
    public long minSdkVersion = 0;
    public long maxSdkVersion = 0;
    public List<Long> sdkVersions = Collections.EMPTY_LIST;
    public String resourceUrl;

    /**
     * Builds an entry with the highest possible version, a master range spanning every long value,
     * SDK bounds of 0, empty version lists and an empty URL.
     */
    PluginInfo(String name) {
        this.name = name;
        valid = true;
        version = Long.MAX_VALUE;// 最高优先级
        minMasterVersion = Long.MIN_VALUE;
        maxMasterVersion = Long.MAX_VALUE;
        resourceUrl = "";
    }

    public PluginInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                this.name = jsonObject.optString("name");
                this.version = jsonObject.optLong("version");
                // Missing bounds default to the widest values, while a missing version becomes 0.
                this.minMasterVersion = jsonObject.optLong("targetMasterMinVersion", Long.MIN_VALUE);
                this.maxMasterVersion = jsonObject.optLong("targetMasterMaxVersion", Long.MAX_VALUE);
                this.masterVersions = new ArrayList<>();
                JSONArray masterVersions = jsonObject.optJSONArray("targetMasterVersions");
                if (masterVersions != null) {
                    for (int j = 0; j < masterVersions.length(); j++) {
                        // Entries that are negative or not numbers are dropped, since non-numbers
                        // read as -1.
                        long item = masterVersions.optLong(j, -1);
                        if (item >= 0) {
                            this.masterVersions.add(item);
                        }
                    }
                }
                this.minSdkVersion = jsonObject.optLong("targetSdkMinVersion", Long.MIN_VALUE);
                this.maxSdkVersion = jsonObject.optLong("targetSdkMaxVersion", Long.MAX_VALUE);
                this.sdkVersions = new ArrayList<>();
                JSONArray sdkVersions = jsonObject.optJSONArray("targetSdkVersions");
                if (sdkVersions != null) {
                    for (int j = 0; j < sdkVersions.length(); j++) {
                        long item = sdkVersions.optLong(j, -1);
                        if (item >= 0) {
                            this.sdkVersions.add(item);
                        }
                    }
                }
                this.resourceUrl = jsonObject.optString("resourceUrl");
                valid = true;
            } catch (Throwable e) {
            }
        }
    }
}
