/*
 * Turns one tracking action into HTTP posts and listener calls. doActionTracking builds the body
 * once from the TrackingData and fires an asynchronous POST to each URL through one shared
 * listener, which sets the JSON content type and logs failed results. It then sends the action
 * name to every registered TrackingActionCallback. The callback set is copy-on-write, so each
 * dispatch loop walks a snapshot and a registration made during a dispatch does not disturb it.
 */
package com.torvalia.adsdk.lib.tracking;

import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Sends tracking events: POSTs the request's JSON to each URL of the event, then tells the
 * registered callbacks about the action.
 */
public class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();
    /**
     * A set, so registering the same callback twice still calls it once per event.
     */
    private final Set<TrackingActionCallback> callbacks = new CopyOnWriteArraySet<>();

    private static final HttpCallbackListener POST_LISTENER = new HttpCallbackListener() {
        @Override
        public boolean onPreRequest(HttpJobMsg httpJobMsg) {
            httpJobMsg.header.put("Content-Type", "application/json");
            return false;
        }

        @Override
        public void onResult(HttpJobMsg httpJobMsg, int result, String body) {
            // Any result code other than 1 counts as a failure; it is only logged, and the post is
            // not retried.
            if (result != 1) {
                Logger.e("Tracking fail: " + result + " " + body);
            }
        }
    };

    public static TrackingManager get() {
        return INSTANCE;
    }

    private TrackingManager() {
    }

    public void registerActionTracking(TrackingActionCallback callback) {
        callbacks.add(callback);
    }

    public void doActionTracking(Collection<String> urls, String action, TrackingData data) {
        doActionTracking(urls, action, data, null);
    }

    /**
     * The body is built now, so later changes to data don't reach this event. An action without a
     * callback method ("", inAppFilter) only posts.
     */
    public void doActionTracking(Collection<String> urls, String action, TrackingData data, String adInfoJson) {
        String body = data.body(adInfoJson);
        // Null urls skips the posts, but the callbacks below still run.
        if (urls != null) {
            for (String url : urls) {
                NetUtils.asyncRequest(url, body, POST_LISTENER);
            }
        }
        // Callbacks get the live TrackingData, not the body snapshot, so they see any later
        // changes to it.
        for (TrackingActionCallback callback : callbacks) {
            // action must not be null once any callback is registered, since a switch on a null
            // String throws NullPointerException.
            switch (action) {
                case TrackingActionType.BID: callback.onBid(data); break;
                case TrackingActionType.BID_SUC: callback.onBidSuc(data); break;
                case TrackingActionType.BID_SEL: callback.onBidSel(data); break;
                case TrackingActionType.IMP: callback.onImp(data); break;
                case TrackingActionType.CLICK: callback.onClk(data); break;
                case TrackingActionType.ERR: callback.onErr(data); break;
                case TrackingActionType.VP: callback.onVp(data); break;
                default: break;
            }
        }
    }
}
