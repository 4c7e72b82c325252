package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.view.View;

/** The content part of a UI-kit dialog: the view it shows in the given dialog. */
public abstract class IContentManager {
    public abstract View getContentView(Dialog dialog);
}
