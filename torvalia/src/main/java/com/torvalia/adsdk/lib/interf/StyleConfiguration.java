/*
 * Stores PtgStyle entries and reads their values back by attribute name, by attribute or by class,
 * typed by the caller.
 */
package com.torvalia.adsdk.lib.interf;

/**
 *
 * description：样式配置的基类
 *
 */
public interface StyleConfiguration {

    void setAttribute(PtgStyle<?> attribute);

    <T> T getAttribute(String name);

    <T> T getAttribute(PtgAttribute attributeName);

    <T> T getAttributeByClass(Class<?> forClass);
}
