/*
 * Style holding a RectF margin for the description, exposed to a style configuration under the
 * descriptionMargin attribute key.
 */
package com.torvalia.adsdk.lib.style;

import android.graphics.RectF;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgDescMarginStyle extends PtgValueStyle<RectF> {
    public PtgDescMarginStyle(RectF value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.descriptionMargin;
    }
}
