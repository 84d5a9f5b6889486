/*
 * Base style for the board background: subclasses choose the value type, and every one reports the
 * same boardBackground attribute key.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

public class PtgBoardBackgroundStyle<T> extends PtgValueStyle<T> {
    public PtgBoardBackgroundStyle(T value) {
        super(value);
    }


    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.boardBackground;
    }
}
