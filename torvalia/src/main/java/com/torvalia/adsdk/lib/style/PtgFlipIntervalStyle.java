/*
 * Style wrapping a Long flip interval and reporting the flipInterval attribute as the key a
 * configuration stores it under.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgFlipIntervalStyle extends PtgValueStyle<Long> {
    public PtgFlipIntervalStyle(Long value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.flipInterval;
    }
}
