package com.torvalia.adsdk.lib.interf;

/**
 * 应用下载类广告的下载回调
 */
public interface PtgAppDownloadListener extends Error {

    void onDownloadProgress(long currentBytes, long totalBytes);

    void onDownloadFinished(String filePath);

    void onInstalled(String packageName);
}
