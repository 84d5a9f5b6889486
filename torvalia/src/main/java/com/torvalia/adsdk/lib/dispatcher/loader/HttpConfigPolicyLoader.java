/*
 * Fetches the dispatch policy over an HTTP GET, optionally decrypts the response, and parses the
 * same text into a DispatchSdkConfig and then a DispatchPolicy that is built from that config.
 * Each failure goes to the PolicyLoaderCallback, and most failures also go to the optional Error
 * listener. On success the callback receives the parsed objects, then the raw text twice. In beta
 * mode the raw text is also written to a debug file on an IO thread.
 */
package com.torvalia.adsdk.lib.dispatcher.loader;

import android.net.Uri;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.utils.AESUtils;
import com.torvalia.adsdk.lib.utils.FileUtils;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

public class HttpConfigPolicyLoader implements PolicyLoader {

    static final String TAG = "HttpConfigPolicyLoader:";

    /**
     * Optional listener; every use is guarded by a null check, so it may be null.
     */
    private com.torvalia.adsdk.lib.interf.Error error;

    /**
     * May be empty, in which case each request falls back to the policy URL from the SDK config.
     */
    private String url;

    /**
     * When true, the result is decrypted from the raw response bytes, and the string handed to the
     * listener is ignored.
     */
    private boolean encrypt;

    public HttpConfigPolicyLoader(String url, com.torvalia.adsdk.lib.interf.Error error, boolean encrypt) {
        this.url = url;
        this.error = error;
        this.encrypt = encrypt;
    }

    /**
     * The loader keeps no request state, so every start or load call issues a fresh request.
     */
    @Override
    public void start(PolicyLoaderCallback callback) {
        load(callback);
    }

    @Override
    public void load(final PolicyLoaderCallback callback) {
        realRequest(callback);
    }

    private void realRequest(final PolicyLoaderCallback callback) {
        final String url;
        if (TextUtils.isEmpty(this.url)) {
            url = PtgAdSdk.getConfig().getPolicyUrl();
        } else {
            url = this.url;
        }

        // Neither the constructor URL nor the config supplies a URL, so both sinks are told and no
        // request is made.
        if (TextUtils.isEmpty(url)) {
            String err = "Policy url无效";
            if (error != null) {
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, "Policy url无效"));
            }
            callback.onError(err);
            return;
        }

        NetUtils.asyncFormRequestGet(url, new HttpCallbackListener() {
            @Override
            public boolean onPreRequest(HttpJobMsg httpJobMsg) {
                try {
                    String host = Uri.parse(url).getAuthority();
                    if (!TextUtils.isEmpty(host)) {
                        httpJobMsg.header.put("Host", host);
                    } else {
                        throw new RuntimeException();
                    }
                } catch (Exception e) {
                    if (error != null) {
                        error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, "Policy 请求参数无效"));
                    }
                }
                return false;
            }

            @Override
            public void onResult(HttpJobMsg httpJobMsg, int code, String encodeStr) {
                Logger.d(TAG + String.format("Load with code:%d, result:%s", code, ""));
                // Only code 1 counts as success; other codes reach the callback but not the Error
                // listener.
                if (code != 1) {
                    callback.onError(String.format("HttpConfigPolicyLoader Load failed on url:%s", url));
                    return;
                }
                String result = encodeStr;
                String filename = "network_policy";

                if (encrypt) {
                    try {
                        // A decryption failure leaves result null, so the empty check below
                        // reports it as a parse failure.
                        result = AESUtils.decrypt(httpJobMsg.responseBytes, PtgAdSdk.getConfig().getMediaSecret());
                    } catch (Exception e) {
                        result = null;
                    }
                }

                if (TextUtils.isEmpty(result)) {
                    if (error != null) {
                        error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, "Policy 文件解析失败"));
                    }
                    callback.onError(String.format("HttpConfigPolicyLoader parsing failed on url:%s", url));
                    return;
                }
                DispatchPolicy dp = new DispatchPolicy();
                DispatchSdkConfig sdkConfig = new DispatchSdkConfig();
                // The SDK config must be parsed first, because DispatchPolicy is unmarshalled from
                // the same JSON together with that config.
                if (!sdkConfig.unmarshalJson(result)) {
                    if (error != null) {
                        error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, "Policy 数据解析失败"));
                    }
                    callback.onError(String.format(
                            "HttpConfigPolicyLoader DispatchSdkConfig Unmarshal Json failed on url:%s, body:%s", url, result));
                    return;
                } else {
                    if (!dp.unmarshalJson(result, sdkConfig)) {
                        if (error != null) {
                            error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, "Policy 数据解析失败"));
                        }
                        callback.onError(String.format(
                                "HttpConfigPolicyLoader DispatchPolicy Unmarshal Json failed on url:%s, body:%s", url, result));
                        return;
                    }
                }
                Logger.i("HttpConfigPolicyLoader policy fetched version: " + (sdkConfig == null ? "-1" : sdkConfig.getPolicyVersion()));
                // Success is delivered before the raw-data callbacks, and both raw callbacks
                // receive the identical text.
                callback.onSuccess(dp, sdkConfig);
                callback.onPolicyRawData(result);
                callback.onSdkConfigRawData(result);
                if (PtgAdSdkInternal.getInstance().isInBete()) {
                    final String finalResult = result;
                    // The debug copy is written off the calling thread; a write failure is only
                    // printed and does not affect the callbacks already delivered.
                    ThreadUtils.runIO(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FileUtils.writeToExtension(PtgAdSdk.getContext(), "PtgDebug/" + filename, finalResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }
}
