/*
 * Holds one immutable style value of type T, set once in the constructor; a concrete subclass
 * pairs it with the attribute it sets by implementing getAttribute.
 */
package com.torvalia.adsdk.lib.style.base;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.interf.PtgStyle;

/**
 * 样式值；子类给出值所属的属性。
 */
public abstract class PtgValueStyle<T> implements PtgStyle<T> {
    private final T value;

    public PtgValueStyle(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public abstract PtgAttribute getAttribute();
}
