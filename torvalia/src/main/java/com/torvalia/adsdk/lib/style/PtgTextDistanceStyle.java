/*
 * Style wrapping an Integer text distance and reporting the textDistance attribute as the key a
 * configuration stores it under.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgTextDistanceStyle extends PtgValueStyle<Integer> {
    public PtgTextDistanceStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textDistance;
    }
}
