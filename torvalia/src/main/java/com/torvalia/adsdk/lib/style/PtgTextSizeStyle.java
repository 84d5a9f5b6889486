/*
 * Text size style; its int constructor argument is boxed to Integer before being handed to the
 * base style.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgTextSizeStyle extends PtgValueStyle<Integer> {
    public PtgTextSizeStyle(int size) {
        super(size);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textSize;
    }
}
