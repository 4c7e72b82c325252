/*
 * Implements ViewBinding for the phone number input layout, whose root is an EditText returned
 * directly by getRoot.
 */
package com.solvivik.module.user.databinding;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 输入手机号布局
 */
public final class InputPhoneLayoutBinding implements ViewBinding {
    @NonNull
    private EditText rootView;

    @Override
    @NonNull
    public EditText getRoot() {
        return rootView;
    }
}
