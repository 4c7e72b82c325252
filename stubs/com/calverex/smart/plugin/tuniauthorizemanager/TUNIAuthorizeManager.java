// Stand-in for the mini-app authorize plugin "TUNIAuthorizeManager" (a vendor plugin module, not in
// the tree; listed in assets/thing_plugin_config.json). The container's permission interceptor asks
// the user before a call reaches it and keeps the answer; a call that reaches it has been allowed,
// so it answers success with the scope.
package com.calverex.smart.plugin.tuniauthorizemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean;

public class TUNIAuthorizeManager extends ThingBaseUniPlugin {

    public TUNIAuthorizeManager(TUNIContext context) {
        super(context);
    }

    public void authorize(AuthorizeBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.success(success, params);
    }
}
