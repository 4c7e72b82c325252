package com.calverex.smart.camera.uiview.bean;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

/** A settings row: a choice (checked or not), a switch, a clickable entry or a slider. */
public class SettingItemBean implements IDisplayableItem<SettingItemBean> {
    public enum Type { CHECK, SWITCH, CLICK, PROGRESS }

    public final Type type;
    public final String id;
    public final String title;
    public String subTitle;
    public boolean checked;
    public int progress;
    public int min;
    public int max;

    public SettingItemBean(Type type, String id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;
    }

    @Override
    public SettingItemBean getItem() {
        return this;
    }
}
