/*
 * Shows a long, centered toast built from the module's custom_toast layout. The layout holds an
 * info icon and the message text, both tinted in the theme color, over a custom background.
 */
package com.solvivik.smart.user.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivik.module.user.R;

@SuppressLint("InflateParams")
public class CustomToast {
    @SuppressLint("WrongConstant")
    public static void showToast(Context context, String message) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with no parent drops the layout parameters declared on the layout's root
        // element.
        View view = inflater.inflate(R.layout.custom_toast, null);
        TextView msgText = view.findViewById(R.id.toast_text);
        ImageView msgIcon = view.findViewById(R.id.toast_icon);

        msgText.setText(message);
        msgIcon.setImageResource(R.drawable.ic_info_outline_white_48dp);
        // The icon tint and the text color use the same color resource, so changing
        // main_theme_color restyles both.
        msgIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.main_theme_color)));
        msgText.setTextColor(context.getResources().getColor(R.color.main_theme_color));

        view.setBackgroundResource(R.drawable.shape_custom_bg);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
