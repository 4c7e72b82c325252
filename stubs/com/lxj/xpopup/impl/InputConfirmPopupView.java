// Stand-in for the XPopup library (com.lxj.xpopup, not served by the reachable registries): a
// confirm dialog with a text field (id et_input in a bound layout).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {

    public CharSequence inputContent;
    public CharSequence hint;
    public OnInputConfirmListener inputConfirmListener;
    protected EditText et_input;

    public InputConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    @Override
    protected void addBodyViews(LinearLayout body) {
        super.addBodyViews(body);
        et_input = new EditText(getContext());
        body.addView(et_input);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (bindLayoutId != 0) {
            et_input = findByName("et_input");
        }
        if (et_input != null) {
            et_input.setHint(hint);
            if (inputContent != null) {
                et_input.setText(inputContent);
            }
        }
    }

    public EditText getEditText() {
        return et_input;
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(et_input == null ? "" : et_input.getText().toString().trim());
        }
        if (Boolean.TRUE.equals(popupInfo.autoDismiss)) {
            dismiss();
        }
    }
}
