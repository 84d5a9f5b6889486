package com.torvalia.adsdk.lib.tracking;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.model.AdError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracking payload of one load request: its keys and the TrackingBusData that every event of
 * the request reports.
 */
public class TrackingData {
    private final String ptgSlotId;
    private final String consumerType;
    private final TrackingBusData data = new TrackingBusData(TrackingErrorHandler.getErrorTracker());
    private String adKey;
    private boolean firstImp = true;

    /**
     * The request's random time and token are not part of the reports.
     */
    public TrackingData(String ptgSlotId, String consumerType, String codeId, long randomTime, int randomToken) {
        this.ptgSlotId = ptgSlotId;
        this.consumerType = consumerType;
        data.setSlotId(ptgSlotId).setConsumerType(consumerType).setConsumerSlotId(codeId);
    }

    public TrackingBusData getData() {
        return data;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setErrorCode(int errorCode) {
        data.setErr(errorCode);
    }

    public void setError(AdError error) {
        data.setErr(error.getErrorCode()).setErrorMessage(error.getMessage());
    }

    public boolean isFirstImp() {
        return firstImp;
    }

    public void setFirstImp(boolean firstImp) {
        this.firstImp = firstImp;
    }

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public String getCustomerType() {
        return consumerType;
    }

    /**
     * The POST body of one event: the data's JSON plus the ad key and, when given, the ad info. A
     * JSON failure is reported as 50008 and leaves the data's JSON alone.
     */
    String body(String adInfoJson) {
        String json = data.build();
        try {
            JSONObject body = new JSONObject(json).putOpt("adKey", adKey);
            if (adInfoJson != null) {
                body.put("adInfo", new JSONObject(adInfoJson));
            }
            return body.toString();
        } catch (JSONException e) {
            TrackingErrorHandler.getErrorTracker().onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR, e.getMessage()));
            return json;
        }
    }
}
