/*
 * Policy filter that admits dispatch items by geographic targeting. start() asks the injected
 * GeoFetcher for a geo code and schedules one more fetch two minutes later. A successful callback
 * replaces the cached list of the code plus two coarser forms, while a null callback schedules
 * another delayed try. matchPolicyItem checks an item's targeted geo set against that list.
 * HttpGeoFetcher does the fetch as a GET with the token in an "SA" header, expecting a JSON reply
 * with code 0 and geo.geo_id.
 */
package com.torvalia.adsdk.lib.dispatcher.filter;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoFilter implements PolicyFilter {
    private static final String TAG = "GeoFilter:";

    private GeoFetcher geoFetcher;
    private List<Long> geoCodeList;
    private long geoCode = 0l;

    public GeoFilter(GeoFetcher geoFetcher) {
        this.geoFetcher = geoFetcher;
    }

    @Override
    public boolean start() {
        // Returns true without waiting for a geo code, so matching can run before any code has
        // arrived.
        fetchGeo();
        startTimer();
        return true;
    }

    @Override
    public boolean matchPolicyItem(DispatchPolicyCustomerItem item) {
        // Items without geo targeting match wherever the device is.
        if (item.getTargetingGeo() == null || item.getTargetingGeo().size() == 0)
            return true;

        // Until a fetch succeeds the list is null, so every geo-targeted item is rejected.
        if (geoCodeList == null) {
            return false;
        }

        // An item matches if it targets any of the three levels; for geo 110105 the list is
        // [110105, 110000, 110100], so an item targeting 110000 matches.
        for(Long code : geoCodeList) {
            if (item.getTargetingGeo().contains(code)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Internal
     */

    private void startTimer() {
        // The timer thread is a daemon, and each call creates a new Timer.
        Timer timer = new Timer(true);

        TimerTask task = new TimerTask() {
            public void run() {
                try {
                    fetchGeo();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };

        // This is a one-shot delay of 120000 ms, not a repeating schedule; only the null-result
        // path in fetchGeo schedules further fetches.
        timer.schedule(task, 2 * 60 * 1000);
    }

    private void fetchGeo() {
        geoFetcher.FetchGeoCode(new GeoUpdater() {
            @Override
            public void Update(Long geoid) {
                if (geoid != null) {
                    geoCode = geoid;
                    geoCodeList = buildGeoList(geoid);
                    Logger.d(TAG + String.format("fetchGeo, %d", geoCode));
                } else {
                    // A failed fetch keeps the previous list and retries after two minutes, so
                    // repeated failures keep retrying.
                    startTimer();
                }
            }
        });
    }

    // The geo code itself plus its two coarser levels (last four / last two digits zeroed)
    private List<Long> buildGeoList(Long geoid) {
        List<Long> glist = new ArrayList<Long>();
        glist.add(geoid);
        glist.add(geoid / 10000 * 10000);
        glist.add(geoid / 100 * 100);
        return glist;
    }

    public interface GeoFetcher {
        void FetchGeoCode(GeoUpdater updater);
    }

    public interface GeoUpdater {
        void Update(Long geoCode);
    }

    public static class HttpGeoFetcher implements GeoFetcher {
        String url;
        String token;

        public HttpGeoFetcher(String url, String token) {
            this.url = url;
            this.token = token;
        }

        @Override
        public void FetchGeoCode(final GeoUpdater updater) {
            // An empty URL reports null at once, which leads fetchGeo to retry every two minutes.
            if (TextUtils.isEmpty(url)) {
                updater.Update(null);
                return;
            }

            HttpJobMsg msg = new HttpJobMsg(url);
            msg.method = "GET";
            msg.header.put("SA", token);
            msg.callbackListener = new HttpCallbackListener() {
                @Override
                public boolean onPreRequest(HttpJobMsg httpJobMsg) {
                    return false;
                }

                @Override
                public void onResult(HttpJobMsg httpJobMsg, int result, String data) {
                    // Only a result of 1 counts as success; any other value reports null.
                    if (result != 1) {
                        Logger.e(TAG + String.format("Query url fail:%s", url));
                        updater.Update(null);
                        return;
                    }

                    try {
                        JSONObject obj = new JSONObject(data);
                        int code = obj.getInt("code");
                        // A non-zero code is a failure even when the body parses, and a missing
                        // "code", "geo" or "geo_id" throws JSONException, which also reports null.
                        if (code != 0) {
                            Logger.e(TAG + String.format("Query url fail:%s, code:%d", url, code));
                            updater.Update(null);
                            return;
                        }

                        JSONObject geo = obj.getJSONObject("geo");
                        long geoid = geo.getLong("geo_id");
                        updater.Update(geoid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        updater.Update(null);
                    }
                }
            };

            NetUtils.asyncRequest(msg);
        }
    }

}
