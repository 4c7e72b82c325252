package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvivik.smart.device.activity.DeviceShareActivity;

import java.util.Map;

/**
 * Routes of group "device", in the form ARouter's annotation processor gives them; the app's start
 * adds the group with ARouter.addRouteGroup.
 */
public class ARouter$$Group$$device implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/device/DeviceShareActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceShareActivity.class, "/device/deviceshareactivity", "device", null, -1, -2147483648));
  }
}
