/*
 * Implements ViewBinding with a Play2View as its root; getRoot returns the stored root field as it
 * is.
 */
package com.example.module_multi_ipc.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.module_multi_ipc.view.Play2View;

public final class CameraView2Binding implements ViewBinding {

    @NonNull
    private Play2View root;

    @Override
    @NonNull
    public Play2View getRoot() {
        return root;
    }

}
