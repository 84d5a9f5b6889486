package com.torvalia.adsdk.lib.core.net;

public interface HttpCallbackListener {

    /**
     * Runs on the request thread before connecting; headers may be added here. Returning true
     * cancels the request, and onResult is then not called.
     */
    boolean onPreRequest(HttpJobMsg httpJobMsg);

    /**
     * result is 1 for a 2xx answer, else the HTTP status, or -1 when the request failed (body is
     * then the error message). httpJobMsg.responseBytes holds the raw body.
     */
    void onResult(HttpJobMsg httpJobMsg, int result, String body);
}
