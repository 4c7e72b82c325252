// Stand-in for the vendor panel module's "more" menu entry (the panel module is not in the tree): the entry an
// app inserts into a device's or group's more menu.
package com.calverex.smart.panel.usecase.panelmore.bean;

public class IMenuBean {
    public final String title;
    public final String subTitle;
    public final String click;
    public final String target;
    public final float textSize;
    public final String tag;

    public IMenuBean(String title, String subTitle, String click, String target, float textSize, String tag) {
        this.title = title;
        this.subTitle = subTitle;
        this.click = click;
        this.target = target;
        this.textSize = textSize;
        this.tag = tag;
    }
}
