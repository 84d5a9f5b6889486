package com.torvalia.adsdk.lib.interf;

/**
 * 翻页跑马灯广告
 */
public interface FlipMarqueeTextAd extends PtgMaterialRenderAd, FlipMarquessTextStyle {
}
