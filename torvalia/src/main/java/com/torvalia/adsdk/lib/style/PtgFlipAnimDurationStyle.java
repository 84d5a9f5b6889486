/*
 * Style wrapping a Long flip animation duration and reporting flipAnimDuration as the key a
 * configuration stores it under.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgFlipAnimDurationStyle extends PtgValueStyle<Long> {
    public PtgFlipAnimDurationStyle(Long value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.flipAnimDuration;
    }
}
