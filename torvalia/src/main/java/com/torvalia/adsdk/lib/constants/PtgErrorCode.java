/*
 * Integer and string constants for ad-load outcomes. There is a success code of 0, no-ad and
 * forbidden outcomes in the 10000 range, and numbered SDK failures from 50000 upward. Three
 * further code sets, What, Where and Who, classify an error separately from its numeric error
 * code.
 */
package com.torvalia.adsdk.lib.constants;

public class PtgErrorCode {
    /**
     * 基本状态码
     */
    public static final int LOAD_AD_SUC = 0;
    /**
     * These two outcome codes sit in the 10000 range, apart from the 50000-series failures that
     * follow.
     */
    public static final int SDK_NO_AD = 10000;
    public static final int SDK_FORBID_AD = 10001;
    /**
     * The 50000-series codes run consecutively from 50000 to 50021, so a new code should take the
     * next free number to leave existing values unchanged.
     */
    public static final int SDK_PARAM_ERR = 50000;
    public static final int SDK_NULL_PROVIDER = 50001;
    public static final int SDK_NULL_COEDID = 50002;
    public static final int SDK_NOT_READY = 50003;
    public static final int SDK_TIMEOUT = 50004;
    public static final int SDK_NOT_USED = 50005;
    public static final int SDK_INIT = 50006;
    public static final int SDK_RENDER_ERROR = 50007;
    public static final int SDK_INTERNAL_ERROR = 50008;
    public static final int SDK_RESOURCE_ERROR = 50009;
    public static final int SDK_SECURITY_ERROR = 50010;
    public static final int SDK_UNKNOWN = 50011;
    public static final int SDK_NOT_SUPPORT = 50012;
    public static final int SDK_DP_PERMISSION_PROHIBIT = 50013;
    public static final int SDK_REQUEST_OVER_TIME = 50014;
    public static final int SDK_REQUEST_INTERRUPT_BECAUSE_PARAMS_MISS = 50015;
    public static final int SDK_RENDER_ERROR_BECAUSE_NO_AD_CONTAINER = 50016;
    public static final int SDK_THIRD_ERROR = 50017;//三方Sdk未注册来源
    public static final int SDK_NO_MATCHED_POLICY = 50018; //接口默认拦截，没有匹配上接入配置
    public static final int SDK_SPLASH_SINGLE_ERROR = 50019; //开屏竞价源fetch失败
    public static final int SDK_LOAD_ERROR = 50020;
    public static final int SDK_NO_SUPPORT = 50021;//ios的integratedType不为1、2、3、4

    /**
     * This is the only negative code, so it cannot collide with the success value 0 or with the
     * 10000 and 50000 ranges.
     */
    public static final int SDK_INTERNAL = -1;

    public static final String SDK_NOT_USED_STR = "未被使用的并发";

    /**
     * These are text messages in the style of HTTP statuses, not numeric codes.
     */
    public static final String ILLEGAL_REQUEST = "400 无效的请求";
    public static final String ILLEGAL_PATH = "404 not found";

    /**
     * What
     */
    public static final int WHAT_UNKNOWN = 1;
    public static final int WHAT_MATERIAL_COMPLIANCE = 2;
    public static final int WHAT_NO_PROVIDER = 3;
    public static final int WHAT_NO_STRATEGY = 4;
    public static final int WHAT_PARAMETER_ERROR = 5;
    public static final int WHAT_RESOURCE_DOWNLOAD_ERROR = 6;
    public static final int WHAT_REQUEST_OVERTIME = 7;
    public static final int WHAT_RENDER_ILLEGAL = 8;
    public static final int WHAT_SECURITY_COMPLIANCE = 9;
    public static final int WHAT_NO_SUPPORT = 10;
    public static final int WHAT_PERMISSION_UNAUTHORIZED = 11;

    /**
     * Where
     */
    public static final int WHERE_INIT = 1;
    public static final int WHERE_BID = 2;
    public static final int WHERE_IMP = 3;
    public static final int WHERE_CLK = 4;
    public static final int WHERE_CLK_CB = 5;
    public static final int WHERE_BID_CONCURRENT = 6;
    public static final int WHERE_BID_SERIAL = 7;

    /**
     * Who
     */
    public static final int WHO_APP = 101;
    public static final int WHO_SLOT = 102;
    public static final int WHO_SLOT_CSJ = 103;
    public static final int WHO_SLOT_GDT = 104;
    public static final int WHO_SLOT_PTGAPI = 105;
    public static final int WHO_SLOT_IFLY = 106;
}
