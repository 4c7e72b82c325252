// Stand-in for the vendor React Native container (vendor SDK, not in the tree): its helpers.
package com.calverex.smart.reactnative.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class RNContainerUtils {
    private RNContainerUtils() {
    }

    /** The exception's stack trace as text. */
    public static String getExceptionStack(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
