/*
 * A material-render ad that also reports an integer render type.
 */
package com.torvalia.adsdk.lib.interf;

/**
 * 可交互式渲染广告
 */
public interface PtgRenderInteractiveAd extends PtgMaterialRenderAd {

    int getRenderAdType();
}
