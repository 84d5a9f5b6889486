package com.torvalia.adsdk.lib.interf;

import androidx.annotation.MainThread;

import com.torvalia.adsdk.lib.model.AdError;

/**
 * 错误基类
 *
 */
public  interface Error {

    /**
     *当广告出现错误时候调用的方法
     */
    @MainThread
    void onError(AdError adError);
}
