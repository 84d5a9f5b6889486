/*
 * Style wrapping an Integer description size and reporting descriptionSize as the attribute it is
 * stored under in a configuration.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 描述大小

 */

public class PtgDescriptionSizeStyle extends PtgValueStyle<Integer> {
    public PtgDescriptionSizeStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.descriptionSize;
    }
}
