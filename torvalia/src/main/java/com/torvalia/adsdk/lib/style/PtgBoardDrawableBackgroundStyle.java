/*
 * Board background style holding a Drawable; it shares the boardBackground attribute with the two
 * Integer variants.
 */
package com.torvalia.adsdk.lib.style;

import android.graphics.drawable.Drawable;

public class PtgBoardDrawableBackgroundStyle extends PtgBoardBackgroundStyle<Drawable> {
    public PtgBoardDrawableBackgroundStyle(Drawable value) {
        super(value);
    }

}
