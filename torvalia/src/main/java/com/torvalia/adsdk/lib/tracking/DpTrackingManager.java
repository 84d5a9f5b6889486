/*
 * Checks, six seconds after track() is called for an ad slot, whether a given package has started,
 * and if so sends the slot's DP tracking URLs through TrackingManager. track() schedules the check
 * on a main-looper Handler and then hands the work to ThreadUtils.runIO. hasAppRunning first looks
 * at usage statistics when the usage-stats app op is granted on API 21+, and then checks running
 * tasks and services from ActivityManager. If the app op is denied and nothing matched, it reports
 * SDK_DP_PERMISSION_PROHIBIT through the slot's error tracking URLs.
 */
package com.torvalia.adsdk.lib.tracking;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.util.List;

public class DpTrackingManager {
    private static final long CHECK_DELAY_TIME = 6 * 1000;

    private static final DpTrackingManager INSTANCE = new DpTrackingManager();
    /**
     * Only the delay runs on the main looper; the check itself is handed to an IO thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static DpTrackingManager getInstance() {
        return INSTANCE;
    }

    private DpTrackingManager() {
    }

    public void track(final AdSlot adSlot, final String pkgName) {
        // Missing input or no DP tracking URLs returns without scheduling anything.
        if (adSlot == null || TextUtils.isEmpty(pkgName) || adSlot.getTrackingData() == null) return;
        if (adSlot.getDispatchPolicyCustomerItem() == null || adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls() == null || adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls().isEmpty()) {
            return;
        }
        // Usage-stats matches are only accepted for use at or after this moment.
        final long startTime = System.currentTimeMillis();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runIO(new Runnable() {
                    @Override
                    public void run() {
                        // The slot's tracking data and URLs are read when the check runs, not when
                        // track() was called.
                        if (hasAppRunning(PtgAdSdk.getContext(), adSlot, startTime, pkgName)) {
                            TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getDpTrackingUrls(), "", adSlot.getTrackingData());
                        }
                    }
                });
            }
        }, CHECK_DELAY_TIME);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager)
                context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT or any other mode returns false.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 检测对应包名的应用是否启动
     */
    public boolean hasAppRunning(Context context, AdSlot adSlot, long startTime, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        boolean isGuessMode = false;
        // Usage stats need API 21 and the user-granted app op. Without the app op (guess mode) a
        // miss in the ActivityManager checks below is reported as 50013.
        if (Build.VERSION.SDK_INT >= 21) {
            if (hasUsageStatsPermission(context)) {
                UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                // The window starts when track() was called, but a daily bucket that overlaps it
                // also holds earlier use, so only a package last used since the deep link counts.
                List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime,
                        System.currentTimeMillis());
                if (appList != null && appList.size() > 0) {
                    for (UsageStats usageStats : appList) {
                        if (usageStats != null && pkgName.equals(usageStats.getPackageName()) && usageStats.getLastTimeUsed() >= startTime) {
                            return true;
                        }
                    }
                }
            } else {
                isGuessMode = true;
            }
        }
        // Reached when the usage-stats path was skipped (below API 21 or app op denied) or found
        // no match. A task whose base activity, or any running service, belongs to the package
        // counts as started.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Integer.MAX_VALUE puts no cap on the number of entries requested.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
            if (taskInfo != null && taskInfo.size() > 0) {
                for (ActivityManager.RunningTaskInfo aInfo : taskInfo) {
                    if (aInfo.baseActivity != null && pkgName.equals(aInfo.baseActivity.getPackageName())) {
                        return true;
                    }
                }
            }
            List<ActivityManager.RunningServiceInfo> serviceInfo = am.getRunningServices(Integer.MAX_VALUE);
            if (serviceInfo != null && serviceInfo.size() > 0) {
                for (ActivityManager.RunningServiceInfo aInfo : serviceInfo) {
                    if (aInfo.service != null && !TextUtils.isEmpty(aInfo.service.getPackageName()) && pkgName.equals(aInfo.service.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        // The error is sent only in guess mode and only after every check missed; below API 21
        // isGuessMode stays false, so a miss returns false with no report.
        if (isGuessMode && adSlot != null && adSlot.getTrackingData() != null) {
            TrackingData trackingData = adSlot.getTrackingData();
            if (trackingData != null) {
                // The code is set on the slot's own TrackingData object before that object is sent
                // with action ERR.
                trackingData.setErrorCode(PtgErrorCode.SDK_DP_PERMISSION_PROHIBIT);
                TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getErrorTrackingUrls(), TrackingActionType.ERR, trackingData);
            }
        }

        return false;
    }
}
