/*
 * Style holding a RectF margin for the title, exposed to a style configuration under the
 * titleMargin attribute key.
 */
package com.torvalia.adsdk.lib.style;

import android.graphics.RectF;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgTitleMarginStyle extends PtgValueStyle<RectF> {
    public PtgTitleMarginStyle(RectF value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.titleMargin;
    }
}
