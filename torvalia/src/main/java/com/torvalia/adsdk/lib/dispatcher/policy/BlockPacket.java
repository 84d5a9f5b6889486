package com.torvalia.adsdk.lib.dispatcher.policy;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A packet to block, identified by the target hash of the ads it covers.
 */
public class BlockPacket {

    public String targetHash;

    public BlockPacket parseJson(JSONObject jsonObject) {
        targetHash = jsonObject.optString("targetHash");
        return this;
    }

    public boolean isLegal() {
        return !TextUtils.isEmpty(targetHash);
    }
}
