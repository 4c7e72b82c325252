package com.calverex.stencil.base.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** The vendor UI kit's lowest activity base: view visibility helpers. */
public class InternalActivity extends AppCompatActivity {

    public static void setViewVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void setViewGone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void setViewInvisible(View view) {
        if (view != null) view.setVisibility(View.INVISIBLE);
    }
}
