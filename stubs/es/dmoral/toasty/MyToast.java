// Stand-in for the toast helper of the Toasty library (es.dmoral.toasty, not served by the
// reachable registries): the members the app calls, shown as plain Android toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class MyToast {

    private static Context context;
    private static String normalColor;
    private static String errorColor;
    private static String warningColor;

    private MyToast() {
    }

    /** Colour of plain toasts. */
    public static void OooOO0(String color) {
        normalColor = color;
    }

    /** Colour of error toasts. */
    public static void OooOO0O(String color) {
        errorColor = color;
    }

    /** Colour of warning toasts. */
    public static void OooO(String color) {
        warningColor = color;
    }

    /** Set-up with the application context. */
    public static void OooO0o(Context ctx, boolean withIcon, boolean centered) {
        context = ctx.getApplicationContext();
    }

    private static void show(CharSequence text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** A plain message from a string resource. */
    public static void OooO00o(int resId) {
        if (context != null) {
            show(context.getString(resId));
        }
    }

    /** A plain message. */
    public static void OooO0O0(String msg) {
        show(msg);
    }

    /** An error message from a string resource. */
    public static void OooO0Oo(int resId) {
        OooO00o(resId);
    }

    /** An error message. */
    public static void OooOO0o(String msg) {
        show(msg);
    }

    /** A warning. */
    public static void OooO0o0(String msg) {
        show(msg);
    }
}
