// Stand-in for the vendor app kit's loading helper (outside code): hands on to the UI kit's full-page loading view.
package com.calverex.smart.utils;

import android.content.Context;

import com.calverex.smart.uispecs.component.ProgressUtils;

public class ProgressUtil {
    public static void showLoading(Context context) {
        ProgressUtils.showLoadingViewFullPage(context);
    }

    public static void hideLoading() {
        ProgressUtils.hideLoadingViewFullPage();
    }
}
