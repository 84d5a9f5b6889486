package com.torvalia.adsdk.lib.interf;

/**
 * 品牌卡广告
 */
public interface BrandCardAd extends PtgMaterialRenderAd, BrandCardStyle {
}
