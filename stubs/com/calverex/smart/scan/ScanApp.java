// Stand-in for the vendor scan module (not in the tree): it serves the "scan" route by opening the code
// capture screen (the mlkit module's CaptureActivity) and takes the first text read there. A Matter setup
// code, as the activation kit's Matter check reads it, is paired into the current home as a Matter device,
// which then shows on the search result; any other text goes back to the page that the route's
// "extra_source_from" names (the page that opened the scan), reopened with the text as its code ("uuid").
package com.calverex.smart.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit;
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName;
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean;
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.mlkit.qrcode.activity.CaptureActivity;
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.Collections;

@ThingRouter({"scan"})
public class ScanApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String source = bundle == null ? null : bundle.getString("extra_source_from");
        BaseCaptureActivity.setScanResultListener((capture, text) -> {
            BaseCaptureActivity.setScanResultListener(null);
            capture.finish();
            SetupPayload matter = text == null ? null
                    : ThingActivatorCoreKit.INSTANCE.getMatterOperateManager().checkMatterCodeInvalid(text);
            if (matter != null) {
                pairMatter(context, matter);
            } else if (context instanceof Activity && context.getClass().getSimpleName().equals(source)) {
                Activity page = (Activity) context;
                page.startActivity(new Intent(page.getIntent()).putExtra("uuid", text));
                page.finish();
            }
        });
        Intent intent = new Intent(context, CaptureActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Commissions the Matter device of the setup code into the current home. */
    private static void pairMatter(Context context, SetupPayload payload) {
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.MATTER)
                .setContext(context).setRelationId(SDKOperateManager.INSTANCE.getSpaceId()).setTimeOut(120)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onFind(String devId) {
                    }

                    @Override
                    public void onBind(String devId) {
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean device) {
                        MesosphereBean data = new MesosphereBean(ActivatorPlugRouterName.SEARCH_RESULT);
                        data.setDeviceDisplayList(Collections.singletonList(new ThingDisplayActiveBean(device)));
                        ActivatorMesophereKit.INSTANCE.launch(context, data);
                    }

                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean error) {
                        Toast.makeText(context, error.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onActiveLimited(ThingDeviceActiveLimitBean limit) {
                        Toast.makeText(context, limit.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
        builder.setMatterPayload(payload);
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(builder);
    }
}
