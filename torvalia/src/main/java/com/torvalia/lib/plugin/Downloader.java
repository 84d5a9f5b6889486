package com.torvalia.lib.plugin;

import android.content.Context;

import java.util.List;

public interface Downloader {
    /** Downloads the plugins the store accepts and installs them into it. */
    void downloadPlugins(Context context, List<PluginInfo> plugins, PluginStore pluginStore);
}
