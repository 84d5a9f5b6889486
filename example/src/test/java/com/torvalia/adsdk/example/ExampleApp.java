/*
 * Runs the example app as a Robolectric test. A local config server is given media 1001 with two
 * slots, each routed to a single "ptgapi" bidder. The SDK is then initialised against that server,
 * and both load calls report into one shared results list. Because callbacks arrive through the
 * main looper, completion is detected by polling that list while idling the looper.
 */
package com.torvalia.adsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.PtgSDKConfig;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.SharedPreferencedUtil;
import com.torvalia.adsdk.stubs.StubAdProvider;
import com.torvalia.adsdk.stubs.StubAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's side: start the stand-in config server with a policy, init the SDK with the stand-in
 * ad network, then load a splash and a native express ad and print what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {
    /**
     * Each listener callback adds one entry, so two entries mean both load calls have answered.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void run() throws Exception {
        StubAdServer server = new StubAdServer();
        // The first %s is the ptg slot id and the second is the consumer slot id. With one bidder,
        // the dispatcher takes its single-candidate path and uses the consumer slot id as the code
        // id.
        String slot = "{\"slotId\":\"%s\",\"slotBidding\":[{\"consumerType\":\"ptgapi\",\"consumerSlotId\":\"%s\",\"weight\":1}]}";
        // The media id, key token and secret registered here must match the values set on the
        // config below.
        server.addMedia("1001", "key-token", "0123456789abcdef", "{\"vendorId\":\"v1\",\"config\":{\"fetchInterval\":0},"
                + "\"slots\":[" + String.format(slot, "splash-1", "c-splash") + "," + String.format(slot, "native-1", "c-native") + "]}");

        Application app = RuntimeEnvironment.getApplication();
        // The plugin manifest would otherwise come from the default strategy URL.
        SharedPreferencedUtil.putString(app, "ptg_sdk_config", "ptg_pl_strategy", server.url("/plugins.json"));
        PtgSDKConfig config = new PtgSDKConfig();
        config.setMediaId("1001");
        config.setKeyToken("key-token");
        config.setMediaSecret("0123456789abcdef");
        config.setVerifyUrl(server.url("/verify"));
        PtgAdSdk.init(app, config, new StubAdProvider("ptgapi"));
        // The policy arrives in the background; a load before it answers 50001.
        waitFor(() -> !SharedPreferencedUtil.getString(app, "ptg_sdk_config", "policy").isEmpty());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // On the single-candidate path, the dispatcher calls ad.load() on the main looper before
        // onSplashAdLoad. If load() throws, the listener gets error 50019 instead.
        PtgAdSdk.getAdNative().loadSplashAd(activity, adSlot("splash-1"), new PtgAdNative.SplashAdListener() {
            @Override
            public void onSplashAdLoad(PtgSplashAd ad) {
                results.add("splash: " + ad.getAdId());
            }

            @Override
            public void onTimeout() {
                results.add("splash: timeout");
            }

            @Override
            public void onError(AdError error) {
                results.add("splash error " + error.getErrorCode() + ": " + error.getMessage());
            }
        });
        PtgAdSdk.getAdNative().loadNativeExpressAd(activity, adSlot("native-1"), new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                results.add("native express: " + ad.getAdId());
            }

            @Override
            public void onError(AdError error) {
                results.add("native express error " + error.getErrorCode() + ": " + error.getMessage());
            }
        });
        // After ten seconds waitFor returns anyway, so fewer than two lines may be printed.
        waitFor(() -> results.size() == 2);
        for (String result : results) {
            System.out.println(result);
        }
        server.close();
    }

    /**
     * Only the ptg slot id and user id are set here. The dispatcher fills in the random time,
     * token, code id and stype itself.
     */
    private static AdSlot adSlot(String slotId) {
        AdSlot adSlot = new AdSlot();
        adSlot.setPtgSlotID(slotId);
        adSlot.setUserID("example-user");
        return adSlot;
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each idle, so one that already holds returns at once.
        // The 20 ms sleep gives background work time to progress between idles.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
