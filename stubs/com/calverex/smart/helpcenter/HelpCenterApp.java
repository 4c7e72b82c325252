// Stand-in for the vendor help-centre module (not in the tree): it serves the "helpCenter" route by
// opening the help centre's web page as the "thingweb" route, at the business domain that the cloud
// gave the signed-in user for the route's "bizCode" ("help_center" when none is given); the route's
// other extras go along as the page's query. With no such domain there is no page: nothing opens.
package com.calverex.smart.helpcenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.List;

@ThingRouter({"helpCenter"})
public class HelpCenterApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String bizCode = bundle == null ? null : bundle.getString("bizCode");
        List<BizCodeDomainBean> domains = ThingHomeSdk.getUserInstance().queryAllBizDomainsFromCache()
                .get(bizCode == null ? "help_center" : bizCode);
        if (domains == null || domains.isEmpty()) {
            return;
        }
        Uri.Builder page = new Uri.Builder().scheme("https").authority(domains.get(0).getAppDomain())
                .path(domains.get(0).getUri());
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (!"bizCode".equals(key) && bundle.get(key) != null) {
                    page.appendQueryParameter(key, String.valueOf(bundle.get(key)));
                }
            }
        }
        UrlRouter.execute(new UrlBuilder(context, "thingweb").putString("Uri", page.build().toString()));
    }
}
