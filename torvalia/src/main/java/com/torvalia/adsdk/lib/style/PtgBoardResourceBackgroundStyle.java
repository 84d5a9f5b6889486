/*
 * Board background style with an Integer value; only its class sets it apart from the colour
 * variant.
 */
package com.torvalia.adsdk.lib.style;

public class PtgBoardResourceBackgroundStyle extends PtgBoardBackgroundStyle<Integer> {
    public PtgBoardResourceBackgroundStyle(Integer value) {
        super(value);
    }

}
