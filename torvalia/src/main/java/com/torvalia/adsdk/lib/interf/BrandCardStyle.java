/*
 * Declares a fluent builder for the look of a brand card: each setter returns the style so calls
 * can chain. It covers the background as drawable, resource or color with corner radii, plus size
 * in sp, color and margins in dp for the title and the description. getStyleConfiguration returns
 * the collected settings.
 */
package com.torvalia.adsdk.lib.interf;

import android.graphics.drawable.Drawable;

/**
 * discription：品牌卡样式配置
 * @see BrandCardAd
 * @see PtgAdRender
 */
public interface BrandCardStyle {

    // 1.设置背景相关的属性
    BrandCardStyle setBackgroundDrawable(Drawable drawable);

    BrandCardStyle setBackgroundResource(int drawableResId);

    BrandCardStyle setBackgroundColor(int color);

    BrandCardStyle setRectCorner(int rectCorner);

    /**
     * Radii are given clockwise from the top left: left-top, right-top, right-bottom, left-bottom.
     */
    BrandCardStyle setRectCorner(int leftTopRectCorner, int rightTopRectCorner, int rightBottomRectCorner, int leftBottomRectCorner);

    // 2.设置标题相关的属性

    BrandCardStyle setTitleSize(int sizeSP);

    BrandCardStyle setTitleColor(int color);

    BrandCardStyle setTitleMargin(float leftMarginDP, float topMarginDP, float rightMarginDP, float bottomMarginDP);

    // 3.设置描述相关的属性

    BrandCardStyle setDescriptionSize(int sizeSP);

    BrandCardStyle setDescriptionColor(int color);

    BrandCardStyle setDescriptionMargin(float leftMarginDP, float topMarginDP, float rightMarginDP, float bottomMarginDP);

    StyleConfiguration getStyleConfiguration();
}
