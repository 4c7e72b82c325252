package com.calverex.smart.uispecs.component.dialog;

/** A dialog's confirm and cancel; returning true closes the dialog. */
public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object userData);

    boolean onCancel(Object userData);
}
