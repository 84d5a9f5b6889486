package com.torvalia.adsdk.lib.interf;

/**
 * 应用下载类广告的下载回调
 */
public interface PtgAppDownloadListener extends Error {
}
