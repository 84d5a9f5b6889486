/*
 * Checks that AdErrorBuilder carries the error code and message it is given into the AdError that
 * build() returns.
 */
package com.torvalia.adsdk.lib.core.model;

import static org.junit.Assert.assertEquals;

import com.torvalia.adsdk.lib.model.AdError;

import org.junit.Test;

public class AdErrorBuilderTest {

    @Test
    public void buildKeepsCodeAndMessage() {
        // The what value of 1 is set on the builder, but no assertion reads it back; only code and
        // message are checked.
        AdError error = new AdErrorBuilder().what(1).errCode(50004).errMsg("timeout").build();
        assertEquals(50004, error.getErrorCode());
        assertEquals("timeout", error.getMessage());
    }
}
