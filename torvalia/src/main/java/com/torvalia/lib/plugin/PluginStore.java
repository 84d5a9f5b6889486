/*
 * Lets callers install, replace and uninstall plugin files, ask whether a plugin should be
 * installed, and list installed plugins.
 */
package com.torvalia.lib.plugin;

import java.io.File;
import java.util.Map;

public interface PluginStore {
    void replace(PluginInfo info, File file, String source);
    void install(PluginInfo info, File file, String source);
    void uninstall(PluginInfo info, File file);
    boolean shouldInstall(PluginInfo info);
    Map<PluginRecord, File> getInstalledPlugins();
}
