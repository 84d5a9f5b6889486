/*
 * Tests the tracking reports the SDK sends to a stub ad server, which records each report body
 * under /track/<slot>/<key>; hits reads them back and first parses the earliest one as JSON. Loads
 * must report bid, success, selection and error events with slot data, and a rendered ad must
 * report impressions and clicks. Deep-link reports must depend on whether the target package is
 * found running. Each test gets a fresh server in setUp, closed in tearDown.
 */
package com.torvalia.adsdk.lib.tracking;

import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.load;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static com.torvalia.adsdk.SdkTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.interf.BrandCardAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.stubs.StubAdProvider;
import com.torvalia.adsdk.stubs.StubAdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubAdServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns every body recorded for the slot and key in arrival order, so size() counts reports
     * and get(0) is the first.
     */
    private List<String> hits(String slotId, String key) {
        return server.hits("/track/" + slotId + "/" + key);
    }

    /** The first report of the key for the slot, once it arrived. */
    private JSONObject first(String slotId, String key) throws Exception {
        // Reports can arrive after the calling code returns, so this waits with until for one
        // before parsing it.
        until(() -> !hits(slotId, key).isEmpty());
        return new JSONObject(hits(slotId, key).get(0));
    }

    @Test
    public void loadReportsBidSucAndSelWithSlotDataAndErrorWithItsCode() throws Exception {
        // The stub provider fails customer c2, so s1 loads an ad and s2 gets an AdError.
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1"), slot("s2", false, "ptgapi:c2:1")),
                new StubAdProvider("ptgapi").fail("c2"));
        assertTrue(load(PtgAdSdk.getAdNative(), "loadNativeExpressAd", context, "s1") instanceof PtgNativeExpressAd);
        // All three reports must carry the slot id and the consumer type and slot from
        // "ptgapi:c1:1", plus the adKey "key-c1".
        for (String key : new String[]{"bidTracking", "bidSucTracking", "bidSelectedTracking"}) {
            JSONObject body = first("s1", key);
            assertEquals("s1", body.getString("slotId"));
            assertEquals("ptgapi", body.getString("consumerType"));
            assertEquals("c1", body.getString("consumerSlotId"));
            assertEquals("key-c1", body.getString("adKey"));
        }
        assertTrue(load(PtgAdSdk.getAdNative(), "loadNativeExpressAd", context, "s2") instanceof AdError);
        assertEquals(PtgErrorCode.SDK_NO_AD, first("s2", "errorTracking").getInt("err"));
        // A failed load sends no success report, and a successful one sends no error report.
        assertTrue(hits("s2", "bidSucTracking").isEmpty());
        assertTrue(hits("s1", "errorTracking").isEmpty());
    }

    @Test
    public void shownRenderAdReportsImpOnceAndEveryClick() throws Exception {
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), new StubAdProvider("ptgapi"));
        BrandCardAd ad = (BrandCardAd) load(PtgAdSdk.getAdRender(), "loadBrandCard", context, "s1");
        // Rendering twice and clicking twice must give one impression and two click reports.
        ad.render();
        ad.render();
        ad.getAdView().performClick();
        ad.getAdView().performClick();
        // Waits for both clicks and an impression before counting, so the count of exactly one
        // impression is taken after the reports have arrived.
        until(() -> hits("s1", "clickTracking").size() == 2 && !hits("s1", "impTracking").isEmpty());
        assertEquals(1, hits("s1", "impTracking").size());
        assertEquals("s1", new JSONObject(hits("s1", "clickTracking").get(1)).getString("slotId"));
    }

    /**
     * Without the usage-stats app op (guess mode) a running task of the package is reported to the
     * deep-link URLs; a package that does not run is not, and is reported as error 50013.
     */
    @Test
    public void deepLinkReportedOnlyWhenPackageRuns() throws Exception {
        init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), new StubAdProvider("ptgapi"));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.target", "com.target.Main");
        // One running task whose base activity belongs to com.target, so only that package can be
        // found running.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Denying the usage-stats app op forces guess mode, in which running tasks are checked
        // instead of usage stats.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        for (String pkg : new String[]{"com.target", "com.other"}) {
            // Builds the slot by hand from the first candidate of s1's dispatch policy, so the
            // reports go to s1's tracking paths.
            AdSlot slot = new AdSlot();
            slot.setDispatchPolicyCustomerItem(PtgAdSdkInternal.getInstance().getGlobalDispatcherManager()
                    .dispatchPolicy("s1").getCandidates().get(0));
            slot.setTrackingData(new TrackingData("s1", "ptgapi", "c1", 0, 0));
            DpTrackingManager.getInstance().track(slot, pkg);
        }
        // Advances the main looper six seconds so that delayed running checks get to run before
        // the reports are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(50013, first("s1", "errorTracking").getInt("err"));
        until(() -> !hits("s1", "dpTracking").isEmpty());
        // com.target yields exactly one dp report and com.other exactly one error report; neither
        // package produces both.
        assertEquals(1, hits("s1", "dpTracking").size());
        assertEquals(1, hits("s1", "errorTracking").size());
    }

    /** With usage-stats access, the day's bucket counts only when the package was used since the deep link. */
    @Test
    public void deepLinkUsageCountsOnlyUseSinceTheLink() {
        // Granting the app op makes hasAppRunning read usage stats instead of running tasks.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long start = System.currentTimeMillis();
        // Both packages get a daily bucket spanning one hour either side of start. com.before was
        // last used one minute before start, com.after 1 ms after, so only com.after was used
        // since the link.
        for (String pkg : new String[]{"com.before", "com.after"}) {
            shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(start - 3600000)
                            .setLastTimeStamp(start + 3600000).setLastTimeUsed(pkg.equals("com.before") ? start - 60000 : start + 1).build());
        }
        assertFalse(DpTrackingManager.getInstance().hasAppRunning(context, null, start, "com.before"));
        assertTrue(DpTrackingManager.getInstance().hasAppRunning(context, null, start, "com.after"));
    }
}
