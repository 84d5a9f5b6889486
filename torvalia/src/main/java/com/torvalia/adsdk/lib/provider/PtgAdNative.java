/*
 * The loader contract shared by each ad network provider and by the dispatcher that chooses among
 * them, so any loader can wrap another. Each load takes a slot describing the request and answers
 * on a listener of its own type. Every listener extends Error, so failures use a common error path
 * while success has a typed callback per ad kind. The brand card, marquee and render-interactive
 * loads come from PtgAdRender.
 */
package com.torvalia.adsdk.lib.provider;

import android.app.Activity;
import android.content.Context;

import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.interf.PtgInteractiveActivityAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSelfRenderAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdSlot;

/**
 * description：广告加载器，每个广告网络（provider）及分发器都实现它
 */
public interface PtgAdNative extends PtgAdRender {

    void init(Context context);

    /**
     * 信息流自渲染广告
     */
    void loadAutoRenderAd(Context context, AdSlot adSlot, FeedAdListener listener);

    /**
     * Splash, banner and interaction loads take an Activity; the others accept any Context.
     */
    void loadSplashAd(Activity activity, AdSlot adSlot, SplashAdListener listener);

    void loadNativeExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener);

    void loadRewardVideoAd(Context context, AdSlot adSlot, RewardVideoAdListener listener);

    /**
     * Banner and draw loads share NativeExpressAdListener, so their ads arrive as
     * PtgNativeExpressAd through onNativeExpressAdLoad.
     */
    void loadBannerExpressAd(Activity activity, AdSlot adSlot, NativeExpressAdListener listener);

    void loadInteractionExpressAd(Activity activity, AdSlot adSlot, InteractionExpressAdListener listener);

    void loadDrawExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener);

    /**
     * 互动活动页
     */
    void loadInteractiveActivityPage(Context context, AdSlot adSlot, InteractiveActivityAdListener listener);

    interface NativeExpressAdListener extends Error {
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    interface SplashAdListener extends Error {
        void onSplashAdLoad(PtgSplashAd ad);

        /**
         * Splash is the only listener here with a timeout callback of its own, apart from the
         * shared error path.
         */
        void onTimeout();
    }

    interface RewardVideoAdListener extends Error {
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
    }

    interface InteractionExpressAdListener extends Error {
        void onInteractionExpressAdLoad(PtgNativeExpressAd ad);
    }

    interface FeedAdListener extends Error {
        void onFeedAdLoad(PtgSelfRenderAd ad);
    }

    interface InteractiveActivityAdListener extends Error {
        void onInteractiveActivityAdLoad(PtgInteractiveActivityAd ad);
    }
}
