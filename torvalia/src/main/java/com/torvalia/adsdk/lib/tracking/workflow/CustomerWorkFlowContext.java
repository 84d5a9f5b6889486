/*
 * Leaf workflow context that takes its app context and both ids from its parent. It keeps reported
 * events in a private list. It neither accepts observers nor reacts to parent events, so nothing
 * reported here travels further.
 */
package com.torvalia.adsdk.lib.tracking.workflow;

import java.util.ArrayList;
import java.util.List;

public class CustomerWorkFlowContext implements WorkFlowContext {
    private WorkFlowContext parentContext;
    /**
     * Ad Slot{@link com.torvalia.adsdk.lib.model.AdSlot}工作流程内容。
     */
    private List<WorkFlowEvent> workFlows = new ArrayList<>();

    public CustomerWorkFlowContext(WorkFlowContext parentContext) {
        this.parentContext = parentContext;
    }

    @Override
    public WorkFlowContext getAppContext() {
        return parentContext.getAppContext();
    }

    @Override
    public String getAppContextId() {
        return parentContext.getAppContextId();
    }

    @Override
    public String getSlotContextId() {
        return parentContext.getSlotContextId();
    }

    @Override
    public void report(WorkFlowEvent flowData) {
        // Events are only appended here; no observer is notified.
        synchronized (workFlows) {
            workFlows.add(flowData);
        }
    }

    @Override
    public void registerEventChangeObserver(WorkFlowContext observer) {
        // nothing.
    }

    @Override
    public void onParentEventAdd(WorkFlowEvent event) {
        // nothing.
    }
}
