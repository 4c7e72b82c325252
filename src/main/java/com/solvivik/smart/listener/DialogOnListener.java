/*
 * Callback contract with two no-argument hooks, one for cancel and one for confirm.
 */
package com.solvivik.smart.listener;

public interface DialogOnListener {
    void onCancel();

    void onConfirm();
}
