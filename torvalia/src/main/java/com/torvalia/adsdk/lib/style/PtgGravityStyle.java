/*
 * Style wrapping an Integer gravity value and reporting the gravity attribute as the key a
 * configuration stores it under.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgGravityStyle extends PtgValueStyle<Integer> {
    public PtgGravityStyle(Integer value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.gravity;
    }
}
