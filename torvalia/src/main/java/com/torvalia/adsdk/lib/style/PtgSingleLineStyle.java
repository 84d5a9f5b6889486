/*
 * Style wrapping a Boolean single-line flag and reporting the singleLine attribute as the key a
 * configuration stores it under.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 是否单行显示

 */

public class PtgSingleLineStyle extends PtgValueStyle<Boolean> {
    public PtgSingleLineStyle(Boolean value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.singleLine;
    }
}
