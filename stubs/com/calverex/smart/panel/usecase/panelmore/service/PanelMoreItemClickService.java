// Stand-in for the vendor panel's "more" menu click service (not in the tree): the app registers its
// own subclass with ThingWrapper; the panel would call it when an inserted menu item is tapped.
package com.calverex.smart.panel.usecase.panelmore.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispec.list.plug.text.TextBean;

public abstract class PanelMoreItemClickService extends MicroService {

    public abstract void devClickItem(Context context, int position, TextBean textBean, DeviceBean deviceBean, boolean isAdmin);

    public abstract void groupClickItem(Context context, int position, TextBean textBean, GroupBean groupBean, boolean isAdmin);
}
