/*
 * Robolectric tests of the SDK's public entry points against a local stub server and one stub
 * provider of type ptgapi. Each test builds a single-slot policy and inits the SDK through
 * SdkTestSupport, which waits until the slot's policy can be dispatched. It then calls a load
 * method by reflection and checks the answer and the calls the provider recorded.
 */
package com.torvalia.adsdk.lib;

import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.load;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.provider.render.DefaultPtgRenderProvider;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.stubs.StubAdProvider;
import com.torvalia.adsdk.stubs.StubAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class PtgAdSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StubAdProvider provider = new StubAdProvider("ptgapi");
    private StubAdServer server;

    /**
     * Each test gets a fresh server, which is closed after it.
     */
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
        // Slot s1 has one non-concurrent bidding: ptgapi with consumer slot c1 and weight 1, so
        // this provider is the only choice.
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), provider);
        assertTrue(provider.initialized);
        Object got = load(PtgAdSdk.getAdNative(), "loadNativeExpressAd", context, "s1");
        assertTrue(String.valueOf(got), got instanceof PtgNativeExpressAd);
        // The first recorded call must name both the load method and the consumer slot c1.
        assertEquals("loadNativeExpressAd:c1", provider.calls.get(0));
    }

    @Test
    public void renderLoadsAnswer50006BeforeInitAndReachTheProviderAfter() throws Exception {
        // Before init, a render provider built directly answers with error 50006 instead of an ad.
        assertEquals(50006, ((AdError) load(new DefaultPtgRenderProvider(), "loadBrandCard", context, "s1")).getErrorCode());
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), provider);
        assertTrue(load(PtgAdSdk.getAdRender(), "loadBrandCard", context, "s1") instanceof BrandCardAd);
        assertEquals("loadBrandCard:c1", provider.calls.get(0));
    }

    @Test
    public void failedDeviceCheckAnswers50010WithoutCallingTheProvider() throws Exception {
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), provider);
        // The tags are set after init, so the policy fetch runs normally and only the load's
        // device check sees test-keys.
        ShadowBuild.setTags("test-keys");
        assertEquals(50010, ((AdError) load(PtgAdSdk.getAdNative(), "loadNativeExpressAd", context, "s1")).getErrorCode());
        // The device check runs before dispatch, so the provider records no call.
        assertTrue(provider.calls.isEmpty());
    }

    @Test
    public void logLinesComeOutThroughTheFormatLoggerAfterInit() throws Exception {
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), provider);
        // System.out is swapped only around the call and restored in finally, so later tests print
        // normally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Logger.e("Tag", "广告加载失败");
        } finally {
            System.setOut(out);
        }
        // The line must name this test file as its source, which shows the installed logger
        // skipped Logger's own frames when it looked for the caller.
        assertTrue(printed.toString(), printed.toString().startsWith("E/Tag: 广告加载失败 (PtgAdSdkTest.java:"));
    }
}
