/*
 * Style wrapping a Boolean click-stop flag and reporting isClickStop as the attribute key a
 * configuration stores it under.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgIsClickStopStyle extends PtgValueStyle<Boolean> {
    public PtgIsClickStopStyle(Boolean value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.isClickStop;
    }
}
