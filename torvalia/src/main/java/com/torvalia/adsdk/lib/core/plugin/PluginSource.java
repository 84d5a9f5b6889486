/*
 * Declares one no-argument callback, onLoadPlugin, that implementing classes must provide.
 */
package com.torvalia.adsdk.lib.core.plugin;

public interface PluginSource {
    void onLoadPlugin();
}
