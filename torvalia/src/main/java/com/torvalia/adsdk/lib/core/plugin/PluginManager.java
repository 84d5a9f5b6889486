/*
 * Loads an APK file at runtime as a plugin by reading its package info, building a class loader
 * for its code and a Resources object for its assets, then caching the result by file path. One
 * shared instance holds that cache, and each call to get first runs init so that the two private
 * directories exist before any class loader is built.
 */
package com.torvalia.adsdk.lib.core.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    private String mNativeLibDir = null;
    private ClassLoader pluginLoader;
    private String dexOutputPath;
    /**
     * Set once by compareAndSet, so the directory paths are resolved only on the first call to
     * init.
     */
    private AtomicBoolean hasInit = new AtomicBoolean();

    /**
     * Keyed by the APK path passed to get, not by package name.
     */
    private final HashMap<String, Plugin> mPackagesHolder = new HashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    private PluginManager() {
    }

    /**
     * Context.getDir creates each directory if needed; the library folder becomes the native
     * search path and the dex folder the optimized output path.
     */
    private void init(Context context) {
        if (hasInit.compareAndSet(false, true)) {
            mNativeLibDir = context.getDir("pluginlib", Context.MODE_PRIVATE).getAbsolutePath();
            dexOutputPath = context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
        }
    }

    public static class Plugin {
        public String packageName;
        public DexClassLoader classLoader;
        public PackageInfo packageInfo;
        public AssetManager assetManager;
        public Resources resources;

        public Plugin(DexClassLoader classLoader, Resources resources, PackageInfo packageInfo) {
            this.packageName = packageInfo.packageName;
            this.classLoader = classLoader;
            this.assetManager = resources.getAssets();
            this.resources = resources;
            this.packageInfo = packageInfo;
        }
    }

    public static class PluginClass {
        public Object invokeMethod(String name, Object... args) {
            return null;
        }

        public PluginMethod getMethod(String methodName) {
            return null;
        }

        public PluginField getField(String fieldName) {
            return null;
        }

        public PluginObject createObject(Object... params) {
            return null;
        }
    }

    public static class PluginObject {
    }

    private static class PluginField {
    }

    private static class PluginMethod {
        public void invoke(Object... args) {
        }
    }

    private interface Lifecycle {
        void onInit(Context context);
    }

    /**
     * Returns the cached entry for a known path; returns null when the archive cannot be parsed or
     * its assets cannot be added, and such failures are not cached, so a later call retries.
     */
    public Plugin get(Context context, String apkPath) {
        init(context);
        if (mPackagesHolder.containsKey(apkPath)) {
            return mPackagesHolder.get(apkPath);
        }
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if (packageInfo == null) {
            return null;
        }
        // With the host loader as parent, a class the host can load resolves from the host before
        // the plugin.
        DexClassLoader classLoader = new DexClassLoader(apkPath, dexOutputPath, mNativeLibDir, context.getClassLoader());

        AssetManager am = null;  //资源管理器
        try {
            // A new AssetManager gets only the plugin APK, added through reflection on
            // addAssetPath.
            am = AssetManager.class.newInstance();
            Method m = am.getClass().getMethod("addAssetPath", String.class);
            m.invoke(am, apkPath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Resources superRes = context.getResources();
        // Host display metrics and configuration are reused so qualifiers such as density resolve
        // as in the host.
        Resources resources = new Resources(am, superRes.getDisplayMetrics(), superRes.getConfiguration());
        Plugin pack = new Plugin(classLoader, resources, packageInfo);
        mPackagesHolder.put(apkPath, pack);
        return pack;
    }
}
