/*
 * Tests that the action frequency counter keeps a separate daily count for each slot, customer and
 * action type, and restarts every count once the stored last-record time falls on an earlier day.
 * Actions go in through TrackingManager via the track helper, and counts are read back from the
 * ActionFrequencyManager singleton.
 */
package com.torvalia.adsdk.lib.tracking;

import static com.torvalia.adsdk.SdkTestSupport.init;
import static com.torvalia.adsdk.SdkTestSupport.policy;
import static com.torvalia.adsdk.SdkTestSupport.slot;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.torvalia.adsdk.lib.utils.SharedPreferencedUtil;
import com.torvalia.adsdk.stubs.StubAdProvider;
import com.torvalia.adsdk.stubs.StubAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionFrequencyManagerTest {

    /**
     * Sends the action through TrackingManager, not the counter, so the test checks what the
     * tracking path records. Only the action, slot and customer vary; the consumer slot is always
     * c1 and the last two fields are zero.
     */
    private static void track(String action, String slotId, String customer) {
        TrackingManager.get().doActionTracking(null, action, new TrackingData(slotId, customer, "c1", 0, 0));
    }

    @Test
    public void countsPerSlotCustomerAndActionAndRestartsOnNewDay() throws Exception {
        StubAdServer server = new StubAdServer();
        try {
            init(server, policy(server, slot("s1", false, "ptgapi:c1:1")), new StubAdProvider("ptgapi"));
            // The framework's clock (DateUtils.isToday) runs from 0 under Robolectric; align it with the SDK's.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            ActionFrequencyManager counts = ActionFrequencyManager.getInstance();
            track(TrackingActionType.BID, "s1", "a");
            track(TrackingActionType.BID, "s1", "a");
            track(TrackingActionType.BID, "s1", "b");
            track(TrackingActionType.BID, "s2", "a");
            track(TrackingActionType.CLICK, "s1", "a");
            // An action with an empty type must not land in any listed type: the BID, CLICK and
            // IMP counts asserted below for s1/a are the same as without this call.
            track("", "s1", "a");
            assertEquals(2, counts.getRecordCount(TrackingActionType.BID, "s1", "a"));
            assertEquals(1, counts.getRecordCount(TrackingActionType.BID, "s1", "b"));
            assertEquals(1, counts.getRecordCount(TrackingActionType.BID, "s2", "a"));
            assertEquals(1, counts.getRecordCount(TrackingActionType.CLICK, "s1", "a"));
            // IMP is never tracked, so its count is 0 rather than absent or an error.
            assertEquals(0, counts.getRecordCount(TrackingActionType.IMP, "s1", "a"));
            // The last record was yesterday: every counter starts again.
            SharedPreferencedUtil.putLong(RuntimeEnvironment.getApplication(), "ptg_sdk_action_frequency_table",
                    "ptg_action_frequency_daily_last_record_time", System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
            // The stored last-record time is now 24 hours back, so this action falls on a new day.
            // BID for s1/a restarts at 1 rather than reaching 3, and CLICK, not tracked again,
            // reads 0.
            track(TrackingActionType.BID, "s1", "a");
            assertEquals(1, counts.getRecordCount(TrackingActionType.BID, "s1", "a"));
            assertEquals(0, counts.getRecordCount(TrackingActionType.CLICK, "s1", "a"));
        } finally {
            // Closing in finally frees the stub server even when an assertion fails.
            server.close();
        }
    }
}
