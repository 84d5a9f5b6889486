/*
 * Tests plugin installation and class lookup through PluginUtils, using manifests and plugin files
 * served by a stub server. plugin serves a file and builds its manifest entry, manifest serves the
 * list at /plugins.json, and record reads installed-plugin records from the pl_plugin_config
 * preferences. The first test runs install, restart and upgrade in that order, each step relying
 * on the records the previous one left. The second checks that findClass answers within its
 * timeout, even while a callback holds the lookup thread.
 */
package com.torvalia.lib.plugin;

import static com.torvalia.adsdk.SdkTestSupport.MEDIA_ID;
import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static com.torvalia.adsdk.SdkTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.utils.PluginUtils;
import com.torvalia.adsdk.stubs.StubAdServer;
import com.torvalia.lib.pl.protocol.LoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

// Plugin files here are not dex files: Robolectric cannot define classes from a plugin's dex, so
// lookups can only find classes through the plugin loader's parent (the app's loader).
@RunWith(RobolectricTestRunner.class)
public class PlImpTest {
    private StubAdServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new StubAdServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    // A plugin for SDK version sdk only (PlImp.SDK_VERSION is 1), its file served with body.
    private JSONObject plugin(String name, int version, int sdk, String body) throws Exception {
        // Name and version both go into the path, so each version of a plugin gets its own URL and
        // file body.
        String path = "/files/" + name + "-" + version + ".apk";
        server.serve(path, body.getBytes());
        // Min and max SDK are both set to sdk, so the entry matches that one SDK version and no
        // other.
        return new JSONObject().put("name", name).put("version", version).put("resourceUrl", server.url(path))
                .put("targetSdkMinVersion", sdk).put("targetSdkMaxVersion", sdk);
    }

    private void manifest(JSONObject... plugins) throws Exception {
        server.serve("/plugins.json", new JSONObject().put("plugins", new JSONArray(Arrays.asList(plugins)))
                .toString().getBytes());
    }

    private JSONObject record(String name) throws Exception {
        // Records are kept as one JSON array string; with none stored the "[]" default makes
        // record return null.
        JSONArray records = new JSONArray(context.getSharedPreferences("pl_plugin_config", 0)
                .getString("pl_plugin_records", "[]"));
        for (int i = 0; i < records.length(); i++) {
            if (name.equals(records.getJSONObject(i).getString("name"))) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void installsMatchingPluginKeepsItAtRestartAndReplacesItWithNewerVersion() throws Exception {
        // b targets SDK 2; a's SDK bounds [1,1] must not be read as master bounds (master is 100300016).
        manifest(plugin("b", 1, 2, "B1"), plugin("a", 1, 1, "A1"));
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")));
        until(() -> PluginUtils.hasInstallPlugins() && record("a") != null);
        assertEquals(1, record("a").getLong("version"));
        File v1 = new File(record("a").getString("installPath"));
        assertEquals("A1", read(v1));
        // b targets SDK 2, so it must leave no record.
        assertNull(record("b"));

        // Next start, same manifest plus c (a's file now served changed): a stays installed and is not fetched again.
        manifest(plugin("a", 1, 1, "changed"), plugin("c", 1, 1, "C1"));
        // Calling init again acts as the next start, reading the new manifest while the earlier
        // records remain.
        PluginUtils.init(context, MEDIA_ID);
        assertTrue(PluginUtils.hasInstallPlugins());
        until(() -> record("c") != null);
        // The server now serves "changed" for a's file, so the unchanged A1 content proves version
        // 1 was not fetched again.
        assertEquals("A1", read(v1));
        assertEquals(v1.getPath(), record("a").getString("installPath"));

        // A newer version replaces the old file.
        manifest(plugin("a", 2, 1, "A2"));
        PluginUtils.init(context, MEDIA_ID);
        until(() -> record("a").getLong("version") == 2);
        // Upgrading to version 2 deletes the version 1 file and installs the new body at a new
        // record path.
        assertFalse(v1.exists());
        assertEquals("A2", read(new File(record("a").getString("installPath"))));
    }

    @Test
    public void classLookupAnswersWithinTimeout() throws Exception {
        manifest(plugin("a", 1, 1, "A1"));
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")));
        until(PluginUtils::hasInstallPlugins);
        String name = PtgAdSdk.class.getName();
        // An unknown class yields null within the 2000 ms timeout instead of blocking.
        assertNull(PluginUtils.findClass("com.torvalia.NoSuchClass", 2000));
        // The class is found through the plugin loader's parent, the app's loader, so the very
        // same Class object comes back.
        assertSame(PtgAdSdk.class, PluginUtils.findClass(name, 2000));

        // The callback holds the lookup thread, so the next lookup must give up at its timeout.
        CountDownLatch release = new CountDownLatch(1);
        AtomicReference<Class<?>> held = new AtomicReference<>();
        // The callback stores the class, then blocks until release is counted down, keeping the
        // lookup thread busy.
        LoadCallback<Class<?>> hold = cls -> {
            held.set(cls);
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };
        try {
            // The callback form returns a boolean; the class itself arrives later in held.
            assertTrue(PluginUtils.findClass(name, hold));
            until(() -> held.get() != null);
            long start = System.currentTimeMillis();
            assertNull(PluginUtils.findClass(name, 300));
            // With the lookup thread held, the 300 ms lookup must give up well short of 2000 ms
            // rather than wait for the thread.
            assertTrue(System.currentTimeMillis() - start < 2000);
        } finally {
            // Releasing in finally lets the held lookup thread finish even if an assertion above
            // fails.
            release.countDown();
        }
        assertSame(PtgAdSdk.class, held.get());
    }
}
