package com.torvalia.adsdk.lib.dispatcher.loader;

/**
 * One step of the policy loading chain; each step answers the callback or hands on to the next.
 */
public interface PolicyLoader {

    void start(PolicyLoaderCallback callback);

    void load(PolicyLoaderCallback callback);
}
