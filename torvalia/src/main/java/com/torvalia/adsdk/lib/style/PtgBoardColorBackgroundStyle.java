/*
 * Board background style holding an Integer value, keyed under the boardBackground attribute it
 * inherits from its parent.
 */
package com.torvalia.adsdk.lib.style;

public class PtgBoardColorBackgroundStyle extends PtgBoardBackgroundStyle<Integer> {
    public PtgBoardColorBackgroundStyle(Integer value) {
        super(value);
    }

}
