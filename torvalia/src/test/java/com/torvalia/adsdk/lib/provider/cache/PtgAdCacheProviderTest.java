/*
 * Checks creative reuse for native express loads. StubAdProvider is given spares for the code ids
 * live and brief, and the test reads fromCache on each delivered ad and the provider's call list
 * to see which loads reached the network. k1 sets no alive duration. k2 sets creativeAliveDuration
 * to 100, so its spare is expected to expire before the next load.
 */
package com.torvalia.adsdk.lib.provider.cache;

import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static com.torvalia.adsdk.SdkTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvalia.adsdk.SdkTestSupport;
import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.stubs.StubAdProvider;
import com.torvalia.adsdk.stubs.StubAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PtgAdCacheProviderTest {
    private StubAdServer server;
    private Activity activity;
    private final StubAdProvider ptgapi = new StubAdProvider("ptgapi").spares("live", 1).spares("brief", 1);

    @Before
    public void setUp() throws Exception {
        server = new StubAdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private StubAdProvider.Ad nativeAd(String slotId) throws Exception {
        return (StubAdProvider.Ad) SdkTestSupport.load(PtgAdSdk.getAdNative(), "loadNativeExpressAd", activity, slotId);
    }

    /** A spare creative is served once from the pool while alive, without a network call; an expired one is not. */
    @Test
    public void spareIsServedOnceWhileAlive() throws Exception {
        init(server, policy(server, slot("k1", false, "ptgapi:live:1"),
                slot("k2", false, "ptgapi:brief:1").put("creativeAliveDuration", 100)), ptgapi);
        // The first load goes to the network, the second takes the spare from the pool, and the
        // third finds the pool empty and goes to the network again.
        assertFalse(nativeAd("k1").fromCache);
        assertTrue(nativeAd("k1").fromCache);
        assertFalse(nativeAd("k1").fromCache);

        nativeAd("k2");
        // The alive period runs on the wall clock, so the wait spins on System.currentTimeMillis
        // until more than 100 ms have passed.
        long loaded = System.currentTimeMillis();
        until(() -> System.currentTimeMillis() > loaded + 100);
        assertFalse(nativeAd("k2").fromCache);
        // Each code id has two network calls; the cached k1 load adds none.
        assertEquals(Arrays.asList("loadNativeExpressAd:live", "loadNativeExpressAd:live",
                "loadNativeExpressAd:brief", "loadNativeExpressAd:brief"), ptgapi.calls);
    }
}
