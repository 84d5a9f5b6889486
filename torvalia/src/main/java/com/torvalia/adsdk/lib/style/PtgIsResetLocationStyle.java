/*
 * Style wrapping a Boolean reset-location flag and reporting isResetLocation as the attribute key
 * a configuration stores it under.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgIsResetLocationStyle extends PtgValueStyle<Boolean> {
    public PtgIsResetLocationStyle(Boolean value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.isResetLocation;
    }
}
