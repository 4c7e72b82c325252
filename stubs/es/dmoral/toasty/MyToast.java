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
    public static void setNormalColor(String color) {
        normalColor = color;
    }

    /** Colour of error toasts. */
    public static void setErrorColor(String color) {
        errorColor = color;
    }

    /** Colour of warning toasts. */
    public static void setWarningColor(String color) {
        warningColor = color;
    }

    /** Set-up with the application context. */
    public static void init(Context ctx, boolean withIcon, boolean centered) {
        context = ctx.getApplicationContext();
    }

    private static void show(CharSequence text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** A plain message from a string resource. */
    public static void normal(int resId) {
        if (context != null) {
            show(context.getString(resId));
        }
    }

    /** A plain message. */
    public static void normal(String msg) {
        show(msg);
    }

    /** An error message from a string resource. */
    public static void error(int resId) {
        normal(resId);
    }

    /** An error message. */
    public static void error(String msg) {
        show(msg);
    }

    /** A warning. */
    public static void warning(String msg) {
        show(msg);
    }
}
