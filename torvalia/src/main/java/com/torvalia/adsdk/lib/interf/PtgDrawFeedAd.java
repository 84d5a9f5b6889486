package com.torvalia.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.model.AdError;

import java.util.List;

/**
 * These overrides repeat the PtgNativeAd signatures without changing them.
 */
public interface PtgDrawFeedAd extends PtgNativeAd {

    void render();

    /**
     * The DrawFeedAdInteractionListener callbacks report show, click and render results. Video
     * playback is reported through setDrawFeedAdInteractionListener, and downloads through the
     * download listener.
     */
    @Override
    void destroy();

    //监听视频的播放事件
    void setDrawFeedAdInteractionListener(DrawFeedAdInteractionListener interactionListener);

    //监听下载相关回调
    @Override
    void setDownloadListener(PtgAppDownloadListener downloadListener);


    //广告渲染信息
    interface DrawFeedAdInteractionListener {
        /**
         * 广告展示回调
         *
         * @param view
         * @param type 广告类型
         */
        void onAdShow(View view, int type);

        /**
         * 广告点击回调
         *
         * @param view
         * @param type 广告类型
         */
        void onAdClicked(View view, int type);

        /**
         * 广告渲染成功回调
         *
         * @param view
         * @param width 建议宽度
         * @param height 建议高度
         */
        void onRenderSuccess(View view, float width, float height);

        /**
         * 广告渲染失败回调
         *
         * @param view
         * @param errorInfo error info
         */
        void onRenderFail(View view, AdError errorInfo);

    }

    //注册交互
    @Override
    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, AdInteractionListener listener);
}
