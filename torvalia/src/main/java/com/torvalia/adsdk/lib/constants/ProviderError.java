package com.torvalia.adsdk.lib.constants;

public class ProviderError {

    public static final int LOAD_AD_SUC = 0;

    public static final int SDK_NO_AD = 10000; //没有广告

    /**
     * SDK-side errors occupy the consecutive block 50000-50007; a new code here should take the
     * next unused value so it stays distinct.
     */
    public static final int SDK_PARAM_ERR = 50000; //参数错误
    public static final int SDK_NULL_PROVIDER = 50001; //Provider于本地未注册
    public static final int SDK_NULL_COEDID = 50002; //Codeid空
    public static final int SDK_NOT_READY = 50003; //ad is not ready
    public static final int SDK_TIMEOUT = 50004; //ad request timeout or reslut return timeout.
    public static final int SDK_NOT_USED = 50005; //并发，暂时不用
    public static final int SDK_INIT = 50006;  //Provider sdk is not init
    public static final int SDK_RENDER_ERROR = 50007; //render error

    /**
     * Negative, so it falls outside both the zero success value and the positive ranges above.
     */
    public static final int SDK_INTERNAL = -1; //internal error

    public static final String SDK_NOT_USED_STR = "未被使用的并发";

    public static final String ILLEGAL_REQUEST = "400 无效的请求";
    public static final String ILLEGAL_PATH = "404 not found";
}
