/*
 * Style holding a RectF inner margin for the text, exposed to a style configuration under the
 * textMargin attribute key.
 */
package com.torvalia.adsdk.lib.style;

import android.graphics.RectF;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 文本的内边距

 */

public class PtgTextMarginStyle extends PtgValueStyle<RectF> {
    public PtgTextMarginStyle(RectF value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textMargin;
    }
}
