/*
 * Lists the attribute keys that style values report through getAttribute; each constant is a
 * PtgAttribute, and the enum carries no data or behaviour of its own.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;

/**
 * 样式属性，每个样式类对应一个（背景类样式共用 boardBackground）。
 */
public enum StyleAttributes implements PtgAttribute {
    boardBackground, boardCorner,
    titleSize, titleColor, titleMargin,
    descriptionSize, descriptionColor, descriptionMargin,
    textColor, textSize, textMargin, direction, gravity, singleLine,
    flipInterval, flipAnimDuration, textTypes,
    repeatType, textDistance, startLocationDistance, textSpeed, isClickStop, isResetLocation
}
