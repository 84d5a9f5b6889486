package com.torvalia.adsdk.lib.interf;

/**
 * 模板渲染广告（信息流模板、banner、插屏、draw）
 */
public interface PtgNativeExpressAd extends PtgAd {
}
