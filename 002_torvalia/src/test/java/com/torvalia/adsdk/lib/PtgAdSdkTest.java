package com.torvalia.adsdk.lib;

import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static com.torvalia.adsdk.SdkTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.stubs.StubAdServer;
import com.torvalia.adsdk.stubs.StubAdProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PtgAdSdkTest {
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
    public void initLeavesDispatcherThatReachesTheProvider() throws Exception {
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), provider);
        assertTrue(provider.initialized);
        AtomicReference<Object> got = new AtomicReference<>();
        AdSlot slot = new AdSlot();
        slot.setPtgSlotID("s1");
        PtgAdSdk.getAdNative().loadNativeExpressAd(RuntimeEnvironment.getApplication(), slot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                got.set(ad);
            }

            @Override
            public void onError(AdError error) {
                got.set(error);
            }
        });
        until(() -> got.get() != null);
        assertTrue(String.valueOf(got.get()), got.get() instanceof PtgNativeExpressAd);
        assertEquals("loadNativeExpressAd:c1", provider.calls.get(0));
    }
}
