/*
 * Style carrying a RectRound value for the board corners, registered under the boardCorner
 * attribute so a style configuration can look it up by that key.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.model.RectRound;
import com.torvalia.adsdk.lib.style.base.PtgValueStyle;

/**
 * 边角比例

 */

public class PtgBoardCornerStyle extends PtgValueStyle<RectRound> {
    public PtgBoardCornerStyle(RectRound value) {
        super(value);
    }

    @Override
    public PtgAttribute getAttribute() {
        return StyleAttributes.boardCorner;
    }
}
