// Stand-in for the vendor SDK's string helpers (not in the tree): the members the app calls.
package com.calverex.smart.utils;

public class StringUtils {

    /** True for null, empty or only white space. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
