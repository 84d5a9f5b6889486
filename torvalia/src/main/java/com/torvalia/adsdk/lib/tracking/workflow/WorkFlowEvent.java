/*
 * Mutable workflow event record with public fields. Each setter returns this so calls chain, e.g.
 * new WorkFlowEvent().setWhat(WorkFlowCode.BID).setTime(t).
 */
package com.torvalia.adsdk.lib.tracking.workflow;

public class WorkFlowEvent {
    public int who;

    public int where;

    public int what;

    public long time;

    public String message;

    public WorkFlowEvent setWho(int who) {
        this.who = who;
        return this;
    }

    public WorkFlowEvent setWhere(int where) {
        this.where = where;
        return this;
    }

    public WorkFlowEvent setWhat(int what) {
        this.what = what;
        return this;
    }

    public WorkFlowEvent setTime(long time) {
        this.time = time;
        return this;
    }

    public WorkFlowEvent setMessage(String message) {
        this.message = message;
        return this;
    }
}
