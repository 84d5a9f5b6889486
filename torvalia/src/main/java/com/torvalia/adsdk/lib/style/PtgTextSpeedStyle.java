/*
 * Style wrapping a Float text speed and reporting the textSpeed attribute as the key a
 * configuration stores it under.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgTextSpeedStyle extends PtgValueStyle<Float> {
    public PtgTextSpeedStyle(Float value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textSpeed;
    }
}
