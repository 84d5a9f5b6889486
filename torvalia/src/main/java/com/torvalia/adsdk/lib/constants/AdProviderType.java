/*
 * String keys that identify ad providers, so code can compare provider types against these
 * constants instead of repeating the literals.
 */
package com.torvalia.adsdk.lib.constants;

public class AdProviderType {
    /**
     * 广点通
     */
    public static final String GDT = "gdt";

    /**
     * 今日头条
     */
    public static final String TT = "tt";

    /**
     * ptg
     */
    public static final String Ptg = "ptgapi";

    public static final String IFLY = "ifly";

    /**
     * 互动式广告
     */
    public static final String INTERACTIVE_ACTIVITY = "interactive_activity";
}
