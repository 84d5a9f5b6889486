package com.torvalia.adsdk.lib.interf;

import android.content.Context;

import com.torvalia.adsdk.lib.model.AdSlot;

/**
 * description：渲染器
 *
 */

public interface PtgAdRender {



    /**
     * Render渲染器名字
     */
    String getName();

    /**
     * 加载品牌卡广告实现
     * @param activity
     * @param adSlot
     * @param listener
     */
    void loadBrandCard(Context activity, AdSlot adSlot, BrandCardAdListener listener);

    /**
     * 加载翻页跑马灯类型的广告
     * @param activity
     * @param adSlot
     * @param listener
     */
    void loadFlipMarqueeText(Context activity, AdSlot adSlot, FlipMarqueeAdListener listener);

    /**
     * 加载滚动跑马灯类型的广告
     * @param context
     * @param adSlot
     * @param listener
     */
    void loadScrollMarqueeText(Context context, AdSlot adSlot, ScrollMarqueeAdListener listener);

    /**
     * 加载可交互式广告
     * @param context
     * @param adSlot
     * @param listener
     */
    void loadRenderInteractiveAd(Context context, AdSlot adSlot, RenderInteractiveAdListener listener);

    /**
     * 交互式广告的回调
     */
    interface RenderInteractiveAdListener extends Error {

        /**
         * @param ad
         */
        void onRenderInteractiveAdLoad(PtgRenderInteractiveAd ad);
    }

    /**
     * This reuses the onMarqueeAdLoad name from FlipMarqueeAdListener with a different parameter
     * type. A class implementing both listeners gets two overloads.
     */
    interface ScrollMarqueeAdListener extends Error {

        /**
         * @param ad
         */
        void onMarqueeAdLoad(ScrollMarqueeTextAd ad);
    }

    interface FlipMarqueeAdListener extends Error {

        void onMarqueeAdLoad(FlipMarqueeTextAd ad);
    }

    /**
     * onBrandCardAdLoad is a different method from onError; a load failure is reported through
     * onError.
     */
    interface BrandCardAdListener extends Error {

        void onBrandCardAdLoad(BrandCardAd ad);
    }
}
