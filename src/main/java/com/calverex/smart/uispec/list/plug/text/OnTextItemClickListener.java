package com.calverex.smart.uispec.list.plug.text;

/** Told when a clickable text row is clicked. */
public interface OnTextItemClickListener {
    void onItemClick(TextBean bean);
}
