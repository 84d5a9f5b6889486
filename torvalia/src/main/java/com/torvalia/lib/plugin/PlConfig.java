/*
 * Holds plugin-layer settings (strategy URL, block time, version, debug flag); each setter stores
 * its value and returns this, so calls can be chained.
 */
package com.torvalia.lib.plugin;

import com.torvalia.lib.pl.protocol.PluginConfig;

public class PlConfig implements PluginConfig {

    public String strategyUrl;
    public long blockTime;
    public int version;
    public boolean debug = false;

    @Override
    public PluginConfig blockInstall(long ms) {
        blockTime = ms;
        return this;
    }

    @Override
    public PluginConfig setStrategyUrl(String url) {
        strategyUrl = url;
        return this;
    }

    @Override
    public PluginConfig setVersion(int version) {
        this.version = version;
        return this;
    }

    @Override
    public PluginConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
