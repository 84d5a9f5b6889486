package com.torvalia.adsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.PtgSDKConfig;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.SharedPreferencedUtil;
import com.torvalia.adsdk.stubs.StubAdServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared by the tests: waiting on the main looper, policy documents for the stand-in server, and
 * an SDK started against it.
 */
public final class SdkTestSupport {
    public static final String MEDIA_ID = "1001";
    public static final String TOKEN = "key-token";
    public static final String SECRET = "0123456789abcdef";
    public static final String GEO_TOKEN = "geo-token";
    private static final String[] TRACKING = {"bidTracking", "bidSucTracking", "bidSelectedTracking",
            "impTracking", "clickTracking", "errorTracking", "dpTracking", "vpTracking", "filterTracking"};

    private SdkTestSupport() {
    }

    /** Runs the main looper until cond holds; fails after ten seconds. */
    public static void until(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A policy document whose geo URL points at the server; each slot's tracking URLs are /track/<slotId>/<key>. */
    public static JSONObject policy(StubAdServer server, JSONObject... slots) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject slot : slots) {
            if (!slot.has("trackingV2Data")) {
                JSONObject tracking = new JSONObject();
                for (String key : TRACKING) {
                    tracking.put(key, new JSONArray().put(server.url("/track/" + slot.getString("slotId") + "/" + key)));
                }
                slot.put("trackingV2Data", tracking);
            }
            array.put(slot);
        }
        JSONObject config = new JSONObject().put("geoParserUrl", server.url("/geo")).put("geoParserToken", GEO_TOKEN)
                .put("policyVersion", "1").put("fetchInterval", 0);
        return new JSONObject().put("vendorId", "v1").put("config", config).put("slots", array);
    }

    /** A slot; each bidding is "consumerType:consumerSlotId:weight". */
    public static JSONObject slot(String slotId, boolean concurrent, String... biddings) throws Exception {
        JSONArray array = new JSONArray();
        for (String bidding : biddings) {
            String[] parts = bidding.split(":");
            array.put(new JSONObject().put("consumerType", parts[0]).put("consumerSlotId", parts[1])
                    .put("weight", Integer.parseInt(parts[2])).put("adKey", "key-" + parts[1]));
        }
        return new JSONObject().put("slotId", slotId).put("isConcurrent", concurrent)
                .put("creativeAliveDuration", 60000).put("slotBidding", array);
    }

    /** A config for MEDIA_ID, TOKEN and SECRET; it and the plugin strategy point at the server. */
    public static PtgSDKConfig config(StubAdServer server) {
        SharedPreferencedUtil.putString(RuntimeEnvironment.getApplication(), "ptg_sdk_config", "ptg_pl_strategy",
                server.url("/plugins.json"));
        PtgSDKConfig config = new PtgSDKConfig();
        config.setMediaId(MEDIA_ID);
        config.setKeyToken(TOKEN);
        config.setMediaSecret(SECRET);
        config.setVerifyUrl(server.url("/verify"));
        return config;
    }

    /** Points the SDK at the server, inits it with the providers and waits until the policy has arrived. */
    public static void init(StubAdServer server, JSONObject policy, PtgAdNative... providers) throws Exception {
        server.addMedia(MEDIA_ID, TOKEN, SECRET, policy.toString());
        PtgAdSdk.init(RuntimeEnvironment.getApplication(), config(server), providers);
        String slotId = policy.getJSONArray("slots").getJSONObject(0).getString("slotId");
        until(() -> PtgAdSdkInternal.getInstance().getGlobalDispatcherManager().dispatchPolicy(slotId) != null);
    }

    /** A listener of any callback interface that keeps its last answer: the argument, or the method name. */
    public static <T> T listener(Class<T> type, AtomicReference<Object> got) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            got.set(args == null ? method.getName() : args[0]);
            return null;
        }));
    }

    /** Runs the loader's load method of that name for slotId and returns the answer: the ad or the AdError. */
    public static Object load(Object loader, String name, Context context, String slotId) throws Exception {
        for (Method method : loader.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                AdSlot slot = new AdSlot();
                slot.setPtgSlotID(slotId);
                AtomicReference<Object> got = new AtomicReference<>();
                method.invoke(loader, context, slot, listener(method.getParameterTypes()[2], got));
                until(() -> got.get() != null);
                return got.get();
            }
        }
        throw new NoSuchMethodException(name);
    }
}
