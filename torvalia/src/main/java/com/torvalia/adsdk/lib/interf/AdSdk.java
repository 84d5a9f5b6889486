package com.torvalia.adsdk.lib.interf;

/**
 * description：AdSdk标示接口
 */
public interface AdSdk {
}
