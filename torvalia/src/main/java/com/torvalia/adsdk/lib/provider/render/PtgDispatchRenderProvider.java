/*
 * Routes each render request to a registered provider, chosen per slot by a weighted random draw
 * over the candidates that the DispatchManager returns for the slot's PTG slot ID. The chosen
 * item's consumer type names the provider, and the item and its consumer slot ID are written into
 * the AdSlot before the request is forwarded. setDispatchManager must be called before any load,
 * since each load dereferences the manager.
 */
package com.torvalia.adsdk.lib.provider.render;

import android.content.Context;

import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.PtgAdRender;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.render.tracking.PtgTrackingWrapRenderProvider;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PtgDispatchRenderProvider implements PtgAdRender {
    private static final String TAG = "PtgDispatchRenderProvider";

    /**
     * Fallback returned when there is no candidate, no selected item, or no provider registered
     * under the chosen consumer type.
     */
    public static final PtgAdRender nullProvider = new PtgTrackingWrapRenderProvider(null);

    private Map<String, PtgAdRender> provider = new HashMap<>();
    private DispatchManager dispatchManager;

    public PtgDispatchRenderProvider addProvider(PtgAdRender renderProvider) {
        if (renderProvider != null) {
            // Keyed by getName(), so a later provider with the same name replaces the earlier one;
            // a provider is reached only if its name matches a consumer type in the dispatch
            // policy.
            provider.put(renderProvider.getName(), new PtgTrackingWrapRenderProvider(renderProvider));
        }
        return this;
    }

    public PtgDispatchRenderProvider setDispatchManager(DispatchManager manager) {
        dispatchManager = manager;
        return this;
    }

    @Override
    public String getName() {
        return "dispatch";
    }

    @Override
    public void loadBrandCard(Context context, AdSlot adSlot, BrandCardAdListener listener) {
        getProvider(adSlot).loadBrandCard(context, adSlot, listener);
    }

    @Override
    public void loadFlipMarqueeText(Context context, AdSlot adSlot, FlipMarqueeAdListener listener) {
        getProvider(adSlot).loadFlipMarqueeText(context, adSlot, listener);
    }

    @Override
    public void loadScrollMarqueeText(Context context, AdSlot adSlot, ScrollMarqueeAdListener listener) {
        getProvider(adSlot).loadScrollMarqueeText(context, adSlot, listener);
    }

    @Override
    public void loadRenderInteractiveAd(Context context, AdSlot adSlot, RenderInteractiveAdListener listener) {
        getProvider(adSlot).loadRenderInteractiveAd(context, adSlot, listener);
    }

    private PtgAdRender getProvider(AdSlot slot) {
        DispatchPolicyCandidate candidate = dispatchManager.dispatchPolicy(slot.getPtgSlotID());
        PtgAdRender result = getProviderByDispatchPolicy(slot, candidate);
        if (result == null) {
            return nullProvider;
        }
        // The code ID logged here is already the consumer slot ID set during selection.
        Logger.d(TAG+String.format("请求广告位: %s, 使用消耗方: %s", slot.getCodeId(), result.getName()));
        return result;
    }

    private PtgAdRender getProviderByDispatchPolicy(AdSlot slot, DispatchPolicyCandidate candidate) {
        if (candidate == null || candidate.isEmpty()) {
            Logger.e(TAG+"no candidate");
            return nullProvider;
        }
        DispatchPolicyCustomerItem item = weightedRandomSelect(candidate);
        if (item != null) {
            // The slot is changed in place, and the tracking listener reads its click, impression
            // and error URLs from the item a slot stores here.
            slot.setDispatchPolicyCustomerItem(item);
            slot.setCodeID(item.getConsumerSlotId());
            String providerName = item.getConsumerType();
            return provider.get(providerName);
        }
        Logger.e(TAG + "not support async provider");
        return  nullProvider;
    }

    /**
     * Example: weights A=3, B=0, C=5 with total 8; B is dropped, the needle is 0 to 7, 0 to 2
     * picks A and 3 to 7 picks C. Null comes back when the needle passes the summed listed
     * weights, e.g. a total of 10 with needle 9.
     */
    public DispatchPolicyCustomerItem weightedRandomSelect(DispatchPolicyCandidate candidates) {
        List<DispatchPolicyCustomerItem> list = new ArrayList<>();
        for (DispatchPolicyCustomerItem item : candidates.getCandidates()) {
            if (item == null || item.getWeight() == 0) {
                continue;
            }
            list.add(item);
        }
        int total = candidates.getTotalWeight();
        // Random.nextInt needs a positive bound, so a zero or negative total becomes 1 and the
        // needle is always 0.
        if (total <= 0) {
            total = 1;
        }
        int needle = new Random().nextInt(total);
        int totalSum = 0;
        for (DispatchPolicyCustomerItem c : list) {
            totalSum += c.getWeight();
            if (totalSum > needle) {
                return c;
            }
        }
        return null;
    }
}
