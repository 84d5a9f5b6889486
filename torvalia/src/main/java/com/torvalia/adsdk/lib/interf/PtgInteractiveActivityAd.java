/*
 * Describes an interactive ad that is drawn with render() and reports clicks, and errors through
 * Error, to a single listener.
 */
package com.torvalia.adsdk.lib.interf;

/**
 * 可交互式广告
 *
 */
public interface PtgInteractiveActivityAd extends PtgAd {

    /**
     * 组件渲染
     */
    void render();

    void setAdInteractionListener(InteractiveActivityAdInteractionListener listener);

    interface InteractiveActivityAdInteractionListener extends Error{

        /**
         * 点击回调
         */
        void onAdClicked();
    }
}
