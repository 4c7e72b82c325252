package com.calverex.smart.uispecs.component.dialog;

/** What a UI-kit dialog reports to: each listener kind adds its own calls. */
public interface IDialogListener {
}
