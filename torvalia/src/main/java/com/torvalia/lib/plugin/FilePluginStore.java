/*
 * Keeps plugin files copied into one directory and remembers, in SharedPreferences, which file
 * belongs to which plugin. The constructor indexes the manifest's plugins by name and rebuilds the
 * in-memory records through cleanupStaleFiles and saveRecords. shouldInstall weighs a candidate
 * against the manifest, the installed record and the current master and SDK versions. install,
 * replace and uninstall run on a ten-thread pool, take a per-name lock from lockFor, copy through
 * a .temp file before renaming, and then persist the updated records. installedRecords, keyed by
 * plugin name, is the shared state, and its own monitor guards access to it.
 */
package com.torvalia.lib.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torvalia.lib.pl.protocol.PluginManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilePluginStore implements PluginStore {

    private static final int BUFFER_SIZE = 1024;
    /**
     * Suffix of the partial copy made before a rename. cleanupStaleFiles deletes any such file
     * left behind, because no record names it.
     */
    private static final String TEMP_SUFFIX = ".temp";
    private final Context context;
    private final PluginManifest manifest;
    private final long sdkVersion;
    private PluginManager pluginManager;
    private final File pluginDir;
    /**
     * Manifest entries by name; only names found here can be installed or replaced. The
     * constructor fills this map, and it is only read afterwards.
     */
    private final Map<String, PluginInfo> pluginInfos = new HashMap<>();
    /**
     * One monitor object per plugin name, created on first use and never removed.
     */
    private final Map<String, Object> locks = new HashMap<>();
    /**
     * Current install records keyed by plugin name. Every access synchronizes on this map, and
     * saveRecords replaces its contents after writing them to prefs.
     */
    private final Map<String, PluginRecord> installedRecords = new HashMap<>();
    /**
     * Up to ten store tasks run at once; tasks for the same name still serialize on the lock from
     * lockFor.
     */
    private final Executor executor = Executors.newFixedThreadPool(10);
    private final AtomicInteger activeTasks = new AtomicInteger();
    private final SharedPreferences prefs;

    public FilePluginStore(PluginManager pluginManager, Context context, long sdkVersion, PluginManifest manifest, File pluginDir) {
        this.pluginManager = pluginManager;
        this.context = context;
        this.sdkVersion = sdkVersion;
        this.manifest = manifest;
        this.pluginDir = pluginDir;
        this.prefs = context.getSharedPreferences("pl_plugin_config", Context.MODE_PRIVATE);
        if (this.manifest != null && this.manifest.plugins != null) {
            for (PluginInfo pluginInfo : this.manifest.plugins) {
                pluginInfos.put(pluginInfo.name, pluginInfo);
            }
        }
        // Until this runs, installedRecords is empty; only the saveRecords call at the end of
        // cleanupStaleFiles fills it.
        cleanupStaleFiles();
    }

    /**
     * Deletes every entry in pluginDir that is not a regular file named after a recorded install
     * path, such as leftover .temp copies, then keeps only the records whose file survived.
     * Example: records for a.apk and b.apk, with only a.apk and a.apk.temp on disk, leave a single
     * record for a.apk. When pluginDir is null or not a directory it returns before saving, so
     * installedRecords stays empty.
     */
    private void cleanupStaleFiles() {
        Map<String, PluginRecord> records = readRecords();
        if (pluginDir == null || !pluginDir.isDirectory() || !pluginDir.exists()) {
            return;
        }
        File[] files = pluginDir.listFiles();
        List<PluginRecord> newItems = new ArrayList<>();
        for (File file : files) {
            boolean deleteFile = true;
            if (file.isFile()) {
                String fileName = file.getName();
                if (!TextUtils.isEmpty(fileName)) {
                    PluginRecord record = records.get(fileName);
                    if (record != null) {
                        deleteFile = false;
                        newItems.add(record);
                    }
                }
            }
            if (deleteFile) {
                file.delete();
            }
        }
        // Re-keys the surviving records from file name to plugin name, the key installedRecords
        // uses.
        Map<String, PluginRecord> newMap = new HashMap<>();
        for (PluginRecord item : newItems) {
            newMap.put(item.name, item);
        }
        saveRecords(newMap);
    }

    /**
     * Returns the same monitor for every call with the same name, so work on one plugin is
     * serialized while other plugins proceed in parallel.
     */
    private Object lockFor(PluginInfo info) {
        synchronized (locks) {
            Object lock = locks.get(info.name);
            if (lock == null) {
                lock = new Object();
                locks.put(info.name, lock);
            }
            return lock;
        }
    }

    /**
     * Loads records from the stored JSON array, keyed by the file name of each installPath, which
     * is the form cleanupStaleFiles matches against directory entries. Entries without a name are
     * skipped, and a parse error returns whatever was read before it.
     */
    private Map<String, PluginRecord> readRecords() {
        Map<String, PluginRecord> records = new HashMap<>();
        try {
            String recordsJson = prefs.getString("pl_plugin_records", "");
            if (!TextUtils.isEmpty(recordsJson)) {
                JSONArray jsonArray = new JSONArray(recordsJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    PluginRecord item = new PluginRecord(object);
                    if (!TextUtils.isEmpty(item.name)) {
                        records.put(new File(item.installPath).getName(), item);
                    }
                }
            }
        } catch (Throwable throwable) {
        }
        return records;
    }

    /**
     * Writes records to prefs as a JSON array with a synchronous commit, then makes
     * installedRecords an exact copy of them. The copy into newRecords comes first because callers
     * pass installedRecords itself, which clear would otherwise empty before putAll runs.
     */
    private void saveRecords(Map<String, PluginRecord> records) {
        synchronized (installedRecords) {
            try {
                Map<String, PluginRecord> newRecords = new HashMap<>(records);
                Collection<PluginRecord> recordItems = newRecords.values();
                JSONArray jsonArray = new JSONArray();
                for (PluginRecord record : recordItems) {
                    jsonArray.put(record.toJson());
                }
                prefs.edit().putString("pl_plugin_records", jsonArray.toString()).commit();
                installedRecords.clear();
                installedRecords.putAll(newRecords);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void replace(final PluginInfo pluginInfo, final File pluginFile, final String source) {
        if (pluginInfo == null || pluginFile == null) {
            return;
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                activeTasks.incrementAndGet();
                try {
                    if (PlImp.DEBUG) {
                        Log.i("pl_imp", "[Action] replace start (" + pluginInfo.name + ")");
                    }
                    PluginRecord targetRecord = null;
                    synchronized (installedRecords) {
                        targetRecord = installedRecords.get(pluginInfo.name);
                    }
                    Object lock = lockFor(pluginInfo);
                    boolean updated = false;
                    PluginRecord record = null;
                    synchronized (lock) {
                        if (pluginInfos.containsKey(pluginInfo.name)) {
                            // The check requires a lastModifyTime above 0, so a record without a
                            // time always leads to a fresh copy.
                            if (targetRecord != null && targetRecord.lastModifyTime > 0 && targetRecord.lastModifyTime == pluginFile.lastModified()) {
                                if (PlImp.DEBUG) {
                                    Log.i("pl_imp", "[Action] replace skip (" + pluginInfo.name + "), because modify time");
                                }
                                return;
                            } else {
                                Log.i("pl_imp", "[Action] replace info (" + pluginInfo.name + "), record time(" + (targetRecord == null ? "null" : targetRecord.lastModifyTime) + ") target time(" + pluginFile.lastModified() + ")");
                            }
                            File oldFile = null;
                            if (targetRecord != null && !TextUtils.isEmpty(targetRecord.installPath)) {
                                oldFile = new File(targetRecord.installPath);
                            }
                            // Copying to name.temp and renaming afterwards means the install name
                            // never holds a half-written copy. The old install file is deleted
                            // only once the copy exists.
                            String tempPath = new File(pluginDir, pluginFile.getName() + TEMP_SUFFIX).getAbsolutePath();
                            File tempFile = copyFile(pluginFile.getAbsolutePath(), tempPath, BUFFER_SIZE);
                            if (tempFile.exists()) {
                                if (oldFile != null) {
                                    oldFile.delete();
                                }
                                File installFile = new File(pluginDir, pluginFile.getName());
                                tempFile.renameTo(installFile);
                                record = new PluginRecord(source, pluginInfo.name, Long.MAX_VALUE, installFile.getAbsolutePath(), pluginFile.getAbsolutePath(), pluginFile.lastModified());
                                updated = true;
                            } else {
                                throw new RuntimeException("copy file fail");
                            }
                        } else {
                            if (PlImp.DEBUG) {
                                Log.i("pl_imp", "[Action] replace skip (" + pluginInfo.name + "), because no required");
                            }
                        }
                    }
                    // Records are updated after the plugin lock is released; saveRecords takes the
                    // installedRecords monitor again to persist them.
                    if (updated) {
                        synchronized (installedRecords) {
                            installedRecords.put(record.name, record);
                        }
                        saveRecords(installedRecords);
                        if (PlImp.DEBUG) {
                            Log.i("pl_imp", "[Action] replace success (" + pluginInfo.name + ")");
                        }
                    }
                } catch (Throwable e) {
                    if (PlImp.DEBUG) {
                        e.printStackTrace();
                        Log.i("pl_imp", "[Action] replace error (" + pluginInfo.name + "), because " + e.getMessage());
                    }
                } finally {
                    activeTasks.decrementAndGet();
                    if (PlImp.DEBUG) {
                        Log.i("pl_imp", "[Action] replace end (" + pluginInfo.name + ")");
                    }
                }
            }
        });
    }

    @Override
    public void install(final PluginInfo pluginInfo, final File pluginFile, final String source) {
        if (pluginInfo == null || pluginFile == null) {
            return;
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                activeTasks.incrementAndGet();
                if (PlImp.DEBUG) {
                    Log.i("pl_imp", "[Action] install start (" + pluginInfo.name + ")");
                }
                try {
                    PluginRecord targetRecord = null;
                    synchronized (installedRecords) {
                        targetRecord = installedRecords.get(pluginInfo.name);
                    }
                    Object lock = lockFor(pluginInfo);
                    boolean success = false;
                    PluginRecord record = null;
                    synchronized (lock) {
                        // The decision is made while holding the plugin's lock, so it cannot
                        // interleave with the copy done by another task for the same name.
                        if (shouldInstall(pluginInfo)) {
                            File oldFile = null;
                            if (targetRecord != null && !TextUtils.isEmpty(targetRecord.installPath)) {
                                oldFile = new File(targetRecord.installPath);
                            }
                            String tempPath = new File(pluginDir, pluginFile.getName() + TEMP_SUFFIX).getAbsolutePath();
                            File tempFile = copyFile(pluginFile.getAbsolutePath(), tempPath, BUFFER_SIZE);
                            if (tempFile.exists()) {
                                if (oldFile != null) {
                                    oldFile.delete();
                                }
                                File installFile = new File(pluginDir, pluginFile.getName());
                                // The installed file keeps the source file's name. The old file is
                                // found through the recorded installPath rather than this name, so
                                // a renamed new version still replaces it.
                                tempFile.renameTo(installFile);
                                record = new PluginRecord(source, pluginInfo.name, pluginInfo.version, installFile.getAbsolutePath(), pluginFile.getAbsolutePath(), pluginFile.lastModified());
                                success = true;
                            } else {
                                throw new RuntimeException("copy file fail");
                            }
                        } else {
                            if (PlImp.DEBUG) {
                                Log.i("pl_imp", "[Action] install skip (" + pluginInfo.name + ")");
                            }
                        }
                    }
                    if (success) {
                        synchronized (installedRecords) {
                            installedRecords.put(record.name, record);
                        }
                        saveRecords(installedRecords);
                        if (PlImp.DEBUG) {
                            Log.i("pl_imp", "[Action] install success (" + pluginInfo.name + ")");
                        }
                    }
                } catch (Throwable e) {
                    if (PlImp.DEBUG) {
                        e.printStackTrace();
                        Log.i("pl_imp", "[Action] install error (" + pluginInfo.name + "), because " + e.getMessage());
                    }
                } finally {
                    activeTasks.decrementAndGet();
                    if (PlImp.DEBUG) {
                        Log.i("pl_imp", "[Action] install end (" + pluginInfo.name + ")");
                    }
                }
            }
        });
    }

    @Override
    public void uninstall(final PluginInfo pluginInfo, final File pluginFile) {
        if (pluginInfo == null || pluginFile == null) {
            return;
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                activeTasks.incrementAndGet();
                try {
                    PluginRecord targetRecord = null;
                    synchronized (installedRecords) {
                        targetRecord = installedRecords.remove(pluginInfo.name);
                    }
                    Object lock = lockFor(pluginInfo);
                    boolean success = false;
                    synchronized (lock) {
                        if (targetRecord != null) {
                            if (!TextUtils.isEmpty(targetRecord.installPath)) {
                                File installFile = new File(targetRecord.installPath);
                                if (installFile.exists()) {
                                    installFile.delete();
                                    success = true;
                                }
                            }
                        } else {
                            if (PlImp.DEBUG) {
                                Log.i("pl_imp", "[Action] uninstall skip (" + pluginInfo.name + ")");
                            }
                        }
                    }
                    // Persists the removal made above, whether or not a file was deleted.
                    saveRecords(installedRecords);
                    if (success) {
                        synchronized (installedRecords) {
                            installedRecords.remove(targetRecord.name);
                        }
                        saveRecords(installedRecords);
                        if (PlImp.DEBUG) {
                            Log.i("pl_imp", "[Action] uninstall success (" + pluginInfo.name + ")");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    activeTasks.decrementAndGet();
                }
            }
        });
    }

    /**
     * Copies filePath to targetFile in bufferSize chunks and returns the target file, or null if
     * opening, reading or writing throws. Both streams are closed either way.
     */
    private File copyFile(String filePath, String targetFile, int bufferSize) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File tempFile = new File(targetFile);
            in = new FileInputStream(filePath);
            out = new FileOutputStream(tempFile);
            byte[] bytes = new byte[bufferSize];
            int len = in.read(bytes);
            while (len > 0) {
                out.write(bytes, 0, len);
                len = in.read(bytes);
            }
            return tempFile;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e1) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable e1) {
                }
            }
        }
    }

    @Override
    public boolean shouldInstall(PluginInfo pluginInfo) {
        if (pluginInfo == null || pluginInfo.name == null) {
            return false;
        } else if (!pluginInfos.containsKey(pluginInfo.name)) {
            return false;
        } else {
            PluginInfo manifestInfo = pluginInfos.get(pluginInfo.name);
            // A manifest version of 0 or less disables this floor.
            if (manifestInfo != null && manifestInfo.version > 0 && pluginInfo.version < manifestInfo.version) {
                return false;
            }
            PluginRecord record = null;
            synchronized (installedRecords) {
                record = installedRecords.get(pluginInfo.name);
            }
            // A record whose install file is missing does not block reinstalling.
            if (record != null && record.version >= pluginInfo.version) {
                File installFile = new File(record.installPath);
                if (installFile != null && installFile.isFile() && installFile.exists()) {
                    return false;
                }
            }
            boolean should = true;
            long currentMasterVersion = pluginManager.getVersion();
            long currentSdkVersion = sdkVersion;
            if (pluginInfo.masterVersions != null && !pluginInfo.masterVersions.isEmpty() && pluginInfo.masterVersions.contains(currentMasterVersion)) {
                return true;
            }
            if (pluginInfo.sdkVersions != null && !pluginInfo.sdkVersions.isEmpty() && pluginInfo.sdkVersions.contains(currentSdkVersion)) {
                return true;
            }
            // A bound of 0 or less counts as 0. Example: min 2 and max 5 accept master version 4
            // and reject 6. Bounds read from JSON default to Long.MIN_VALUE and Long.MAX_VALUE,
            // which become 0 and Long.MAX_VALUE here, so only a negative current version fails.
            if (pluginInfo.maxMasterVersion > 0 || pluginInfo.minMasterVersion > 0) {
                long max = 0;
                long min = 0;
                if (pluginInfo.maxMasterVersion > 0) {
                    max = pluginInfo.maxMasterVersion;
                }
                if (pluginInfo.minMasterVersion > 0) {
                    min = pluginInfo.minMasterVersion;
                }
                should = currentMasterVersion >= min && currentMasterVersion <= max;
            }
            // The SDK range is checked only when the master range passed, and its bounds follow
            // the same rule.
            if (should && (pluginInfo.maxSdkVersion > 0 || pluginInfo.minSdkVersion > 0)) {
                long max = 0;
                long min = 0;
                if (pluginInfo.maxSdkVersion > 0) {
                    max = pluginInfo.maxSdkVersion;
                }
                if (pluginInfo.minSdkVersion > 0) {
                    min = pluginInfo.minSdkVersion;
                }
                should = currentSdkVersion >= min && currentSdkVersion <= max;
            }
            return should;
        }
    }

    @Override
    public Map<PluginRecord, File> getInstalledPlugins() {
        Map<String, PluginRecord> records = new HashMap<>();
        synchronized (installedRecords) {
            records.putAll(installedRecords);
        }
        Map<PluginRecord, File> pluginPaths = new HashMap<>();
        Collection<PluginRecord> recordItems = records.values();
        for (PluginRecord item : recordItems) {
            if (!TextUtils.isEmpty(item.installPath)) {
                pluginPaths.put(item, new File(item.installPath));
            }
        }
        return pluginPaths;
    }
}
