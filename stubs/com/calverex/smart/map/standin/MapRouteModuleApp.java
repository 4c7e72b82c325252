// Stand-in for the route modules of the vendor's map module and of its family module's home-place
// page (outside code, not in the tree; maps are an outside service). "map_location" and
// "map_geofence" lead to MapPickerActivity with the extras given; "family_update_map" leads to the
// app's own home-place map, MapMapActivity, on the current home's place. Each screen answers the
// request code of the screen that asked.
package com.calverex.smart.map.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.solvivik.smart.homemanager.activity.MapMapActivity;

@ThingRouter({"map_location", "map_geofence", "family_update_map"})
public class MapRouteModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, MapPickerActivity.class);
        if ("family_update_map".equals(target)) {
            AbsFamilyService family = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
            HomeBean home = family == null ? null : family.getCurrentHomeBean();
            intent = new Intent(context, MapMapActivity.class);
            if (home != null) {
                intent.putExtra("name", home.getGeoName()).putExtra("lat", home.getLat()).putExtra("lon", home.getLon());
            }
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
