/*
 * Stores styles in a map keyed by their attribute and reads their values back either by attribute
 * name or by exact style class. Each read copies the keys or values while holding a lock on the
 * map, then scans that copy linearly. The first match's value is cast, unchecked, to whatever type
 * the caller expects.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.interf.PtgStyle;
import com.torvalia.adsdk.lib.interf.StyleConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StyleConfigurationImp implements StyleConfiguration {
    private final Map<PtgAttribute, PtgStyle<?>> configs = new HashMap<>();

    @Override
    public void setAttribute(PtgStyle<?> ptgStyle) {
        // Styles that report no attribute are dropped; a style whose attribute is already a key
        // replaces the earlier style.
        if (ptgStyle.getAttribute() != null) {
            configs.put(ptgStyle.getAttribute(), ptgStyle);
        }
    }

    @Override
    public <T> T getAttribute(String attributeName) {
        Set<PtgAttribute> ptgAttributes;
        synchronized (configs) {
            ptgAttributes = new HashSet<>(configs.keySet());
        }
        PtgStyle<?> attribute = null;
        for (PtgAttribute item : ptgAttributes) {
            // The match is by name, so if two keys share a name, the result is whichever one the
            // set iterates first.
            if (item.name().equals(attributeName)) {
                attribute = configs.get(item);
                break;
            }
        }
        try {
            return attribute == null ? null : (T) attribute.getValue();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public <T> T getAttribute(PtgAttribute ptgAttribute) {
        // Delegates to the name lookup, so the argument only needs the same name as a stored key.
        return getAttribute(ptgAttribute.name());
    }

    @Override
    public <T> T getAttributeByClass(Class<?> classType) {

        Set<PtgStyle<?>> ptgStyles;
        synchronized (configs) {
            ptgStyles = new HashSet<>(configs.values());
        }
        PtgStyle<?> attribute = null;
        for (PtgStyle<?> item : ptgStyles) {
            // The class must match exactly: asking for PtgBoardBackgroundStyle.class does not find
            // a stored PtgBoardColorBackgroundStyle.
            if (item.getClass() == classType) {
                attribute = item;
                break;
            }
        }
        try {
            return attribute == null ? null : (T) attribute.getValue();
        } catch (Exception e) {
            return null;
        }
    }

}
