package com.calverex.smart.uispec.list.plug.text;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/** A text row: its id, text and a caller's tag. */
public class TextBean implements IUIItemBean {
    private String id;
    private String text;
    private Object tag;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
