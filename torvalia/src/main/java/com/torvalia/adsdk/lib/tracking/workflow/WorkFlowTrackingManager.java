/*
 * Process-wide singleton that routes workflow events to one global app context and to per-slot
 * contexts. track wraps an ad slot in an AdSlotWorkFlowContext under the global context and
 * remembers it in a weak map, keyed by context, with its slot id. The two-argument report finds a
 * slot's context through track and records the event there. The one-argument report records the
 * event globally and then reports it to each slot context the map still holds.
 */
package com.torvalia.adsdk.lib.tracking.workflow;

import com.torvalia.adsdk.lib.model.AdSlot;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WorkFlowTrackingManager {

    private static final WorkFlowTrackingManager INSTANCE = new WorkFlowTrackingManager();

    /**
     * 全局ADSDK的运行时生命周期监控容器
     */
    private final WorkFlowContext globalContext;

    /**
     * 广告位相关的监控上下文{@link com.torvalia.adsdk.lib.model.AdSlot}
     */
    private final Map<AdSlotWorkFlowContext, String> adTrackContexts = new WeakHashMap<>();

    private WorkFlowTrackingManager() {
        globalContext = new AppWorkFlowContext();
    }

    public static WorkFlowTrackingManager getInstance() {
        return INSTANCE;
    }

    private boolean hasTracking(WorkFlowContext trackingContext) {
        synchronized (adTrackContexts) {
            if (adTrackContexts.containsKey(trackingContext)) {
                String contextId = adTrackContexts.get(trackingContext);
                // The stored id is compared with the current one because write can replace a
                // context's slot id. On a mismatch, track stores the new id again.
                if (contextId.equals(trackingContext.getSlotContextId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 进行广告位相关的编排追踪。
     *
     * @param adSlot 具体某一次广告位请求相关请求，{@link com.torvalia.adsdk.lib.model.AdSlot}
     */
    public AdSlotWorkFlowContext track(AdSlot adSlot) {
        AdSlotWorkFlowContext trackingContext = adSlot instanceof AdSlotWorkFlowContext
                ? (AdSlotWorkFlowContext) adSlot
                : new AdSlotWorkFlowContext(globalContext, adSlot);
        if (!this.hasTracking(trackingContext)) {
            synchronized (adTrackContexts) {
                adTrackContexts.put(trackingContext, trackingContext.getSlotContextId());
            }
        }
        return trackingContext;
    }

    /**
     * 进行针对SDK的所有广告位的通用性质的工作流程记录，通常针对全局性工作任务。
     *
     * @param flowData 需要记录的广告节点行为
     */
    public void report(WorkFlowEvent flowData) {
        if (flowData == null) {
            return;
        }
        // 全局行为记录。
        this.globalContext.report(flowData);

        Set<AdSlotWorkFlowContext> allAdSlotContext;
        synchronized (adTrackContexts) {
            // The key set is copied so the loop below runs outside the lock while the weak map may
            // change.
            allAdSlotContext = new HashSet<>(adTrackContexts.keySet());
        }
        for (AdSlotWorkFlowContext adSlotContext: allAdSlotContext) {
            this.report(adSlotContext, flowData);
        }
    }

    /**
     * 进行针对具体某一次广告位的请求行为记录。
     *
     * @param adSlot   具体某一次广告位请求相关请求，{@link com.torvalia.adsdk.lib.model.AdSlot}
     * @param flowData 需要记录的广告节点行为
     */
    public AdSlot report(AdSlot adSlot, WorkFlowEvent flowData) {
        if (adSlot == null || flowData == null) {
            // Null input records nothing and returns the argument. Otherwise the tracking context
            // is returned, which is a new object when a plain AdSlot was passed.
            return adSlot;
        }
        AdSlotWorkFlowContext trackingContext = this.track(adSlot);
        trackingContext.report(flowData);
        return trackingContext;
    }
}
