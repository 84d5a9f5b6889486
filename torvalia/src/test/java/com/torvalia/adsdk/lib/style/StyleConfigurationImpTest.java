/*
 * Checks that StyleConfigurationImp stores each style under its own attribute, readable by
 * StyleAttributes key or by style class, and that an attribute never set reads as null.
 */
package com.torvalia.adsdk.lib.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StyleConfigurationImpTest {

    @Test
    public void eachStyleKeepsItsOwnAttribute() {
        StyleConfigurationImp config = new StyleConfigurationImp();
        config.setAttribute(new PtgDirectionStyle(1));
        config.setAttribute(new PtgSingleLineStyle(true));
        // Three style types are set on one configuration, and each must come back unchanged
        // without overwriting the others.
        config.setAttribute(new PtgTitleColorStyle(0xff0000));
        assertEquals(Integer.valueOf(1), config.getAttribute(StyleAttributes.direction));
        assertEquals(Boolean.TRUE, config.getAttribute(StyleAttributes.singleLine));
        assertEquals(Integer.valueOf(0xff0000), config.getAttributeByClass(PtgTitleColorStyle.class));
        assertNull(config.getAttribute(StyleAttributes.textSpeed));
    }
}
