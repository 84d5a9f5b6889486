/*
 * Runs the plugin lifecycle on one instance. The constructor first exposes plugins already on disk
 * through a store built from an empty manifest, then requests the strategy URL. A valid manifest
 * replaces the store and schedules its download on the single worker thread. Class lookups run on
 * that same worker, so they queue behind any download in progress. Each lookup tries the installed
 * plugin files through cached DexClassLoaders whose parent is the app loader.
 */
package com.torvalia.lib.plugin;

import android.content.Context;
import android.util.Log;

import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.lib.pl.protocol.LoadCallback;
import com.torvalia.lib.pl.protocol.PluginClassLoader;
import com.torvalia.lib.pl.protocol.PluginManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import dalvik.system.DexClassLoader;

/**
 * Fetches the manifest from the strategy URL, downloads and installs what the store accepts, and
 * finds classes in the installed plugin files.
 */
public class PlImp implements PluginManager, PluginClassLoader {

    /**
     * Static, so the debug flag of the most recently built instance controls logging for all
     * instances.
     */
    static boolean DEBUG = false;
    // Version of this plugin library, matched against a plugin's targetSdk* fields; the host's
    // version (setVersion) is the master version, matched against targetMaster*.
    public static final long SDK_VERSION = 1;

    private final Context context;
    private final PlConfig config;
    private final File pluginDir;
    private final Downloader downloader = new DefaultDownloader();
    /**
     * One thread, so downloads and class loads never overlap and the loaders map needs no lock.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    // Used on the worker thread only; keyed by file path and modify time, so a replaced file gets a new loader.
    private final Map<String, ClassLoader> loaders = new HashMap<>();
    /**
     * volatile, so the store swapped in by the manifest callback is seen by the other threads that
     * read it.
     */
    private volatile PluginStore store;

    public PlImp(Context context, final PlConfig config) {
        this.context = context;
        this.config = config;
        DEBUG = config.debug;
        pluginDir = new File(context.getFilesDir(), "ptg_plugins");
        pluginDir.mkdirs();
        // Plugins installed at an earlier start can be used before the manifest arrives.
        store = new FilePluginStore(this, context, SDK_VERSION, new PluginManifest(), pluginDir);
        NetUtils.asyncFormRequestGet(config.strategyUrl, new HttpCallbackListener() {
            @Override
            public boolean onPreRequest(HttpJobMsg httpJobMsg) {
                return false;
            }

            @Override
            public void onResult(HttpJobMsg httpJobMsg, int result, String body) {
                // A failed request passes null to the manifest parser, not the error body.
                final PluginManifest manifest = new PluginManifest(result == 1 ? body : null);
                // On an invalid manifest the earlier store stays in place and nothing is
                // downloaded.
                if (!manifest.valid) {
                    if (DEBUG) {
                        Log.e("pl_imp", "[Source] manifest fail (" + config.strategyUrl + ")");
                    }
                    return;
                }
                // The new store is published before the download is scheduled, so downloadPlugins
                // installs into the same store that lookups read.
                final PluginStore newStore = new FilePluginStore(PlImp.this, PlImp.this.context, SDK_VERSION, manifest, pluginDir);
                store = newStore;
                // The delay is the larger of the two block times; for example, config 2000 ms and
                // manifest 5000 ms wait 5000 ms.
                worker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        downloader.downloadPlugins(PlImp.this.context, manifest.plugins, newStore);
                    }
                }, Math.max(config.blockTime, manifest.blockTime), TimeUnit.MILLISECONDS);
            }
        });
    }

    @Override
    public long getVersion() {
        return config.version;
    }

    @Override
    public boolean hasInstallPlugins() {
        // True as soon as the current store reports any installed file, including files kept from
        // an earlier start.
        return !store.getInstalledPlugins().isEmpty();
    }

    @Override
    public PluginClassLoader getClassLoader() {
        return this;
    }

    @Override
    public Class<?> findClass(final String className, long timeoutMs) {
        try {
            // get waits at most timeoutMs, and a timeout, an interrupt or a load failure all yield
            // null. The task is not cancelled, so a timed-out load still runs on the worker.
            return worker.submit(new Callable<Class<?>>() {
                @Override
                public Class<?> call() {
                    return load(className);
                }
            }).get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean findClass(final String className, final LoadCallback<Class<?>> callback) {
        if (!hasInstallPlugins()) {
            return false;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Class<?> cls = load(className);
                if (cls != null) {
                    // The callback runs on the worker thread, not on the caller's thread.
                    callback.onLoad(cls);
                }
            }
        });
        return true;
    }

    private Class<?> load(String className) {
        // Files are tried in the store's map order, and the first loader that loads the class
        // wins.
        for (File file : store.getInstalledPlugins().values()) {
            String key = file.getAbsolutePath() + "@" + file.lastModified();
            try {
                ClassLoader loader = loaders.get(key);
                // A missing file gets no loader and nothing is cached for it, so a later call
                // tries it again.
                if (loader == null && file.isFile()) {
                    String odexDir = context.getDir("pl_odex", Context.MODE_PRIVATE).getAbsolutePath();
                    // The app loader is the parent, so classes the app already has resolve there
                    // before the plugin file is searched.
                    loader = new DexClassLoader(file.getAbsolutePath(), odexDir, null, context.getClassLoader());
                    loaders.put(key, loader);
                }
                if (loader != null) {
                    return loader.loadClass(className);
                }
            } catch (Throwable e) {
                if (DEBUG) {
                    Log.i("pl_imp", "[Load] " + className + " not in " + file.getName() + ": " + e);
                }
            }
        }
        return null;
    }
}
