/*
 * Drives the SDK's global DispatchManager against a StubAdServer and checks how it turns a server
 * policy into per-slot candidate lists. Only installed consumer types survive, and policy order is
 * kept. Geo targeting filters items. A fetched policy is cached in shared preferences and served
 * at the next start. Verify and decrypt failures reach PolicyLoaderCallback.onError. Each test
 * builds a policy with SdkTestSupport and starts the SDK with init, then reads results through
 * dm() and items(); restart() reruns the loader chain and waits for its error.
 */
package com.torvalia.adsdk.lib.dispatcher;

import static com.torvalia.adsdk.SdkTestSupport.GEO_TOKEN;
import static com.torvalia.adsdk.SdkTestSupport.MEDIA_ID;
import static com.torvalia.adsdk.SdkTestSupport.SECRET;
import static com.torvalia.adsdk.SdkTestSupport.TOKEN;
import static com.torvalia.adsdk.SdkTestSupport.config;
import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static com.torvalia.adsdk.SdkTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.PtgSDKConfig;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.dispatcher.loader.ClientVerifyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoaderCallback;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.utils.SharedPreferencedUtil;
import com.torvalia.adsdk.stubs.StubAdProvider;
import com.torvalia.adsdk.stubs.StubAdServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DispatchManagerTest {
    /**
     * A fresh server for each test, created in setUp and closed in tearDown, so no test sees
     * another test's media or hits.
     */
    private StubAdServer server;
    private final StubAdProvider provider = new StubAdProvider("ptgapi");

    @Before
    public void setUp() throws Exception {
        server = new StubAdServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void dispatchesInstalledItemsInPolicyOrder() throws Exception {
        // s2 is serial and carries an interaction page URL; its candidate is expected to return
        // that URL with ?slotId=s2 appended.
        JSONObject page = slot("s2", false, "ptgapi:c4:1").put("interactionAdvUrl", "http://127.0.0.1/page");
        // Only the ptgapi and gdt providers are installed, so the csj item of s1 is expected to be
        // dropped.
        init(server, policy(server, slot("s1", true, "gdt:c1:3", "csj:c2:5", "ptgapi:c3:2"), page),
                provider, new StubAdProvider("gdt"));
        DispatchPolicyCandidate s1 = dm().dispatchPolicy("s1");
        // Items read as type:code id:weight; gdt and ptgapi keep their policy order, with csj
        // removed.
        assertEquals("[gdt:c1:3, ptgapi:c3:2]", items("s1"));
        // The total is the weight sum of the surviving items, 3 + 2 = 5; the weight of 5 on the
        // dropped csj item does not count.
        assertEquals(5, s1.getTotalWeight());
        assertTrue(s1.isConcurrent());
        // With no interactionAdvUrl in the slot, the URL is the empty string, not null.
        assertEquals("", s1.getInteractionAdvUrl());
        DispatchPolicyCandidate s2 = dm().dispatchPolicy("s2");
        assertFalse(s2.isConcurrent());
        assertEquals("http://127.0.0.1/page?slotId=s2", s2.getInteractionAdvUrl());
    }

    @Test
    public void geoTargetedItemsPassOnlyForTheServersGeo() throws Exception {
        JSONObject slot = slot("s1", false, "ptgapi:g1:1", "ptgapi:g2:1", "ptgapi:g3:1", "ptgapi:g4:1", "ptgapi:g5:1");
        // The four values go to g1 through g4 in order; g5 gets no targetingGeo and so is expected
        // to pass whatever the geo.
        long[] geos = {110105, 110000, 110100, 120000};
        for (int i = 0; i < geos.length; i++) {
            slot.getJSONArray("slotBidding").getJSONObject(i).put("targetingGeo", new JSONArray().put(geos[i]));
        }
        // The server answers the geo request for GEO_TOKEN with 110105, the same value as g1's
        // target.
        server.setGeo(GEO_TOKEN, 110105);
        init(server, policy(server, slot), provider);
        // The first policy is seen with the geo filter already in place: g4 never passes.
        assertFalse(items("s1").contains("g4"));
        // Once the geo has arrived: g1 passes too.
        until(() -> items("s1").contains("g1") && !items("s1").contains("g4"));
        // Of the targeted items only g4 is filtered; the untargeted g5 stays, and policy order is
        // kept.
        assertEquals("[ptgapi:g1:1, ptgapi:g2:1, ptgapi:g3:1, ptgapi:g5:1]", items("s1"));
    }

    @Test
    public void policyIsRefreshedCachedAndServedAtTheNextStart() throws Exception {
        JSONObject first = policy(server, slot("s1", false, "ptgapi:a:1"));
        first.getJSONObject("config").put("fetchInterval", 60);
        init(server, first, provider);
        JSONObject second = policy(server, slot("s1", false, "ptgapi:b:1"));
        second.getJSONObject("config").put("fetchInterval", 60);
        // Registering the media again replaces the policy the server answers with, so the next
        // refresh fetches second.
        server.addMedia(MEDIA_ID, TOKEN, SECRET, second.toString());
        // Each poll idles the main looper for 60 seconds so that a refresh scheduled at that
        // interval can run; the wait ends once the stored policy matches second.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            // The cache is read straight from the ptg_sdk_config preferences under the key policy,
            // and it must hold second's JSON text exactly.
            return second.toString().equals(SharedPreferencedUtil.getString(
                    RuntimeEnvironment.getApplication(), "ptg_sdk_config", "policy"));
        });
        assertEquals("[ptgapi:b:1]", items("s1"));

        // Next start against a server that no longer knows the media: the cache answers at once.
        StubAdServer empty = new StubAdServer();
        try {
            PtgAdSdk.init(RuntimeEnvironment.getApplication(), config(empty), provider);
            assertEquals("[ptgapi:b:1]", items("s1"));
            // restart reruns the chain and ends in the policy URL error; the candidates read
            // afterwards show that the failure does not clear the cached policy.
            assertEquals("Policy url 获取失败", restart());
            assertEquals("[ptgapi:b:1]", items("s1"));
        } finally {
            empty.close();
        }
    }

    @Test
    public void verifyAndDecryptFailuresEndInOnError() throws Exception {
        // The media is registered with the right token and secret; the config built from the
        // server then has its key token replaced below.
        server.addMedia(MEDIA_ID, TOKEN, SECRET, policy(server, slot("s1", false, "ptgapi:c1:1")).toString());
        PtgSDKConfig config = config(server);
        config.setKeyToken("wrong");
        PtgAdSdk.init(RuntimeEnvironment.getApplication(), config, provider);
        // With the wrong key token, the chain ends in the same policy URL error as with an unknown
        // media.
        assertEquals("Policy url 获取失败", restart());
        // Without an error sink the failed request still answers the callback.
        Recorder recorder = new Recorder();
        new ClientVerifyLoader(null, server.url("/verify"), null).start(recorder);
        // Only the arrival of some error is checked, not its text.
        until(() -> recorder.error != null);

        config.setKeyToken(TOKEN);
        // The right token with a wrong secret is expected to fail later, with an error that comes
        // from HttpConfigPolicyLoader.
        config.setMediaSecret("fedcba9876543210");
        assertTrue(restart().startsWith("HttpConfigPolicyLoader"));
        // No policy was loaded in this run, so the slot has no candidate.
        assertNull(dm().dispatchPolicy("s1"));

        // A media id with spaces is trimmed before it is parsed.
        config.setMediaSecret(SECRET);
        config.setMediaId(" " + MEDIA_ID + " ");
        // The setters above act on the config object passed to init, which the next start is
        // expected to read.
        dm().start(new Recorder());
        // Polled rather than asserted once, since start answers asynchronously.
        until(() -> items("s1").equals("[ptgapi:c1:1]"));
    }

    private static DispatchManager dm() {
        return PtgAdSdkInternal.getInstance().getGlobalDispatcherManager();
    }

    /**
     * Formats each candidate as type:code id:weight in candidate order; a slot with no candidate
     * gives the string null, so assertions compare plain strings.
     */
    private static String items(String slotId) {
        DispatchPolicyCandidate candidate = dm().dispatchPolicy(slotId);
        return candidate == null ? "null" : candidate.getCandidates().stream()
                .map(i -> i.getConsumerType() + ":" + i.getConsumerSlotId() + ":" + i.getWeight())
                .collect(Collectors.toList()).toString();
    }

    /** Runs the init-built loader chain once more and returns the error it ends in. */
    private static String restart() throws Exception {
        // A new Recorder for each call, so an error left from an earlier start cannot end the wait
        // early.
        Recorder recorder = new Recorder();
        dm().start(recorder);
        until(() -> recorder.error != null);
        return recorder.error;
    }

    /**
     * Keeps only the last error message; the success and raw-data callbacks are ignored.
     */
    private static class Recorder implements PolicyLoaderCallback {
        /**
         * volatile, so a write from the thread that calls onError is seen by the until loop
         * polling on the test thread.
         */
        volatile String error;

        @Override
        public void onSuccess(DispatchPolicy policy, DispatchSdkConfig sdkConfig) {
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }

        @Override
        public void onPolicyRawData(String rawStr) {
        }

        @Override
        public void onSdkConfigRawData(String rawStr) {
        }
    }
}
