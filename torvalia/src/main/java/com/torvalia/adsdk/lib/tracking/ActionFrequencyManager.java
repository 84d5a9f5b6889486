/*
 * Keeps a per-day count of each tracking action per slot and customer type in a private
 * SharedPreferences file, receiving actions as a TrackingActionCallback once init() registers it
 * with TrackingManager. Each on* callback builds a key slotId_customer_action and calls
 * increment(). increment() first runs checkAndFixExpired(true), which zeroes all counters when the
 * stored last-record time is not today, and then reads, adds one and writes the count.
 * getRecordCount reads the same keys after an expiry check that does not stamp a new time.
 * RECORD_LOCKER guards each preference access, while the expiry check is also synchronized on the
 * instance.
 */
package com.torvalia.adsdk.lib.tracking;

import android.content.Context;
import android.text.format.DateUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.SharedPreferencedUtil;

public class ActionFrequencyManager implements TrackingActionCallback {
    private static final long RECORD_EXPIRED_TIME = 24 * 60 * 60 * 1000;
    private static final ActionFrequencyManager INSTANCE = new ActionFrequencyManager();
    private static final String RECORD_FILE_NAME = "ptg_sdk_action_frequency_table";

    /**
     * Held around every preference read and write; checkAndFixExpired takes it while already
     * holding the instance monitor.
     */
    private final Object RECORD_LOCKER = new Object();

    public static final ActionFrequencyManager getInstance() {
        return INSTANCE;
    }

    private ActionFrequencyManager() {
    }

    // Resets the daily counters when the last record time is not today.
    private synchronized void checkAndFixExpired(boolean update) {
        long lastRecordTime;
        synchronized (RECORD_LOCKER) {
            lastRecordTime = SharedPreferencedUtil.getLong(PtgAdSdk.getContext(), RECORD_FILE_NAME, "ptg_action_frequency_daily_last_record_time");
        }
        long curTime = System.currentTimeMillis();
        // isToday compares against the device's local date, so a stored 0 (nothing recorded yet)
        // also counts as not today and triggers a reset.
        if (!DateUtils.isToday(lastRecordTime)) {
            lastRecordTime = 0L;
            resetRecords();
        }
        // Stamps the time only after a reset or on first use, and only for a caller that is about
        // to record. With update false the old time stays stored, so the next check resets the
        // already zeroed counters again. Example: last record yesterday at 23:50 and an increment
        // at 00:10 today zeroes all counters and stores 00:10.
        if (lastRecordTime == 0 && update) {
            synchronized (RECORD_LOCKER) {
                SharedPreferencedUtil.putLong(PtgAdSdk.getContext(), RECORD_FILE_NAME, "ptg_action_frequency_daily_last_record_time", curTime);
            }
        }
    }


    private void record(String key, long count) {
        synchronized (RECORD_LOCKER) {
            SharedPreferencedUtil.putLong(PtgAdSdk.getContext(), RECORD_FILE_NAME, "ptg_action_frequency_daily_record_" + key, count);
        }
    }

    private int increment(String key) {
        checkAndFixExpired(true);
        synchronized (RECORD_LOCKER) {
            long curCount = SharedPreferencedUtil.getLong(PtgAdSdk.getContext(),
                    RECORD_FILE_NAME, "ptg_action_frequency_daily_record_" + key);
            curCount++;
            // record() takes RECORD_LOCKER again while it is held here, which Java monitors allow
            // because they are reentrant.
            record(key, curCount);
            // The count is narrowed from long to int for callers; for example, a stored 4 is
            // written back as 5 and 5 is returned.
            return (int) curCount;
        }
    }

    // Zeroes every stored counter (<slot>_<customer>_<action>) of the file.
    private void resetRecords() {
        synchronized (RECORD_LOCKER) {
            for (String key : PtgAdSdk.getContext().getSharedPreferences(RECORD_FILE_NAME, Context.MODE_PRIVATE).getAll().keySet()) {
                // Only prefixed counter keys are zeroed, so the last-record-time entry in the same
                // file is kept; counters are overwritten with 0, not removed.
                if (key.startsWith("ptg_action_frequency_daily_record_")) {
                    SharedPreferencedUtil.putLong(PtgAdSdk.getContext(), RECORD_FILE_NAME, key, 0);
                }
            }
        }
    }


    private String generateKey(String actionType, TrackingData trackingData) {
        return generateKey(actionType, trackingData.getPtgSlotId(), trackingData.getCustomerType());
    }

    /**
     * Example: slot "s1", customer "c2" and action inAppImp give s1_c2_inAppImp, stored under
     * ptg_action_frequency_daily_record_s1_c2_inAppImp. A null part becomes the text "null".
     */
    private String generateKey(String actionType, String slotId, String customer) {
        return slotId + "_" + customer + "_" + actionType;
    }

    /**
     * Until this registration no action reaches this instance, so nothing is counted.
     */
    public void init() {
        TrackingManager.get().registerActionTracking(this);
    }

    public int getRecordCount(String actionType, TrackingData trackingData) {
        // Passing false resets stale counters without marking today, so a read alone does not
        // start a new day's record.
        checkAndFixExpired(false);
        synchronized (RECORD_LOCKER) {
            return (int) SharedPreferencedUtil.getLong(PtgAdSdk.getContext(), RECORD_FILE_NAME, "ptg_action_frequency_daily_record_" + generateKey(actionType, trackingData));
        }
    }

    public int getRecordCount(String actionType, String slotId, String customer) {
        checkAndFixExpired(false);
        synchronized (RECORD_LOCKER) {
            return (int) SharedPreferencedUtil.getLong(PtgAdSdk.getContext(), RECORD_FILE_NAME, "ptg_action_frequency_daily_record_" + generateKey(actionType, slotId, customer));
        }
    }

    @Override
    public void onBid(TrackingData trackingData) {
        // Every callback below follows this pattern: increment the key for its action type and log
        // the new count.
        int result = increment(generateKey(TrackingActionType.BID, trackingData));
        Logger.i("Frequency bid ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + result);
    }

    @Override
    public void onBidSuc(TrackingData trackingData) {
        int result = increment(generateKey(TrackingActionType.BID_SUC, trackingData));
        Logger.i("Frequency bidSuc ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + result);
    }

    @Override
    public void onBidSel(TrackingData trackingData) {
        int result = increment(generateKey(TrackingActionType.BID_SEL, trackingData));
        Logger.i("Frequency bidSel ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + result);
    }

    @Override
    public void onImp(TrackingData trackingData) {
        int result = increment(generateKey(TrackingActionType.IMP, trackingData));
        Logger.i("Frequency imp ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + result);
    }

    @Override
    public void onClk(TrackingData trackingData) {
        int result = increment(generateKey(TrackingActionType.CLICK, trackingData));
        Logger.i("Frequency clk ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + result);
    }

    @Override
    public void onErr(TrackingData trackingData) {
        int result = increment(generateKey(TrackingActionType.ERR, trackingData));
        Logger.i("Frequency err ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + result);
    }

    @Override
    public void onVp(TrackingData trackingData) {
        int result = increment(generateKey(TrackingActionType.VP, trackingData));
        Logger.i("Frequency vp ( " + trackingData.getPtgSlotId() + "|" + trackingData.getCustomerType() + " ) => " + result);
    }
}
