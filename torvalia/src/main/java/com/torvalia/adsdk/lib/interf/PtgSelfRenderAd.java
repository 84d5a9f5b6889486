/*
 * Extends PtgAd with an ad exposing its view, raw render data, a render call and listener
 * callbacks.
 */
package com.torvalia.adsdk.lib.interf;

import android.view.View;

public interface PtgSelfRenderAd extends PtgAd {

    interface RenderAdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onAdError(int errorCode, String errorMsg);
    }

    View getAdView();

    void setAdInteractionListener(RenderAdInteractionListener listener);

    Object getRenderData();

    void render();
}
