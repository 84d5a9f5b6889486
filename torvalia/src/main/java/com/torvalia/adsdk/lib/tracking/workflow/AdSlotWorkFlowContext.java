/*
 * An ad slot that also acts as a workflow context: it keeps an event list and passes events on to
 * the contexts observing it. On construction it registers as an observer of its parent. Each event
 * reported to it is appended to its list and then pushed to every registered observer through
 * onParentEventAdd. Writing this slot into another AdSlotWorkFlowContext makes the copy share this
 * slot's id and event list and sit beneath it. createCustomerAdSlot builds such copies, always
 * from the root slot.
 */
package com.torvalia.adsdk.lib.tracking.workflow;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.model.AdSlot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class AdSlotWorkFlowContext extends AdSlot implements WorkFlowContext {
    private WorkFlowContext parentContext;
    /**
     * Ad Slot工作流调用事件的相关监听器
     */
    private final Map<WorkFlowContext, Boolean> eventObservers = new WeakHashMap<>();
    /**
     * AdSlot{@link com.torvalia.adsdk.lib.model.AdSlot}事件流程上下文
     */
    private String slotContextId;
    /**
     * AdSlot{@link com.torvalia.adsdk.lib.model.AdSlot}工作流程内容。
     */
    private List<WorkFlowEvent> workFlows = new ArrayList<>();
    /**
     * Ad Slot的来源
     */
    private AdSlot adSlotSource;

    public AdSlotWorkFlowContext(WorkFlowContext parentContext, AdSlot adSlot) {
        super(true);
        this.parentContext = parentContext;
        this.slotContextId = UUID.randomUUID().toString();
        if (adSlot != null) {
            // write runs before registration on purpose. When the source is itself an
            // AdSlotWorkFlowContext, its write override repoints parentContext, slotContextId,
            // adSlotSource and the event list at the source. The registration below then
            // subscribes this copy to the source rather than to the parent that was passed in.
            adSlot.write(this);
        }
        if (this.parentContext != null) {
            this.parentContext.registerEventChangeObserver(this);
        }
    }

    @Override
    public WorkFlowContext getAppContext() {
        // Walks up the parent chain to the root, so it needs a non-null parent.
        return parentContext.getAppContext();
    }

    @Override
    public String getAppContextId() {
        return parentContext.getAppContextId();
    }

    @Override
    public String getSlotContextId() {
        return slotContextId;
    }

    @Override
    public void report(WorkFlowEvent flowData) {
        // The list is read into a local because write can swap the field. Locking on the list
        // object itself also makes every slot that shares it synchronize on the same monitor.
        List<WorkFlowEvent> workFlows = this.workFlows;
        synchronized (workFlows) {
            workFlows.add(flowData);
        }
        // 通知工作流程更新内容
        this.notifyObservers(flowData);
    }

    @Override
    public void registerEventChangeObserver(WorkFlowContext observer) {
        // The observer is the weak key only, so registering the same observer twice keeps one
        // entry, and a context nothing else holds drops out.
        synchronized (this.eventObservers) {
            this.eventObservers.put(observer, Boolean.TRUE);
        }
    }

    @Override
    public AdSlot createCustomerAdSlot(DispatchPolicyCustomerItem customerItem) {
        // Copies always come from the original slot: a copy of a copy passes its own adSlotSource,
        // so no chains form.
        AdSlot adSlot = new AdSlotWorkFlowContext(this.parentContext, this.adSlotSource == null ? this : this.adSlotSource);
        adSlot.bind(customerItem);
        return adSlot;
    }

    @Override
    public AdSlot write(AdSlot receiveSlot) {
        super.write(receiveSlot);
        if (receiveSlot instanceof AdSlotWorkFlowContext) {
            AdSlotWorkFlowContext receiveSlotContext = (AdSlotWorkFlowContext) receiveSlot;
            receiveSlotContext.parentContext = this;
            receiveSlotContext.slotContextId = this.slotContextId;
            receiveSlotContext.adSlotSource = this;
            // After this the two slots append to one shared list object.
            receiveSlotContext.workFlows = this.workFlows;
        }
        return receiveSlot;
    }

    @Override
    public void onParentEventAdd(WorkFlowEvent event) {
        // Events pushed from the parent are recorded here and then forwarded to this context's own
        // observers. A derived slot shares its source's list, which already holds the event.
        if (this.adSlotSource != null) {
            this.notifyObservers(event);
        } else {
            this.report(event);
        }
    }

    /**
     * 通知工作流程更新内容
     */
    private void notifyObservers(WorkFlowEvent event) {
        Collection<WorkFlowEventObserver> allObservers;
        synchronized (this.eventObservers) {
            // The keys are copied under the lock and called outside it. This keeps strong
            // references while looping over the weak map and lets observers register or report
            // during the callback.
            allObservers = new ArrayList<WorkFlowEventObserver>(this.eventObservers.keySet());
        }
        if (!allObservers.isEmpty()) {
            for (WorkFlowEventObserver observer: allObservers) {
                observer.onParentEventAdd(event);
            }
        }
    }
}
