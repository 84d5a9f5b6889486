/*
 * Style wrapping an Integer repeat type and reporting the repeatType attribute as the key a
 * configuration stores it under.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgRepeatTypeStyle extends PtgValueStyle<Integer> {
    public PtgRepeatTypeStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.repeatType;
    }
}
