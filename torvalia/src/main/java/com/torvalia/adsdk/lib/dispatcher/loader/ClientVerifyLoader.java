/*
 * Sends the media id and key token to a verify URL to get a policy URL, stores that URL in the SDK
 * config, and then runs the next loader in the chain. If a policy URL is already configured, the
 * next loader starts right away and the verify request only refreshes the stored URL. Otherwise
 * the next loader is held back until verification succeeds. Failures clear the stored URL and go
 * to both the callback and the Error listener.
 */
package com.torvalia.adsdk.lib.dispatcher.loader;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.PtgSDKConfig;
import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.utils.Logger;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class ClientVerifyLoader implements PolicyLoader {

    /**
     * Loader that actually fetches the policy; it may be started before the verify request or only
     * after it succeeds.
     */
    private PolicyLoader nextLoader;

    private final String verifyUrl;

    /**
     * Receives internal-error reports even where the loader callback is not told, for example when
     * the verify URL is empty.
     */
    private final com.torvalia.adsdk.lib.interf.Error error;

    public ClientVerifyLoader(PolicyLoader nextLoader, String verifyUrl, com.torvalia.adsdk.lib.interf.Error error) {
        this.nextLoader = nextLoader;
        this.verifyUrl = verifyUrl;
        this.error = error;
    }

    @Override
    public void start(final PolicyLoaderCallback callback) {
        // An empty verify URL stops here and reports only to the Error listener, so the callback
        // never hears back.
        if (TextUtils.isEmpty(verifyUrl)) {
            if (error != null) error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, "verify url is empty"));
            return;
        }

        // generateBody returns "" on any bad config, and it has already reported to the Error
        // listener by then.
        String postData = generateBody();
        if (postData.isEmpty()) {
            String errMsg = "Policy 请求参数异常 ：" + postData;
            if (error != null) error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, errMsg));
            if (callback != null) callback.onError(errMsg);
            return;
        }


        String policyUrl = PtgAdSdk.getConfig().getPolicyUrl();
        /**
         * 已有 policyUrl 时先启动 nextLoader，校验成功后不再重复启动。
         */
        final PolicyLoader successNextLoader;
        // When a URL is already cached, successNextLoader is null, so a successful verify will not
        // start the next loader a second time.
        if (!TextUtils.isEmpty(policyUrl) && nextLoader != null) {
            successNextLoader = null;
            nextLoader.start(callback);
        } else {
            successNextLoader = nextLoader;
        }

        // The body is built again here, so the request carries the same JSON that was checked
        // above as long as the config is unchanged.
        NetUtils.asyncRequest(verifyUrl, generateBody(), new HttpCallbackListener() {
            @Override
            public boolean onPreRequest(HttpJobMsg httpJobMsg) {
                if (!TextUtils.isEmpty(httpJobMsg.postData)) {
                    // Content-Length is a UTF-8 byte count, not a character count: two Chinese
                    // characters give 6, not 2.
                    byte[] bytes = httpJobMsg.postData.getBytes(Charset.forName("UTF-8"));
                    long contentLength = bytes.length;
                    httpJobMsg.header.put("Content-Length", String.valueOf(contentLength));
                }
                httpJobMsg.header.put("Content-Type", "application/json");
                return false;
            }

            @Override
            public void onResult(HttpJobMsg httpJobMsg, int result, String content) {
                // Only a result of 1 counts as a response to parse; any other value clears the
                // policy URL.
                if (result == 1) {
                    try{
                        JSONObject jsonObject = new JSONObject(content);
                        // getString throws if "data" is missing, and an empty value throws below,
                        // so both cases reach the catch path.
                        String url = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(url)) {
                            // The stored URL is what the next loader reads; a later failure resets
                            // it to "".
                            PtgAdSdk.getConfig().setPolicyUrl(url);
                            // With no next loader, a successful verify never calls the callback.
                            if (successNextLoader != null) {
                                successNextLoader.start(callback);
                            }
                        } else {
                            throw new RuntimeException();
                        }
                    }catch (Exception e){
                        // This also runs when the next loader was already started from the cached
                        // URL, so the callback may get an error after that loader's result.
                        PtgAdSdk.getConfig().setPolicyUrl("");
                        if (callback != null) callback.onError("解析Policy Verify结果失败");
                        if (error != null) error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, "解析Policy Verify结果失败"));
                    }
                } else {
                    PtgAdSdk.getConfig().setPolicyUrl("");
                    if (callback != null) callback.onError("Policy url 获取失败");
                    if (error != null) error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, "Policy url 获取失败"));
                }
            }
        });
    }

    @Override
    public void load(PolicyLoaderCallback callback) {
        // load and start are the same for this loader.
        this.start(callback);
    }

    /**
     * Builds {"id": <media id as long>, "token": <key token>, "version": 2}, or returns "" and
     * reports to the Error listener when the config is null or invalid.
     */
    private String generateBody() {
        PtgSDKConfig config = PtgAdSdk.getConfig();
        if (config != null) {
            try {
                String mediaId = config.getMediaId().trim();
                // Only digits pass, but Long.valueOf still throws for a value too large for a
                // long, such as a 20-digit id, and the catch turns that into "".
                if (TextUtils.isDigitsOnly(mediaId)) {
                    String tokenValue = config.getKeyToken();
                    if (!TextUtils.isEmpty(tokenValue)) {
                        return new JSONObject()
                                .put("id", Long.valueOf(mediaId))
                                .put("token", tokenValue)
                                .put("version", 2)
                                .toString();
                    } else {
                        Logger.e("keyToken is null");
                        throw new RuntimeException("keyToken is null");
                    }
                } else {
                    throw new RuntimeException("请检查MediaID格式化是否正确");
                }
            } catch (Exception e) {
                if (error != null)
                    error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, "解析Policy Verify参数异常"));
            }
        }
        return "";

    }

}
