/*
 * An immutable pair of a consumer's type and its slot id. Both are set once in the constructor,
 * and neither is checked, so null is stored as given.
 */
package com.torvalia.adsdk.lib.model;

/**
 * 广告的消耗方：消耗方类型（provider名字）与其广告位id
 */
public class Consumer {
    private final String consumerType;
    private final String consumerSlotId;

    public Consumer(String consumerType, String consumerSlotId) {
        this.consumerType = consumerType;
        this.consumerSlotId = consumerSlotId;
    }

    public String getConsumerType() {
        return consumerType;
    }

    public String getConsumerSlotId() {
        return consumerSlotId;
    }
}
