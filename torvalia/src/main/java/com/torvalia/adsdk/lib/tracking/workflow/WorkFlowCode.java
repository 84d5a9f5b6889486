/*
 * Stage codes for workflow events, spaced 1000 apart. The private constructor stops instances.
 */
package com.torvalia.adsdk.lib.tracking.workflow;

/**
 * 工作流程各阶段的编码
 */
public class WorkFlowCode {

    public static final int INIT = 1000;
    public static final int BID = 2000;
    public static final int IMP = 3000;
    public static final int CLK = 4000;
    public static final int CLK_CB = 5000;
    public static final int BID_CONCURRENT = 6000;
    public static final int BID_SERIAL = 7000;

    private WorkFlowCode() {
    }
}
