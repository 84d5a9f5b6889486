/*
 * Loads ads through PtgAdSdk.getAdNative() after init and records everything the listener hears.
 * It checks which candidates are called, which ad wins and on which thread the caller is told.
 * Concurrent slots call every item of nonzero weight and deliver one ad. Serial slots try items in
 * order and stop at the first that loads. Failure and silence are set per code id on
 * StubAdProvider, and the main looper is idled to move the SDK's timers forward.
 */
package com.torvalia.adsdk.lib.provider;

import static android.os.Looper.getMainLooper;
import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static com.torvalia.adsdk.SdkTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.stubs.StubAdProvider;
import com.torvalia.adsdk.stubs.StubAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Single, concurrent and serial dispatch through PtgDispatchProvider as PtgAdSdk.init wires it. */
@RunWith(RobolectricTestRunner.class)
public class DispatchPathsTest {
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

    /** Everything the caller hears for one native express load: ad ids and errors. */
    private static List<Object> load(String slotId) {
        // A CopyOnWriteArrayList, since callbacks may arrive on another thread while the test
        // thread polls and reads the list.
        List<Object> got = new CopyOnWriteArrayList<>();
        AdSlot slot = new AdSlot();
        slot.setPtgSlotID(slotId);
        PtgAdSdk.getAdNative().loadNativeExpressAd(RuntimeEnvironment.getApplication(), slot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                // The installed provider is a StubAdProvider, so the delivered ad is its Ad type,
                // and its id is what gets recorded.
                got.add(((StubAdProvider.Ad) ad).adId);
            }

            @Override
            public void onError(AdError error) {
                got.add(error);
            }
        });
        return got;
    }

    @Test
    public void concurrentDeliversTheBestLoadedAdOnce() throws Exception {
        // a1 is set to fail, so in s1 only a2 can load.
        provider.fail("a1");
        init(server, policy(server, slot("s1", true, "ptgapi:a1:1", "ptgapi:a0:0", "ptgapi:a2:1"),
                slot("s2", true, "ptgapi:b1:1", "ptgapi:b2:5")), provider);
        List<Object> one = load("s1");
        List<Object> two = load("s2");
        // Both loads run at once; the wait ends when two answers are in, one for each slot.
        until(() -> one.size() + two.size() == 2);
        // Four more seconds of main-looper time let any late or duplicate delivery arrive before
        // the sizes are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, one.size());
        // a1 failed and a0 has weight 0, so a2 is the only loaded ad.
        assertTrue(one.toString(), one.get(0).toString().startsWith("ptgapi-a2-"));
        // Both loaded: the earlier in the policy wins over the higher weight.
        assertEquals(1, two.size());
        assertTrue(two.toString(), two.get(0).toString().startsWith("ptgapi-b1-"));
        // a0 never appears, so an item of weight 0 is not loaded; each of the other four items is
        // called once, in policy order.
        assertEquals(Arrays.asList("loadNativeExpressAd:a1", "loadNativeExpressAd:a2",
                "loadNativeExpressAd:b1", "loadNativeExpressAd:b2"), provider.calls);
        // The chosen ad of s1 is expected to be reported once on the bidSelectedTracking path.
        until(() -> server.hits("/track/s1/bidSelectedTracking").size() == 1);
    }

    @Test
    public void concurrentWithoutAnswerEndsIn50004AfterTheTimeout() throws Exception {
        // Neither item of s1 ever answers.
        provider.silent("a1").silent("a2");
        init(server, policy(server, slot("s1", true, "ptgapi:a1:1", "ptgapi:a2:1")), provider);
        List<Object> got = load("s1");
        // At 2900 ms of main-looper time nothing has been delivered; 200 ms more, 3100 ms in all,
        // passes the timeout, so the timeout falls between these two points.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(got.toString(), got.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        until(() -> !got.isEmpty());
        assertEquals(1, got.size());
        // The timeout ends in a single error with code 50004, not one error for each silent item.
        assertEquals(50004, ((AdError) got.get(0)).getErrorCode());
        // Both items were asked to load before the timeout.
        assertEquals(2, provider.calls.size());
    }

    @Test
    public void serialTriesInOrderUntilOneLoadsElseReportsTheLastError() throws Exception {
        // In s1 only a1 fails; in s2 both items fail.
        provider.fail("a1").fail("b1").fail("b2");
        init(server, policy(server, slot("s1", false, "ptgapi:a1:1", "ptgapi:a0:0", "ptgapi:a2:1", "ptgapi:a3:1"),
                slot("s2", false, "ptgapi:b1:1", "ptgapi:b2:1")), provider);
        List<Object> one = load("s1");
        until(() -> !one.isEmpty());
        // The serial loads are awaited one after the other, so provider.calls keeps a fixed order.
        List<Object> two = load("s2");
        until(() -> !two.isEmpty());
        // Runs whatever is still queued on the main looper, so any extra callback would show in
        // the sizes below.
        shadowOf(getMainLooper()).idle();
        // a1 fails, a0 with weight 0 is skipped, a2 loads, and a3 is never tried.
        assertTrue(one.toString(), one.size() == 1 && one.get(0).toString().startsWith("ptgapi-a2-"));
        assertEquals(1, two.size());
        // When every item fails, the caller gets one error whose message ends with the code id of
        // the last item tried.
        assertTrue(((AdError) two.get(0)).getMessage(), ((AdError) two.get(0)).getMessage().endsWith("b2"));
        assertEquals(Arrays.asList("loadNativeExpressAd:a1", "loadNativeExpressAd:a2",
                "loadNativeExpressAd:b1", "loadNativeExpressAd:b2"), provider.calls);
    }

    /** The network answers on its own threads; the caller must hear on the main thread, after ad.load(). */
    @Test
    public void splashIsLoadedThenDeliveredOnTheMainThreadOnEveryPath() throws Exception {
        // Relays onSplashAdLoad and onError to new threads and drops onTimeout, so the SDK must
        // bring each answer back to the main thread itself.
        StubAdProvider offMain = new StubAdProvider("ptgapi") {
            @Override
            public void loadSplashAd(Activity activity, AdSlot adSlot, SplashAdListener listener) {
                super.loadSplashAd(activity, adSlot, new SplashAdListener() {
                    @Override
                    public void onSplashAdLoad(PtgSplashAd ad) {
                        new Thread(() -> listener.onSplashAdLoad(ad)).start();
                    }

                    @Override
                    public void onTimeout() {
                    }

                    @Override
                    public void onError(AdError error) {
                        new Thread(() -> listener.onError(error)).start();
                    }
                });
            }
        }.fail("b1").fail("c1").fail("d1").fail("e1").fail("e2");
        // Expected outcomes: s1 loads a1; s2, which is concurrent, loads b2 after b1 fails; s3
        // loads c2 after c1 fails; s4 and s5 have no item that loads.
        init(server, policy(server, slot("s1", false, "ptgapi:a1:1"), slot("s2", true, "ptgapi:b1:1", "ptgapi:b2:1"),
                slot("s3", false, "ptgapi:c1:1", "ptgapi:c2:1"), slot("s4", false, "ptgapi:d1:1"), slot("s5", false, "ptgapi:e1:1", "ptgapi:e2:1")), offMain);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Slots are loaded one at a time, and each round waits for its first callback.
        for (String slotId : new String[]{"s1", "s2", "s3", "s4", "s5"}) {
            List<String> got = new CopyOnWriteArrayList<>();
            FrameLayout container = new FrameLayout(activity);
            AdSlot slot = new AdSlot();
            slot.setPtgSlotID(slotId);
            slot.setAdContainer(container);
            PtgAdSdk.getAdNative().loadSplashAd(activity, slot, new PtgAdNative.SplashAdListener() {
                @Override
                public void onSplashAdLoad(PtgSplashAd ad) {
                    // Records whether the callback ran on the main thread and how many child views
                    // the container already holds.
                    got.add("main " + (Looper.myLooper() == getMainLooper()) + ", shown " + container.getChildCount());
                }

                @Override
                public void onTimeout() {
                    got.add("timeout");
                }

                @Override
                public void onError(AdError error) {
                    got.add("main " + (Looper.myLooper() == getMainLooper()) + ", error " + error.getErrorCode());
                }
            });
            until(() -> !got.isEmpty());
            // s4 and s5 compare at or above s4 and expect error 10000 on the main thread; the
            // others expect one view in the container before onSplashAdLoad. The slot id serves as
            // the failure message.
            assertEquals(slotId, slotId.compareTo("s4") >= 0 ? "main true, error 10000" : "main true, shown 1", got.get(0));
        }
    }
}
