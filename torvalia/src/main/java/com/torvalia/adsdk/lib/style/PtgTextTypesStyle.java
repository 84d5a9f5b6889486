/*
 * Style holding a list of text type names under the textTypes attribute, built either from a list
 * or from separate strings.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

import java.util.Arrays;
import java.util.List;

/**
 * 表现形式

 */

public class PtgTextTypesStyle extends PtgValueStyle<List<String>> {
    public PtgTextTypesStyle(List<String> value) {
        super(value);
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the varargs array; calling with no
     * arguments yields an empty list.
     */
    public PtgTextTypesStyle(String ...value) {
        super(Arrays.asList(value));
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.textTypes;
    }
}
