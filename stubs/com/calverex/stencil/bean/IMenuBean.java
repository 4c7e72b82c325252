// Stand-in for the vendor UI kit's menu item description (com.calverex.stencil.bean.IMenuBean): what a
// screen says about one row before it becomes a MenuBean. Switch mode 1 is on, 2 off, 0 no switch.
package com.calverex.stencil.bean;

public class IMenuBean {
    private String tag;
    private String title;
    private String titleDesc;
    private String subTitle;
    private String switchSubTitle;
    private String icon;
    private int iconResId;
    private String target;
    private String click;
    private int switchMode;
    private String switchBtnContentDesc;
    private String itemContentDesc;
    private String subTitleContentDesc;
    private int titleSize;
    private int titleColor;
    private int bigIconResId;
    private String bigIcon;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitleDesc() { return titleDesc; }
    public void setTitleDesc(String titleDesc) { this.titleDesc = titleDesc; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getSwitchSubTitle() { return switchSubTitle; }
    public void setSwitchSubTitle(String switchSubTitle) { this.switchSubTitle = switchSubTitle; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getClick() { return click; }
    public void setClick(String click) { this.click = click; }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
    public String getSwitchBtnContentDesc() { return switchBtnContentDesc; }
    public void setSwitchBtnContentDesc(String d) { this.switchBtnContentDesc = d; }
    public String getItemContentDesc() { return itemContentDesc; }
    public void setItemContentDesc(String d) { this.itemContentDesc = d; }
    public String getSubTitleContentDesc() { return subTitleContentDesc; }
    public void setSubTitleContentDesc(String d) { this.subTitleContentDesc = d; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public int getBigIconResId() { return bigIconResId; }
    public void setBigIconResId(int bigIconResId) { this.bigIconResId = bigIconResId; }
    public String getBigIcon() { return bigIcon; }
    public void setBigIcon(String bigIcon) { this.bigIcon = bigIcon; }
}
