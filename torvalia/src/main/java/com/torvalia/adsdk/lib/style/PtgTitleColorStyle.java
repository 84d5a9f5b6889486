/*
 * Style wrapping an Integer title colour; its int constructor argument is boxed before reaching
 * the base, keyed as titleColor.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgTitleColorStyle extends PtgValueStyle<Integer> {
    public PtgTitleColorStyle(int color) {
        super(color);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.titleColor;
    }
}
