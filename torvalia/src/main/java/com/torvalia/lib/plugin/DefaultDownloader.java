/*
 * Fetches plugin files over HTTP in the background and hands each finished file to a PluginStore.
 * downloadPlugins checks the list and the network, then asks the store which plugins it needs. It
 * queues one task per plugin name on a five-thread pool through enqueueDownload. Each task streams
 * the file with downloadFile into a cache folder under a temporary name, renames it into place,
 * and reports through a DownloadCallback, which calls the store's install with source "network".
 */
package com.torvalia.lib.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultDownloader implements Downloader {

    //正在下载的文件使用这个后缀，防止下载一半就废了
    private static final String DOWNLOADING_SUFFIX = ".ptg_downloading";

    /**
     * Incremented when a task enters run and decremented in its finally block, so it counts tasks
     * currently downloading.
     */
    private final AtomicInteger activeCount = new AtomicInteger(0);
    private final Executor executor = Executors.newFixedThreadPool(5);
    /**
     * Maps a plugin name to its queued or running task, so each name has at most one task at a
     * time; the task removes its entry when it ends.
     */
    private final Map<String, Runnable> runningTasks = new ConcurrentHashMap<>();

    @Override
    public void downloadPlugins(final Context context, List<PluginInfo> plugins, final PluginStore pluginStore) {
        // A null or empty list returns before the network check and before any folder is created.
        if (plugins == null || plugins.isEmpty()) {
            return;
        }

        // Without a connected network nothing is queued and no callback fires.
        if (!isNetworkAvailable(context)) {
            return;
        }

        File targetDir = new File(context.getCacheDir(), "ptg_download_plugins");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        for (final PluginInfo item : plugins) {
            // A plugin the store rejects is never fetched, so installed or incompatible versions
            // cost no traffic.
            boolean shouldDownload = pluginStore.shouldInstall(item);
            if (shouldDownload) {
                enqueueDownload(item, targetDir, new DownloadCallback() {

                    @Override
                    public void onResult(final PluginInfo info, final File file, final Throwable error) {
                        if (error == null) {
                            pluginStore.install(info, file, "network");
                        } else {
                            if (PlImp.DEBUG) {
                                Log.e("pl_imp", "[Source] download fail : " + error.getMessage());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true when any network reports CONNECTED and false when none does or there is no
     * ConnectivityManager. If the lookup throws, it returns true, so the error does not block
     * downloads.
     */
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();

                for (NetworkInfo info : infos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (Throwable e) {
        }
        return true;
    }

    /**
     * Downloads urlString into targetDir and returns the target file, named after the last path
     * segment of the URL. For .../files/demo.apk the bytes go to demo.apk.ptg_downloading first
     * and are renamed to demo.apk when the stream ends. On any error it returns targetFile as it
     * stood, which may be null or a path with no file, so callers must check both.
     */
    public static File downloadFile(String urlString, String targetDir) {
        HttpURLConnection connection = null;
        String fileName = null;
        BufferedInputStream bin = null;
        OutputStream out = null;
        int readByte = 0;
        File targetFile = null;
        File downloadingFile = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.connect();
            connection.getContentLength();
            String path = connection.getURL().getFile();
            fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
            bin = new BufferedInputStream(connection.getInputStream());
            targetFile = new File(targetDir + File.separatorChar + fileName);
            // Removing the old copy first means a failed download leaves no file under the final
            // name.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            downloadingFile = new File(targetDir + File.separatorChar + fileName + DOWNLOADING_SUFFIX);
            if (!downloadingFile.getParentFile().exists()) downloadingFile.getParentFile().mkdirs();
            if (downloadingFile.exists()) {
                downloadingFile.delete();
            }
            out = new FileOutputStream(downloadingFile);
            byte[] buffer = new byte[1024];
            int len;
            int writed = 0;
            while ((len = bin.read(buffer)) != -1) {
                writed += len;
                out.write(buffer, 0, len);
            }
            if (targetFile.exists()) {
                targetFile.delete();
            }
            // The rename happens only after the input stream reached its end, so the final name
            // never holds a partly read stream.
            if (downloadingFile.exists()) {
                downloadingFile.renameTo(targetFile);
            }
            return targetFile;

        } catch (Throwable e) {
            return targetFile;
        } finally {
            if (bin != null) {
                try {
                    bin.close();
                } catch (Throwable e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable e) {
                }
            }
            // Deletes a leftover partial file after a failure or a failed rename. After a
            // successful rename the temporary name no longer exists.
            if (downloadingFile != null && downloadingFile.exists()) {
                downloadingFile.delete();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Receives either a file with a null error, or a null file with the error that stopped the
     * download.
     */
    private interface DownloadCallback {
        void onResult(final PluginInfo info, final File file, final Throwable error);
    }

    /**
     * Queues info unless a task for the same name is already pending; in that case this call is
     * dropped and its callback never runs. Missing info, URL or name reports an error to callback
     * at once, on the calling thread.
     */
    private void enqueueDownload(final PluginInfo info, final File targetDir, final DownloadCallback callback) {
        if (info == null || TextUtils.isEmpty(info.resourceUrl) || TextUtils.isEmpty(info.name)) {
            callback.onResult(info, null, new RuntimeException("download info error"));
            return;
        }
        // Holding this lock makes the lookup and the put one step, so two callers cannot both
        // queue the same name.
        synchronized (runningTasks) {
            Runnable runnable = runningTasks.get(info.name);
            if (runnable == null) {
                runnable = new Runnable() {

                    @Override
                    public void run() {
                        activeCount.incrementAndGet();
                        try {

                            File file = downloadFile(info.resourceUrl, targetDir.getAbsolutePath());
                            // downloadFile signals failure only through a null or missing file, so
                            // both cases become an exception here.
                            if (file == null || !file.exists()) {
                                throw new RuntimeException("download error");
                            }
                            callback.onResult(info, file, null);
                            if (PlImp.DEBUG) {
                                Log.i("pl_imp", "[Source] download success (" + info.resourceUrl + ")");
                            }
                        } catch (Throwable e1) {
                            callback.onResult(info, null, e1);
                        } finally {
                            // Removing the entry lets a later call queue this plugin again; this
                            // happens after the callback has returned.
                            runningTasks.remove(info.name);
                            activeCount.decrementAndGet();
                        }
                    }
                };
                runningTasks.put(info.name, runnable);
                executor.execute(runnable);
            }
        }
    }
}
