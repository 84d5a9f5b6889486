package com.torvalia.lib.pl.protocol;

public interface PluginConfig {
    PluginConfig setVersion(int version);

    PluginConfig setStrategyUrl(String url);

    PluginConfig setDebug(boolean debug);

    /** Downloads wait at least this long after the manifest arrives (the manifest's blockTime may ask more). */
    PluginConfig blockInstall(long ms);
}
