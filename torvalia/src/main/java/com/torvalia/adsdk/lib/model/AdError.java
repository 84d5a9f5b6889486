/*
 * A read-only pair of an integer error code and a message.
 */
package com.torvalia.adsdk.lib.model;

/**
 * 广告错误：错误码与错误信息
 */
public interface AdError {

    int getErrorCode();

    String getMessage();
}
