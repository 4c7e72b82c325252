// Stand-in for the vendor UI kit's menu row (com.calverex.stencil.bean.MenuBean): the row a menu
// adapter shows. Switch mode 1 is on, 2 off, 0 no switch.
package com.calverex.stencil.bean;

public class MenuBean implements Cloneable {
    private Object data;
    private String tag;
    private String title;
    private String titleDesc;
    private CharSequence subTitle;
    private String switchSubTitle;
    private String icon;
    private int iconResId;
    private String uri;
    private int switchMode;
    private String switchBtnContentDesc;
    private String itemContentDesc;
    private String subTitleContentDesc;
    private int titleSize;
    private int titleColor;
    private int bigIconResId;
    private String bigIcon;
    private BorderBean borderBean;

    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitleDesc() { return titleDesc; }
    public void setTitleDesc(String titleDesc) { this.titleDesc = titleDesc; }
    public CharSequence getSubTitle() { return subTitle; }
    public void setSubTitle(CharSequence subTitle) { this.subTitle = subTitle; }
    public String getSwitchSubTitle() { return switchSubTitle; }
    public void setSwitchSubTitle(String switchSubTitle) { this.switchSubTitle = switchSubTitle; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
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
    public BorderBean getBorderBean() { return borderBean; }
    public void setBorderBean(BorderBean borderBean) { this.borderBean = borderBean; }
}
