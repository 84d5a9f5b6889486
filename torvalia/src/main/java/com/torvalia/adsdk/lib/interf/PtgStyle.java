/*
 * Pairs a style value of type T with the attribute it applies to.
 */
package com.torvalia.adsdk.lib.interf;

/**
 * description：样式值及其对应的属性
 */
public interface PtgStyle<T>{

    T getValue();

    PtgAttribute getAttribute();

}
