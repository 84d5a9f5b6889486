package com.torvalia.adsdk.lib.interf;

/**
 * 激励视频广告
 */
public interface PtgRewardVideoAd extends PtgAd {
}
