package com.torvalia.adsdk.lib.model;

import android.view.ViewGroup;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.tracking.TrackingData;

/**
 * 广告位请求参数。The app sets the slot id, user id and container; the dispatcher fills in the
 * rest. Equality is identity: each load works on its own slot object.
 */
public class AdSlot {
    private String ptgSlotID;
    private String codeID;
    private String userID;
    private int stype;
    private long randomTime;
    private int randomToken;
    private boolean uniqueReq;
    private int categoryType;
    private boolean concurrent;
    private DispatchPolicyCustomerItem dispatchPolicyCustomerItem;
    private TrackingData trackingData;
    private String interactionAdvUrl;
    private ViewGroup adContainer;
    public AdSlot() {
    }

    /**
     * For the SDK's own workflow-tracking slots (AdSlotWorkFlowContext); they hold the same fields.
     */
    protected AdSlot(boolean tracking) {
    }

    /**
     * Copies every request field into receiver and returns it.
     */
    public AdSlot write(AdSlot receiver) {
        receiver.ptgSlotID = ptgSlotID;
        receiver.codeID = codeID;
        receiver.userID = userID;
        receiver.stype = stype;
        receiver.randomTime = randomTime;
        receiver.randomToken = randomToken;
        receiver.uniqueReq = uniqueReq;
        receiver.categoryType = categoryType;
        receiver.concurrent = concurrent;
        receiver.dispatchPolicyCustomerItem = dispatchPolicyCustomerItem;
        receiver.trackingData = trackingData;
        receiver.interactionAdvUrl = interactionAdvUrl;
        receiver.adContainer = adContainer;
        return receiver;
    }

    /**
     * Points this slot at one policy item; the code id becomes the item's consumer slot id.
     */
    public void bind(DispatchPolicyCustomerItem item) {
        dispatchPolicyCustomerItem = item;
        codeID = item.getConsumerSlotId();
    }

    /**
     * A copy of this slot bound to item.
     */
    public AdSlot createCustomerAdSlot(DispatchPolicyCustomerItem item) {
        AdSlot adSlot = write(new AdSlot());
        adSlot.bind(item);
        return adSlot;
    }

    public String getPtgSlotID() {
        return ptgSlotID;
    }

    public void setPtgSlotID(String ptgSlotID) {
        this.ptgSlotID = ptgSlotID;
    }

    public String getCodeId() {
        return codeID;
    }

    public void setCodeID(String codeID) {
        this.codeID = codeID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public long getRandomTime() {
        return randomTime;
    }

    public void setRandomTime(long randomTime) {
        this.randomTime = randomTime;
    }

    public int getRandomToken() {
        return randomToken;
    }

    public void setRandomToken(int randomToken) {
        this.randomToken = randomToken;
    }

    public void setUniqueReq(boolean uniqueReq) {
        this.uniqueReq = uniqueReq;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public boolean isConcurrent() {
        return concurrent;
    }

    public void setConcurrent(boolean concurrent) {
        this.concurrent = concurrent;
    }

    public DispatchPolicyCustomerItem getDispatchPolicyCustomerItem() {
        return dispatchPolicyCustomerItem;
    }

    public void setDispatchPolicyCustomerItem(DispatchPolicyCustomerItem dispatchPolicyCustomerItem) {
        this.dispatchPolicyCustomerItem = dispatchPolicyCustomerItem;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }

    public String getInteractionAdvUrl() {
        return interactionAdvUrl;
    }

    public void setInteractionAdvUrl(String interactionAdvUrl) {
        this.interactionAdvUrl = interactionAdvUrl;
    }

    /**
     * The container the app set. Slot copies carry the same container, so it is also the
     * original container of every copy.
     */
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public ViewGroup getOriginalAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }
}
