package com.torvalia.lib.pl.protocol;

public interface PluginManager {
    /** The master (host) version given by {@link PluginConfig#setVersion}. */
    long getVersion();

    boolean hasInstallPlugins();

    PluginClassLoader getClassLoader();
}
