// Stand-in for the route module of the vendor's web container (outside code, not in the tree): its
// "thingweb" route opens a web page, here in the app's web screen TYWebViewActivity, which loads the
// page's "Uri" (as the H5 panel's stand-in route does). The extras are passed on.
package com.calverex.smart.jsbridge.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.solvivik.smart.tuya.TYWebViewActivity;

@ThingRouter({"thingweb"})
public class WebRouteModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, TYWebViewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
