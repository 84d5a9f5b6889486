/*
 * Gathers tracking fields into a single JSONObject through chainable setters, then serializes it
 * with build. Each setter writes one key, and a later call with the same key replaces the earlier
 * value. The only state is the JSON object and an optional error callback, and it is never reset.
 * Setters may be called in any order, and build may be called repeatedly; each call returns
 * everything set so far.
 */
package com.torvalia.adsdk.lib.tracking;

import com.torvalia.adsdk.lib.constants.PtgErrorCode;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingBusData {
    /**
     * Null when the no-arg constructor is used; only the second constructor assigns it.
     */
    private com.torvalia.adsdk.lib.interf.Error error;
    /**
     * The accumulated payload, keyed by field name; all setters write here and only build reads
     * it.
     */
    private JSONObject upData;
    {
        // This initializer runs before either constructor body, so every instance has the payload
        // and its err key before any setter can be called.
        upData = new JSONObject();
        try {
            // err starts at 0 and stays 0 unless setErr overwrites it.
            upData.put("err",0);
        } catch (JSONException e) {
            // Every setter below follows one rule: on a JSON failure, report code 50008 through
            // error if one was given, otherwise drop it silently, and always return this so calls
            // can be chained.
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }  ;
    }

    /**
     * Leaves error null, so any JSON failure in the setters is dropped without notice.
     */
    public TrackingBusData(){

    }
    /**
     * error may be null, in which case JSON failures are not reported.
     */
    public TrackingBusData(com.torvalia.adsdk.lib.interf.Error error){
        this.error = error;
    }

    public TrackingBusData setCategory(int category) {
        //广告位类型
        try {
            // Stored as a JSON number; the value is not range-checked.
            upData.put("category",category);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        // Returning this lets callers chain, e.g. new
        // TrackingBusData().setCategory(2).setSlotId("s1").build().
        return this;
    }

    public TrackingBusData setSdkVersion(String sdkCode) {
        try {
            // The parameter is named sdkCode but lands under the sdkVersion key. For this and
            // every other String setter except setMediaId, passing null makes org.json remove the
            // key instead of storing a null.
            upData.put("sdkVersion",sdkCode);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setAppVersion(String appVersion) {
         try {
            upData.put("appVersion",appVersion);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setFilterCode(int code) {
        try {
            // Kept apart from err: filterCode and filterMessage describe filtering, while err and
            // errorMessage describe failures, and the two pairs are set independently.
            upData.put("filterCode",code);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setFilterMessage(String message) {
        try {
            upData.put("filterMessage",message);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setPolicyVersion(String policyVersion) {
        try {
            upData.put("policyVersion",policyVersion);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setErr(int err) {
        try {
            // Replaces the initial 0, so the last setErr call wins.
            upData.put("err",err);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setErrorMessage(String errorMsg) {
        try {
            upData.put("errorMessage",errorMsg);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setCustomerErrorMessage(String errorMsg) {
        try {
            // Kept under its own key, so it can coexist with errorMessage in one payload.
            upData.put("customerErrorMessage",errorMsg);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setSlotId(String slotId) {
        try {
            upData.put("slotId",slotId);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setConsumerType(String consumerType) {
        try {
            upData.put("consumerType",consumerType);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setConsumerSlotId(String consumerSlotId) {
        try {
            upData.put("consumerSlotId",consumerSlotId);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setMediaId(String mediaId) {
        try {
            // mediaId must be a decimal string that fits in a long; it is stored as a number, not
            // text. A NumberFormatException from the parse is not caught here and reaches the
            // caller.
            long toMediaId = Long.valueOf(mediaId);
            // Example: "12345" becomes the JSON number 12345. Neither "12a" nor null reaches this
            // line, because the parse before it throws first.
            upData.put("mediaId",toMediaId);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setUid(String uid) {
        try {
            upData.put("uid",uid);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setVideoDuration(long duration) {
        try {
            // Stored as a long with no unit conversion, so the caller's unit is what the payload
            // carries.
            upData.put("videoDuration",duration);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setVideoProcess(int process) {
        try {
            // An int with no clamping; any range, such as a percentage, is up to the caller.
            upData.put("videoProcess",process);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }

    public TrackingBusData setIsInCome(int isInCome) {
        try {
            // Stored as a plain int; the code gives no meaning to particular values.
            upData.put("isInCome",isInCome);
        } catch (JSONException e) {
            if(error!=null){
                error.onError(new AdErrorImpl(PtgErrorCode.SDK_INTERNAL_ERROR,e.getMessage()));
            }
        }
        return this;
    }
    /**
     * Produces compact JSON text. For example, after setCategory(2) the result includes "err":0
     * and "category":2. Since nothing is cleared, a second build after more setters also includes
     * the earlier fields.
     */
    public String build() {
        // Because the initializer always puts err, this yields an empty string only if that first
        // put failed and nothing else was set.
        return upData.length()>0?upData.toString():"";
    }
}
