/*
 * Joins the native express ad listener interface to the serial listener base, so one object can
 * receive the provider's load and error callbacks and also act as one request in a serial chain.
 */
package com.torvalia.adsdk.lib.provider.serial;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

public class SerialNativeExpressAdListener extends SerialAdListener implements PtgAdNative.NativeExpressAdListener {



    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {

    }

    @Override
    public void doOnLoad() {

    }

    @Override
    public void doOnErrorCustom(int errorCode, String errorMsg) {

    }
}
