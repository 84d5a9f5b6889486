/*
 * Parses the manifest JSON into a version, target strings, a block time and the plugin entries.
 * The no-argument constructor gives a valid manifest with no plugins. The JSON constructor sets
 * valid and keeps rawJson only when a plugins array is present.
 */
package com.torvalia.lib.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginManifest {
    boolean valid = false;
    long version = 0;
    List<String> targets = new ArrayList<>();
    long blockTime = 0;
    List<PluginInfo> plugins = Collections.EMPTY_LIST;

    String rawJson = "";

    public PluginManifest() {
        valid = true;
    }

    public PluginManifest(String json) {
        // A null or empty string leaves the manifest invalid with empty lists, and malformed JSON
        // also leaves it invalid.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                this.version = jsonObject.optLong("version", 0);
                JSONArray targetArray = jsonObject.optJSONArray("targets");
                if (targetArray != null) {
                    final int length = targetArray.length();
                    for (int i = 0; i < length; i++) {
                        String item = targetArray.optString(i);
                        // Empty target strings are skipped.
                        if (!TextUtils.isEmpty(item)) {
                            targets.add(item);
                        }
                    }
                }
                this.blockTime = jsonObject.optLong("blockTime", 0);
                JSONArray plugins = jsonObject.optJSONArray("plugins");
                if (plugins != null) {
                    this.plugins = new ArrayList<>();
                    for (int i = 0; i < plugins.length(); i++) {
                        JSONObject item = plugins.optJSONObject(i);
                        // Non-object entries, and entries whose parse left them invalid, are
                        // skipped, so plugins holds only PluginInfo objects marked valid.
                        if (item != null) {
                            PluginInfo pluginInfo = new PluginInfo(item);
                            if (pluginInfo.valid) {
                                this.plugins.add(pluginInfo);
                            }
                        }
                    }
                    this.rawJson = json;
                    valid = true;
                }
            } catch (Throwable thr) {
            }
        }
    }

}
