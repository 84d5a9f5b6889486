/*
 * Root workflow context: it is its own app context, with an id from a random UUID made at
 * construction. It records each reported event in its own list and pushes it to the contexts
 * registered with it. Having no parent, it ignores onParentEventAdd.
 */
package com.torvalia.adsdk.lib.tracking.workflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * SDK运行时的全局工作流程上下文，将全局事件通知给已注册的子上下文。
 */
public class AppWorkFlowContext implements WorkFlowContext {

    /**
     * 全局工作流，记录SDK运行过程中的工作流程事件。
     */
    private final List<WorkFlowEvent> workFlows = new ArrayList<>();
    /**
     * 全局工作流程调用事件的相关监听器
     */
    private final Map<WorkFlowContext, Boolean> eventObservers = new WeakHashMap<>();
    /**
     * 全局工作流程事件上下文
     */
    private final String globalContextId;

    public AppWorkFlowContext() {
        this.globalContextId = UUID.randomUUID().toString();
    }

    @Override
    public WorkFlowContext getAppContext() {
        return this;
    }

    @Override
    public String getAppContextId() {
        return globalContextId;
    }

    @Override
    public String getSlotContextId() {
        return "";
    }

    @Override
    public void report(WorkFlowEvent flowData) {
        // 增加工作流程记录
        synchronized (this.workFlows) {
            this.workFlows.add(flowData);
        }
        // 通知工作流程更新内容
        this.notifyObservers(flowData);
    }

    @Override
    public void registerEventChangeObserver(WorkFlowContext observer) {
        synchronized (this.eventObservers) {
            this.eventObservers.put(observer, Boolean.TRUE);
        }
    }

    @Override
    public void onParentEventAdd(WorkFlowEvent event) {
        // Nothing
    }

    /**
     * 通知工作流程更新内容
     */
    private void notifyObservers(WorkFlowEvent event) {
        Collection<WorkFlowEventObserver> allObservers;
        synchronized (this.eventObservers) {
            // Snapshot under the lock, then notify outside it, so a callback that registers
            // another observer does not change the map while it is being iterated.
            allObservers = new ArrayList<WorkFlowEventObserver>(this.eventObservers.keySet());
        }
        if (!allObservers.isEmpty()) {
            for (WorkFlowEventObserver observer: allObservers) {
                observer.onParentEventAdd(event);
            }
        }
    }
}
