/*
 * Declares a class holding a bundlePath string with package-private access.
 */
package com.torvalia.adsdk.lib.core.plugin;

public class PluginBundle {
    String bundlePath;
}
