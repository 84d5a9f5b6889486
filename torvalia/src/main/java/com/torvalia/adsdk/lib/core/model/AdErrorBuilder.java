/*
 * Fluent builder for AdError. Each setter stores one field and returns this so calls can be
 * chained, and build() creates an AdErrorImpl from errCode and errMsg.
 */
package com.torvalia.adsdk.lib.core.model;

import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.workflow.WorkFlowContext;

public class AdErrorBuilder {
    private int what;
    private int who;
    private int where;
    private WorkFlowContext flowContext;

    private String sourceErrMsg;
    private int sourceErrCode;

    private int errCode;
    private String errMsg;

    /**
     * Records the slot as the workflow context only when it is a WorkFlowContext; any other slot,
     * or null, leaves the previous context unchanged.
     */
    public AdErrorBuilder witch(AdSlot slot) {
        if (slot instanceof WorkFlowContext) {
            flowContext = ((WorkFlowContext)slot);
        }
        return this;
    }

    public AdErrorBuilder what(int what) {
        this.what = what;
        return this;
    }

    public AdErrorBuilder who(int who) {
        this.who = who;
        return this;
    }

    public AdErrorBuilder where(int where) {
        this.where = where;
        return this;
    }

    public AdErrorBuilder sourceErrCode(int sourceErrCode) {
        this.sourceErrCode = sourceErrCode;
        return this;
    }

    public AdErrorBuilder sourceErrMsg(String sourceErrMsg) {
        this.sourceErrMsg = sourceErrMsg;
        return this;
    }

    public AdErrorBuilder errCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public AdErrorBuilder errMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    /**
     * If errCode was never set it stays 0, which equals PtgErrorCode.LOAD_AD_SUC; an unset errMsg
     * stays null.
     */
    public AdError build() {
        return new AdErrorImpl(errCode, errMsg);
    }
}
