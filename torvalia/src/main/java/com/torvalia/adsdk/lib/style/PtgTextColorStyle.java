/*
 * Text colour style; its int constructor argument is boxed to Integer before being handed to the
 * base style.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgTextColorStyle extends PtgValueStyle<Integer> {
    public PtgTextColorStyle(int color) {
        super(color);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textColor;
    }
}
