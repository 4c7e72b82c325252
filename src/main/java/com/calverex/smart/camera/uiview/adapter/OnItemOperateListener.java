package com.calverex.smart.camera.uiview.adapter;

/** Row events of a camera settings list; the id is the row's id. */
public interface OnItemOperateListener {
    void onClick(String id);

    void onSwitched(String id, boolean isOpen);

    void onChecked(String id, boolean isChecked);

    void onProgressChanged(String id, int progress);
}
