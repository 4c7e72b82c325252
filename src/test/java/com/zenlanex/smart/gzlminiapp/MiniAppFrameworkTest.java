package com.zenlanex.smart.gzlminiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.webview.js_engine.util.GrayEngineUtil;

import org.junit.Test;

/** Mini-app framework: rules the jobs rest on. */
public class MiniAppFrameworkTest {

    /** The engine gray range takes a seed's slot 0..99 (abs of hash mod 100); no seed is slot 0. */
    @Test
    public void grayRangeSlotsBySeedHash() {
        GrayEngineUtil gray = GrayEngineUtil.INSTANCE;
        // "a".hashCode() == 97
        assertTrue(gray.isInGrayRange("a", 90, 100));
        assertFalse(gray.isInGrayRange("a", 0, 96));
        // Integer.MIN_VALUE % 100 == -48: the slot is 48, not negative
        assertEquals(Integer.MIN_VALUE, "polygenelubricants".hashCode());
        assertTrue(gray.isInGrayRange("polygenelubricants", 48, 48));
        assertTrue(gray.isInGrayRange(null, null, 0));
    }
}
