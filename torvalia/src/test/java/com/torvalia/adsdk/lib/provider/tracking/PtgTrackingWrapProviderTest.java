/*
 * Checks the tracking wrapper's filter on delivered ads. Each slot gets the same black app list,
 * white app list and black keyword list, and each code id returns an AdInfo that hits a different
 * rule. A filtered load must answer SDK_FORBID_AD to the caller and post a filterTracking body
 * naming the rule and the ad's package. The allowed load posts nothing.
 */
package com.torvalia.adsdk.lib.provider.tracking;

import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.load;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static com.torvalia.adsdk.SdkTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.tracking.TrackingConstants;
import com.torvalia.adsdk.stubs.StubAdProvider;
import com.torvalia.adsdk.stubs.StubAdServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PtgTrackingWrapProviderTest {

    /** Black app list com.bad and com.good, white app list com.good, black keyword casino. */
    @Test
    public void blackListedAdIsFilteredAndReportedWhiteListedIsNot() throws Exception {
        StubAdServer server = new StubAdServer();
        try {
            // c1 reports com.bad, c2 reports com.good, and c3 reports com.other with a list
            // holding the text big casino night.
            StubAdProvider provider = new StubAdProvider("ptgapi")
                    .adInfo("c1", new AdInfo("com.bad", null, null))
                    .adInfo("c2", new AdInfo("com.good", null, null))
                    .adInfo("c3", new AdInfo("com.other", Collections.singletonList("big casino night"), null));
            JSONObject[] slots = {slot("s1", false, "ptgapi:c1:1"), slot("s2", false, "ptgapi:c2:1"), slot("s3", false, "ptgapi:c3:1")};
            for (JSONObject slot : slots) {
                // com.good sits in both the black and the white app list; the test expects the
                // white list to let it through.
                slot.put("blackAppList", new JSONArray().put("com.bad").put("com.good"))
                        .put("whiteAppList", new JSONArray().put("com.good")).put("blackKeywordList", new JSONArray().put("casino"));
            }
            init(server, policy(server, slots), provider);
            Context context = RuntimeEnvironment.getApplication();
            // Loaded first; its filterTracking path is checked to be empty at the end.
            assertTrue(load(PtgAdSdk.getAdNative(), "loadNativeExpressAd", context, "s2") instanceof PtgNativeExpressAd);
            // s1 is expected to be caught by blackAppList through its package, and s3 by
            // blackKeywordList because casino occurs inside big casino night.
            for (String[] hit : new String[][]{{"s1", "blackAppList"}, {"s3", "blackKeywordList"}}) {
                String path = "/track/" + hit[0] + "/filterTracking";
                assertEquals(PtgErrorCode.SDK_FORBID_AD, ((AdError) load(PtgAdSdk.getAdNative(), "loadNativeExpressAd", context, hit[0])).getErrorCode());
                // Tracking is posted asynchronously, so the test waits for the first hit before
                // reading it.
                until(() -> !server.hits(path).isEmpty());
                // The hit body is JSON with filterCode, filterMessage and the filtered ad's
                // adInfo.
                JSONObject body = new JSONObject(server.hits(path).get(0));
                assertEquals(TrackingConstants.FILTER_CODE_BLACK, body.getInt("filterCode"));
                assertEquals(hit[1], body.getString("filterMessage"));
            }
            // The report for s1 carries the package of the ad that was filtered.
            assertEquals("com.bad", new JSONObject(server.hits("/track/s1/filterTracking").get(0))
                    .getJSONObject("adInfo").getString("packageName"));
            assertTrue(server.hits("/track/s2/filterTracking").isEmpty());
        } finally {
            server.close();
        }
    }
}
