package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

/** The UI kit's toast. */
public class ThingToast {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
