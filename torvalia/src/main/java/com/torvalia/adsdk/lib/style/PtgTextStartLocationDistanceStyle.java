/*
 * Style wrapping a Float start location distance, registered under the startLocationDistance
 * attribute rather than a name matching the class.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgTextStartLocationDistanceStyle extends PtgValueStyle<Float> {
    public PtgTextStartLocationDistanceStyle(Float value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.startLocationDistance;
    }
}
