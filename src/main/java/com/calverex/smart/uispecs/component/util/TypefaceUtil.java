package com.calverex.smart.uispecs.component.util;

import android.content.Context;
import android.graphics.Typeface;

/** Typefaces of the UI kit. */
public class TypefaceUtil {

    /** The face for figures (progress values); the kit ships no font file of its own, so the system's bold face. */
    public static Typeface getNumberFont(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
