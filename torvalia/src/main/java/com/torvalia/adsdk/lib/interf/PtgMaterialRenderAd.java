/*
 * Declares what brand card, marquee and interactive ads share: a view to show, raw render data, a
 * render call, and click and show callbacks.
 */
package com.torvalia.adsdk.lib.interf;

import android.view.View;

/**
 * 素材渲染类广告（品牌卡、跑马灯、可交互式）的公共部分
 */
public interface PtgMaterialRenderAd extends PtgAd {

    View getAdView();

    Object getRenderData();

    void render();

    void setAdInteractionListener(RenderAdInteractionListener listener);

    interface RenderAdInteractionListener extends Error {

        void onAdClicked();

        void onAdShow();
    }
}
