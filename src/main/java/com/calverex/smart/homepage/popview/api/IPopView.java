package com.calverex.smart.homepage.popview.api;

/** A view the home page pops up in turn (dialog or popup window); a newer one may crowd it out. */
public interface IPopView {
    void dismiss(boolean isCrowdOut);

    boolean isCanShow();

    void setOnDismissListener(OnPopViewDismissListener listener);

    void setOnShowListener(OnPopViewShowListener listener);

    void show();
}
