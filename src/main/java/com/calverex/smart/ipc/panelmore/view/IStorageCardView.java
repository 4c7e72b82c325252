package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The storage card screen: its list and the card's state dialogs. */
public interface IStorageCardView extends IBaseListView {
    void confirmSDCardFormatDialog();

    void showRecycleView();

    void showSDCardErrorDialog();

    void showTimeOutDialog();

    void showSDCardNoneDialog();

    void showSDCardMerroylessDialog();

    void showSDCardFormat();

    void dismissSDCardNoneDialog();
}
