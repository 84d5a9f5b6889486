/*
 * A style attribute key whose identity is only its name() string.
 */
package com.torvalia.adsdk.lib.interf;

/**
 * 样式属性的键，按名字比较（见 StyleConfiguration）；枚举常量即可实现。
 */
public interface PtgAttribute {

    String name();
}
