/*
 * Declares the draw-feed ad contract on top of the native ad: explicit rendering, destroy, a
 * download listener and view registration for clicks. A dedicated listener reports render success
 * or failure and show and click events.
 */
package com.torvalia.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public interface PtgDrawFeedAd extends PtgNativeAd{

    void render();

    @Override
    void destroy();

    void setDrawFeedAdInteractionListener(PtgDrawFeedAd.DrawFeedAdInteractionListener drawFeedAdInteractionListener);

    @Override
    void setDownloadListener(PtgAppDownloadListener listener);

    @Override
    void registerViewForInteraction(@NonNull ViewGroup container,
                                    @NonNull List<View> clickViews,
                                    PtgNativeAd.AdInteractionListener interactionListener);

    /**
     * Each callback receives the ad view. Render success adds the width and height, and failure
     * adds a message and a code.
     */
    interface DrawFeedAdInteractionListener{
        void onRenderSuccess(View view, float width, float height);
        void onRenderFail(View view, String msg, int code);
        void onAdShow(View view, int type);
        void onAdClicked(View view, int type);
    }
}
