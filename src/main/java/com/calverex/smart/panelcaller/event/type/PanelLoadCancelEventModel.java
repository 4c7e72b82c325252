package com.calverex.smart.panelcaller.event.type;

/** Posted when the user leaves a panel while its checks still run. */
public class PanelLoadCancelEventModel {
}
