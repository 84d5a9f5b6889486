/*
 * Style wrapping an Integer description colour and reporting descriptionColor as the attribute it
 * is stored under in a configuration.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 介绍颜色
 */

public class PtgDescriptionColorStyle extends PtgValueStyle<Integer> {
    public PtgDescriptionColorStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.descriptionColor;
    }
}
