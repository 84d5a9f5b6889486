/*
 * Declares self-rendered ads. The app passes its own container and the views that should take
 * clicks to registerViewForInteraction, and gets click and show callbacks back. Download callbacks
 * are set separately, and destroy is redeclared from a supertype.
 */
package com.torvalia.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 自渲染广告
 */
public interface PtgNativeAd extends PtgAd {

    @Override
    void destroy();

    void setDownloadListener(PtgAppDownloadListener downloadListener);

    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener extends Error {

        void onAdClicked(View view);

        void onAdShow();
    }
}
