/*
 * Checks the loader entry points of PtgAdSdk after init with StubAdProvider networks. Every load
 * method of PtgAdNative must deliver an ad of the type its listener expects. Render loads must
 * keep styles set on the returned ad and still report clicks. A slot whose only item names a
 * network that is not installed must answer 50001. Load methods are found by reflection and called
 * through SdkTestSupport.load with the loader, method name, activity and slot id, while each
 * StubAdProvider records calls as method:code id for the asserts.
 */
package com.torvalia.adsdk.lib.provider;

import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.listener;
import static com.torvalia.adsdk.SdkTestSupport.load;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static com.torvalia.adsdk.SdkTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.FlipMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.interf.PtgRenderInteractiveAd;
import com.torvalia.adsdk.lib.interf.ScrollMarqueeTextAd;
import com.torvalia.adsdk.lib.interf.StyleConfiguration;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.style.PtgTextColorStyle;
import com.torvalia.adsdk.lib.style.PtgTextSpeedStyle;
import com.torvalia.adsdk.lib.style.PtgTitleColorStyle;
import com.torvalia.adsdk.stubs.StubAdProvider;
import com.torvalia.adsdk.stubs.StubAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ProviderLoadsTest {
    private StubAdServer server;
    private Activity activity;
    private final StubAdProvider ptgapi = new StubAdProvider("ptgapi");
    /**
     * A second network named interactive_activity, used only for the interactive page slot s2.
     */
    private final StubAdProvider page = new StubAdProvider("interactive_activity");

    @Before
    public void setUp() throws Exception {
        server = new StubAdServer();
        // A fresh set-up Activity for each test, passed as the context of every load.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Every load of the dispatcher, through the provider chain, delivers the stand-in's ad of the listener's type. */
    @Test
    public void everyDispatcherLoadDeliversTheNetworksAd() throws Exception {
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1"),
                slot("s2", false, "interactive_activity:p1:1").put("interactionAdvUrl", server.url("/page"))), ptgapi, page);
        int loads = 0;
        // Every public method whose name starts with load is exercised, including inherited ones,
        // since getMethods returns those too.
        for (Method method : PtgAdNative.class.getMethods()) {
            String name = method.getName();
            if (!name.startsWith("load")) {
                continue;
            }
            // loadInteractiveActivityPage goes to s2 and the interactive_activity network with
            // code id p1; every other load goes to s1 and ptgapi with code id c1.
            boolean isPage = name.equals("loadInteractiveActivityPage");
            StubAdProvider network = isPage ? page : ptgapi;
            String codeId = isPage ? "p1" : "c1";
            Class<?> adType = null;
            // The third parameter is the listener; its method ending in Load takes the ad as its
            // first parameter, which gives the type the delivered ad must have. If several methods
            // match, the last one found wins.
            for (Method callback : method.getParameterTypes()[2].getMethods()) {
                if (callback.getName().endsWith("Load")) {
                    adType = callback.getParameterTypes()[0];
                }
            }
            Object ad = load(PtgAdSdk.getAdNative(), name, activity, isPage ? "s2" : "s1");
            assertTrue(name + ": " + ad, adType.isInstance(ad));
            // Ad ids must start with the network name, a dash, the code id and a dash, for example
            // ptgapi-c1-.
            assertTrue(name, ((PtgAd) ad).getAdId().startsWith(network.getName() + "-" + codeId + "-"));
            // The network's most recent call must be this method with this code id.
            assertEquals(name + ":" + codeId, network.calls.get(network.calls.size() - 1));
            loads++;
        }
        // Twelve load methods are expected, so adding or removing one on PtgAdNative changes this
        // count.
        assertEquals(12, loads);
    }

    /** Render loads through the render dispatcher keep the styles set on the ad; a chained brand-card setter keeps tracking. */
    @Test
    public void renderLoadsKeepStylesAndTracking() throws Exception {
        // One serial slot, r1, served by ptgapi with code id c1 for every render load.
        init(server, policy(server, slot("r1", false, "ptgapi:c1:1")), ptgapi);
        // The same chained setter on the dispatcher path's brand card.
        int rounds = 0;
        // Loop order: getAdRender() first, then getAdNative(); each round adds one brand-card load
        // and one click.
        for (Object loader : new Object[]{PtgAdSdk.getAdRender(), PtgAdSdk.getAdNative()}) {
            BrandCardAd card = (BrandCardAd) load(loader, "loadBrandCard", activity, "r1");
            AtomicReference<Object> clicked = new AtomicReference<>();
            ((BrandCardAd) card.setTitleColor(7)).setAdInteractionListener(listener(PtgMaterialRenderAd.RenderAdInteractionListener.class, clicked));
            // The title color set through the chained call must be readable from the ad's style
            // configuration.
            assertEquals(7, (int) card.getStyleConfiguration().getAttributeByClass(PtgTitleColorStyle.class));
            card.getAdView().performClick();
            // The listener from SdkTestSupport.listener is expected to store the name of the
            // callback it received.
            assertEquals("onAdClicked", clicked.get());
            // Clicks pile up on the server across rounds, so the wait target is 1 in the first
            // round and 2 in the second; copying into clicks gives the lambda a final value.
            int clicks = ++rounds;
            until(() -> server.hits("/track/r1/clickTracking").size() == clicks);
        }

        FlipMarqueeTextAd flip = (FlipMarqueeTextAd) load(PtgAdSdk.getAdRender(), "loadFlipMarqueeText", activity, "r1");
        flip.setTextColor(8);
        // The text color is read back from the render data, cast to StyleConfiguration.
        assertEquals(8, (int) ((StyleConfiguration) flip.getRenderData()).getAttributeByClass(PtgTextColorStyle.class));
        ScrollMarqueeTextAd scroll = (ScrollMarqueeTextAd) load(PtgAdSdk.getAdRender(), "loadScrollMarqueeText", activity, "r1");
        scroll.setTextSpeed(2f);
        // A speed of 2f must come back exactly, hence the delta of 0.
        assertEquals(2f, ((StyleConfiguration) scroll.getRenderData()).<Float>getAttributeByClass(PtgTextSpeedStyle.class), 0f);
        assertTrue(load(PtgAdSdk.getAdRender(), "loadRenderInteractiveAd", activity, "r1") instanceof PtgRenderInteractiveAd);
        // Both brand-card loads, one for each loader, reach ptgapi, followed by the three
        // render-only loads.
        assertEquals(Arrays.asList("loadBrandCard:c1", "loadBrandCard:c1", "loadFlipMarqueeText:c1", "loadScrollMarqueeText:c1",
                "loadRenderInteractiveAd:c1"), ptgapi.calls);
    }

    /** A slot whose only consumer is not installed falls to the null providers, which answer 50001. */
    @Test
    public void slotWithoutUsableCandidateAnswers50001() throws Exception {
        // gdt is named in the policy, but only ptgapi is installed.
        init(server, policy(server, slot("n1", false, "gdt:g1:1")), ptgapi);
        assertEquals(50001, ((AdError) load(PtgAdSdk.getAdNative(), "loadAutoRenderAd", activity, "n1")).getErrorCode());
        assertEquals(50001, ((AdError) load(PtgAdSdk.getAdRender(), "loadBrandCard", activity, "n1")).getErrorCode());
        // No call reaches the installed network when the slot has no usable candidate.
        assertTrue(ptgapi.calls.isEmpty());
    }
}
