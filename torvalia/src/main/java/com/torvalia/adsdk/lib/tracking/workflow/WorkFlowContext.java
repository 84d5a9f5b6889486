package com.torvalia.adsdk.lib.tracking.workflow;

/**
 * 广告代码运行时，工作流上下文{@link WorkFlowContext}。
 */
public interface WorkFlowContext extends WorkFlowEventObserver {

    /**
     * 获取APP的工作流程上下文
     *
     * @return APP的工作流程上下文
     */
    WorkFlowContext getAppContext();

    /**
     * 获取APP的工作流程上下文ID
     *
     * @return APP的工作流程上下文ID
     */
    String getAppContextId();

    /**
     * 获取具体Ad Slot工作流程上下文ID，{@link com.torvalia.adsdk.lib.model.AdSlot}，每个广告位请求会有一个唯一的请求ID及一个相关事件过程记录。
     *
     * @return 具体Ad Slot工作流程上下文ID
     */
    String getSlotContextId();

    /**
     * 记录某一事件行为在工作流程中
     *
     * @param flowData 工作流程需要记录的事件行为
     */
    void report(WorkFlowEvent flowData);

    /**
     * 注册工作流上下文事件变化监听器
     *
     * @param observer 工作上下文事件变化监听器
     */
    void registerEventChangeObserver(WorkFlowContext observer);

}
