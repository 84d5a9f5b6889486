/*
 * Pairs one slot with its customer items that passed DispatchManager's filters, forwards
 * slot-level settings, and sums the items' weights.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import java.util.List;

/**
 * What one slot offers for a load: its items that passed the filters, in policy order, and the
 * slot's dispatch settings.
 */
public class DispatchPolicyCandidate {

    private final DispatchPolicySlotItem slot;
    /**
     * Not copied here; DispatchManager builds a fresh list on each dispatchPolicy call.
     */
    private final List<DispatchPolicyCustomerItem> candidates;

    public DispatchPolicyCandidate(DispatchPolicySlotItem slot, List<DispatchPolicyCustomerItem> candidates) {
        this.slot = slot;
        this.candidates = candidates;
    }

    public boolean isEmpty() {
        return candidates.isEmpty();
    }

    public List<DispatchPolicyCustomerItem> getCandidates() {
        return candidates;
    }

    public boolean isConcurrent() {
        return slot.isConcurrent();
    }

    public String getInteractionAdvUrl() {
        return slot.getInteractionAdvUrl();
    }

    /**
     * Counts only the filtered items, so an item a filter removed adds nothing: weights 30 and 70
     * give 100, and an empty list gives 0.
     */
    public int getTotalWeight() {
        int total = 0;
        for (DispatchPolicyCustomerItem item : candidates) {
            total += item.getWeight();
        }
        return total;
    }

    public int getBestPriorityPolicy() {
        return slot.getPriorityPolicy();
    }

    public int getPriorityExt() {
        return slot.getPriorityPolicyPacingTarget();
    }
}
