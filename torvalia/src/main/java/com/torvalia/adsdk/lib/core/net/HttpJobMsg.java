package com.torvalia.adsdk.lib.core.net;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request and, once answered, its raw response body.
 */
public class HttpJobMsg {
    public final String url;
    public String method = "GET";
    public final Map<String, String> header = new HashMap<>();
    public String postData;
    public HttpCallbackListener callbackListener;
    public byte[] responseBytes;

    public HttpJobMsg(String url) {
        this.url = url;
    }
}
