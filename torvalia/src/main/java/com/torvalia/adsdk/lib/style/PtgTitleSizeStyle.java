/*
 * Title size style; its int constructor argument is boxed to Integer and the style is keyed under
 * titleSize.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 标题大小

 */

public class PtgTitleSizeStyle extends PtgValueStyle<Integer> {
    public PtgTitleSizeStyle(int size) {
        super(size);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.titleSize;
    }
}
