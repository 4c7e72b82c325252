// Stand-in for the vendor UI kit: how a toolbar action shows.
package com.calverex.smart.widget.common.toolbar.bean;

public enum ToolbarActionType {
    Text,
    Icon
}
