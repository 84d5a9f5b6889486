package com.torvalia.adsdk.lib.tracking.workflow;

/**
 * Implemented by every context, so a parent can push each new event to its registered children.
 */
public interface WorkFlowEventObserver {

    /**
     * 工作流程父级上下文事件添加通知。
     * @param event
     * 父级上下文事件。
     */
    void onParentEventAdd(WorkFlowEvent event);

}
