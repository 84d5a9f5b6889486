/*
 * Packages a small APK with aapt, loads it through PluginManager.getInstance() and checks the
 * package name and an asset read from the returned Plugin. The test then asks again for the same
 * path and expects the identical Plugin object back. Last, it asks for a plain text file and
 * expects null. It needs an aapt binary on the PATH and the framework resource APK at the given
 * path, and it checks the process exit code before anything else.
 */
package com.torvalia.adsdk.lib.core.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

// The APK is built here by aapt from src/test/plugin; classes in a plugin's dex are out of reach
// under Robolectric, so only package info and resources are read back.
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsAnApksPackageAndAssetsOnceAndRefusesOtherFiles() throws Exception {
        File apk = new File(context.getCacheDir(), "plugin.apk");
        // aapt gets the manifest with -M, the asset folder with -A, the framework resources to
        // link against with -I and the output path with -F; -f lets it overwrite an APK left from
        // an earlier run, and inheritIO sends its output to the test log.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/test/plugin/AndroidManifest.xml",
                "-A", "src/test/plugin/assets", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath()).inheritIO().start();
        // A non-zero exit means packaging failed, so the later calls would work on a missing or
        // stale file.
        assertEquals(0, aapt.waitFor());

        PluginManager.Plugin plugin = PluginManager.getInstance().get(context, apk.getPath());
        assertEquals("com.vt.apkplugin", plugin.packageName);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // The asset is read a byte at a time and decoded as UTF-8 below, so the expected text must
        // match the asset file exactly, including its trailing newline.
        try (InputStream in = plugin.resources.getAssets().open("greeting.txt")) {
            for (int b; (b = in.read()) != -1; ) {
                content.write(b);
            }
        }
        assertEquals("plugin asset\n", content.toString("UTF-8"));
        // assertSame, not assertEquals: the second lookup of the same path must hand back the very
        // object from the first call.
        assertSame(plugin, PluginManager.getInstance().get(context, apk.getPath()));

        File text = new File(context.getCacheDir(), "plugin.txt");
        Files.write(text.toPath(), "no apk".getBytes());
        // A file that is not an APK yields null, not a Plugin or an exception.
        assertNull(PluginManager.getInstance().get(context, text.getPath()));
    }
}
