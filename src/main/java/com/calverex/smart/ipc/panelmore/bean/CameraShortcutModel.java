/*
 * Describes one camera device for the shared shortcut code, answering its label, icon and owning
 * context from values given at construction. The context is held only weakly, and the label falls
 * back step by step when values are missing.
 */
package com.calverex.smart.ipc.panelmore.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

import java.lang.ref.WeakReference;

public class CameraShortcutModel extends DeviceModel {

    private String name;
    private Bitmap icon;

    /**
     * Weak so this model does not keep the context alive; once the context is collected, get() on
     * this reference yields null.
     */
    private final WeakReference<Context> contextWeakReference;

    public CameraShortcutModel(Context context, String devId) {
        this(context, devId, null, null);
    }

    public CameraShortcutModel(Context context, String devId, String name, Bitmap icon) {
        this.contextWeakReference = new WeakReference<>(context);
        // devId is not declared here; it is the field inherited from DeviceModel.
        this.devId = devId;
        this.name = name;
        this.icon = icon;
    }

    @NonNull
    @Override
    public String getLabel() {
        // Fallback order is name, then devId, then empty string: name null and devId "abc" gives
        // "abc", both null gives "".
        return this.name != null ? this.name : (this.devId != null ? this.devId : "");
    }

    @NonNull
    @Override
    public Context getOwnerContext() {
        return this.contextWeakReference.get();
    }

    @Override
    public Bitmap icon() {
        return this.icon;
    }

    @Nullable
    @Override
    public Bundle getExtParams() {
        return null;
    }

    @Override
    public void parseExtParams() {

    }
}
