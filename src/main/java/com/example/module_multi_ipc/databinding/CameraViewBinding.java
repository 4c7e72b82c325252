/*
 * Implements ViewBinding with a PlayView as its root; getRoot returns the stored root field as it
 * is.
 */
package com.example.module_multi_ipc.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.example.module_multi_ipc.view.PlayView;

public final class CameraViewBinding implements ViewBinding {

    @NonNull
    private PlayView root;

    @Override
    @NonNull
    public PlayView getRoot() {
        return root;
    }

}
