/*
 * Holds what FilePluginStore remembers about one installed plugin and converts it to and from the
 * JSON kept in SharedPreferences.
 */
package com.torvalia.lib.plugin;

import org.json.JSONObject;

public class PluginRecord {
    public String source;
    public String name;
    public long version;
    public String installPath;
    public String sourcePath;
    public long lastModifyTime;

    /**
     * lastModifyTime holds the source file's modification time, which FilePluginStore.replace
     * compares to skip unchanged files.
     */
    public PluginRecord(String source, String name, long version, String installPath, String sourcePath, long lastModifyTime) {
        this.source = source;
        this.name = name;
        this.version = version;
        this.installPath = installPath;
        this.sourcePath = sourcePath;
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * Missing keys read as empty strings or 0; FilePluginStore.readRecords drops records whose
     * name comes back empty.
     */
    public PluginRecord(JSONObject jsonObject) {
        try {
            this.name = jsonObject.optString("name");
            this.version = jsonObject.optLong("version");
            this.installPath = jsonObject.optString("installPath");
            this.sourcePath = jsonObject.optString("sourcePath");
            this.lastModifyTime = jsonObject.optLong("lastModifyTime");
            this.source = jsonObject.optString("source");
        } catch (Throwable thr) {
            if (PlImp.DEBUG) {
                thr.printStackTrace();
            }
        }
    }

    /**
     * Writes the same six keys the JSON constructor reads, so a record survives a save and reload.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("version", version);
            jsonObject.put("installPath", installPath);
            jsonObject.put("sourcePath", sourcePath);
            jsonObject.put("lastModifyTime", lastModifyTime);
            jsonObject.put("source", source);
        } catch (Throwable thr) {
            if (PlImp.DEBUG) {
                thr.printStackTrace();
            }
        }
        return jsonObject;
    }

}
