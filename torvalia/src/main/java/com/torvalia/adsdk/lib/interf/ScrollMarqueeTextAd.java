package com.torvalia.adsdk.lib.interf;

/**
 * 滚动跑马灯广告
 */
public interface ScrollMarqueeTextAd extends PtgMaterialRenderAd, ScrollMarquessTextStyle {
}
