/*
 * Ignores every ad interaction event: the click, show and error callbacks all have empty bodies,
 * so nothing is tracked or forwarded.
 */
package com.torvalia.adsdk.lib.provider.render.tracking;

import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.model.AdError;

public class DefaultRenderAdInteractionListener implements PtgMaterialRenderAd.RenderAdInteractionListener {
    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onError(AdError adError) {

    }
}
