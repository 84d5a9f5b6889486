/*
 * An immutable set of four corner radii. The constructor takes them in the same clockwise order as
 * the fields, so new RectRound(8, 8, 0, 0) gives radius 8 to both top corners and 0 to both bottom
 * ones.
 */
package com.torvalia.adsdk.lib.model;

/**
 * 四个圆角半径，顺时针从左上角开始（同 BrandCardStyle.setRectCorner）。
 */
public class RectRound {
    private final int leftTop;
    private final int rightTop;
    private final int rightBottom;
    private final int leftBottom;

    /**
     * No range check is made, so negative or zero radii are stored unchanged.
     */
    public RectRound(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        this.leftBottom = leftBottom;
    }

    public int getLeftTop() {
        return leftTop;
    }

    public int getRightTop() {
        return rightTop;
    }

    public int getRightBottom() {
        return rightBottom;
    }

    public int getLeftBottom() {
        return leftBottom;
    }
}
