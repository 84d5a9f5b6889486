/*
 * Static holder for the single PluginManager. init must run before the other methods, which
 * otherwise return 0, false or null without reaching the manager.
 */
package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.core.BuildConfig;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.lib.pl.protocol.LoadCallback;
import com.torvalia.lib.pl.protocol.PluginBuilder;
import com.torvalia.lib.pl.protocol.PluginManager;

public class PluginUtils {

    private static PluginManager pluginManager;
    /**
     * Integer.parseInt throws NumberFormatException if the build's SDK version code is not a
     * decimal integer, and pluginManager is then left unchanged.
     */
    public static void init(Context context, String mediaId) {
        PluginBuilder builder = new PluginBuilder(context);
        String strategy = PtgAdSdkInternal.getInstance().getStrategyUrl();
        // With no strategy URL set, falls back to a config URL built from mediaId.
        if (TextUtils.isEmpty(strategy)) {
            strategy = "https://config.example/inAppConfig/plconig_" + mediaId + ".json";
        }
        builder.setVersion(Integer.parseInt(BuildConfig.SDK_VERSION_CODE)).setStrategyUrl(strategy).setDebug(PtgAdSdkInternal.getInstance().isInBete());
        pluginManager = builder.build();
    }

    public static long getMasterVersion() {
        return null != pluginManager ? pluginManager.getVersion() : 0;
    }

    public static boolean hasInstallPlugins() {
        return null != pluginManager && pluginManager.hasInstallPlugins();
    }

    /**
     * Returns null before init; otherwise overtime is passed straight to the plugin class loader.
     */
    public static Class findClass(String clsName, long overtime) {
        return null != pluginManager ? pluginManager.getClassLoader().findClass(clsName, overtime) : null;
    }

    /**
     * Returns false before init, and in that case loadCallback is never handed to the loader.
     */
    public static boolean findClass(String clsName, LoadCallback loadCallback) {
        return null != pluginManager ? pluginManager.getClassLoader().findClass(clsName, loadCallback) : false;
    }
}
