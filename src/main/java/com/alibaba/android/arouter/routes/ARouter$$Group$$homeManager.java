package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvivik.smart.homemanager.activity.HomeMangerActivity;
import com.solvivik.smart.homemanager.activity.MapMapActivity;

import java.util.Map;

/**
 * Routes of group "homeManager", in the form ARouter's annotation processor gives them; the app's
 * start adds the group with ARouter.addRouteGroup.
 */
public class ARouter$$Group$$homeManager implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/homeManager/HomeManagerActivity", RouteMeta.build(RouteType.ACTIVITY, HomeMangerActivity.class, "/homemanager/homemanageractivity", "homeManager", null, -1, -2147483648));
    atlas.put("/homeManager/mapActivity", RouteMeta.build(RouteType.ACTIVITY, MapMapActivity.class, "/homemanager/mapactivity", "homeManager", null, -1, -2147483648));
  }
}
