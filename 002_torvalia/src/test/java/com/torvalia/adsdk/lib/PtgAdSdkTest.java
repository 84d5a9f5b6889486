package com.torvalia.adsdk.lib;

import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static com.torvalia.adsdk.SdkTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.provider.render.DefaultPtgRenderProvider;
import com.torvalia.adsdk.stubs.StubAdServer;
import com.torvalia.adsdk.stubs.StubAdProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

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

    private AdSlot adSlot(String slotId) {
        AdSlot slot = new AdSlot();
        slot.setPtgSlotID(slotId);
        return slot;
    }

    private Object loadNativeExpress(String slotId) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        PtgAdSdk.getAdNative().loadNativeExpressAd(RuntimeEnvironment.getApplication(), adSlot(slotId), new PtgAdNative.NativeExpressAdListener() {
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
        return got.get();
    }

    private Object loadBrandCard(PtgAdRender render) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        render.loadBrandCard(RuntimeEnvironment.getApplication(), adSlot("s1"), new PtgAdRender.BrandCardAdListener() {
            @Override
            public void onBrandCardAdLoad(BrandCardAd ad) {
                got.set(ad);
            }

            @Override
            public void onError(AdError error) {
                got.set(error);
            }
        });
        until(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void initLeavesDispatcherThatReachesTheProvider() throws Exception {
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), provider);
        assertTrue(provider.initialized);
        Object got = loadNativeExpress("s1");
        assertTrue(String.valueOf(got), got instanceof PtgNativeExpressAd);
        assertEquals("loadNativeExpressAd:c1", provider.calls.get(0));
    }

    @Test
    public void renderLoadsAnswer50006BeforeInitAndReachTheProviderAfter() throws Exception {
        assertEquals(50006, ((AdError) loadBrandCard(new DefaultPtgRenderProvider())).getErrorCode());
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), provider);
        assertTrue(loadBrandCard(PtgAdSdk.getAdRender()) instanceof BrandCardAd);
        assertEquals("loadBrandCard:c1", provider.calls.get(0));
    }

    @Test
    public void failedDeviceCheckAnswers50010WithoutCallingTheProvider() throws Exception {
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), provider);
        ShadowBuild.setTags("test-keys");
        assertEquals(50010, ((AdError) loadNativeExpress("s1")).getErrorCode());
        assertTrue(provider.calls.isEmpty());
    }
}
