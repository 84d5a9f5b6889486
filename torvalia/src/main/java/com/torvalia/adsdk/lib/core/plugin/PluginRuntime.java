/*
 * Groups a loaded plugin's class loader, package info, resources and the asset manager taken from
 * those resources into one public-field holder.
 */
package com.torvalia.adsdk.lib.core.plugin;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

public class PluginRuntime {
    public String packageName;
    public DexClassLoader classLoader;
    public PackageInfo packageInfo;
    public AssetManager assetManager;
    public Resources resources;

    /**
     * Derives packageName and assetManager from the arguments, so a null packageInfo or resources
     * throws NullPointerException.
     */
    public PluginRuntime(DexClassLoader classLoader, Resources resources, PackageInfo packageInfo) {
        this.packageName = packageInfo.packageName;
        this.classLoader = classLoader;
        this.assetManager = resources.getAssets();
        this.resources = resources;
        this.packageInfo = packageInfo;
    }
}
