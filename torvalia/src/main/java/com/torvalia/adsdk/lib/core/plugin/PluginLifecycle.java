/*
 * Declares an empty public plugin class with no fields or methods.
 */
package com.torvalia.adsdk.lib.core.plugin;

public class PluginLifecycle {
}
