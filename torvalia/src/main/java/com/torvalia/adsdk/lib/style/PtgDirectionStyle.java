/*
 * Style wrapping an Integer direction value and reporting the direction attribute as the key a
 * configuration stores it under.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgDirectionStyle extends PtgValueStyle<Integer> {
    public PtgDirectionStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.direction;
    }
}
