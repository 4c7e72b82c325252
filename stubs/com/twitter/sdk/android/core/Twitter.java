// Stand-in for the Twitter kit (sign-in is not rebuilt): initialising does nothing.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    public static void initialize(Context context) {
    }
}
