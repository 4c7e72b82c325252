// Stand-in for the vendor UI kit: the weight of a toolbar text action.
package com.calverex.smart.widget.common.toolbar.bean;

public enum TextType {
    Normal,
    Bold
}
