/*
 * Builds an extra menu entry for the device and group "more" panels and handles a click on a group
 * entry. Only the key "c_insert_telecom" produces an entry, and any other key yields null. The
 * label comes from a string resource that is looked up by name at runtime. This class extends
 * nothing, so none of these methods override a framework method.
 */
package com.solvivik.smart.tuya.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.tuya.R;

public class CustomPanelMoreExpandService {

    public IMenuBean insertGroupMenuItem(Context context, String ste, boolean b, GroupBean groupBean, float v) {
        LgUtil.logInfo("insertGroupMenuItem>>" + ste);
        // getIdentifier returns 0 when no resource has this name, and getString(0) then throws.
        // The lookup runs before the key check, so it happens for every key.
        int id = (context.getResources()).getIdentifier("user_frag_iconfeedback_str",
                "string", context.getPackageName());
        if (ste.equals("c_insert_telecom")) {
            // The fourth argument is the numeric resource id of R.string.feedback written as
            // decimal text, not the text of that string.
            IMenuBean smopMoreMenuBean = new IMenuBean(context.getString(id),
                    "", "1", String.valueOf(R.string.feedback), v, "c_insert_telecom");
            return smopMoreMenuBean;
        }
        return null;
    }

    public void groupClickItem(Context context, int position, GroupBean groupBean, boolean b) {
        // Only position 1 opens the feedback screen, and the other parameters are not read.
        if (position == 1) {
            ARouter.getInstance().build("/feedback/AddFeedBack").navigation();
        }
    }

    public IMenuBean insertDevMenuItem(Context context, String ste, boolean b, DeviceBean deviceBean, float v) {
        int id = (context.getResources()).getIdentifier("user_frag_iconfeedback_str",
                "string", context.getPackageName());
        if (ste.equals("c_insert_telecom")) {
            IMenuBean smopMoreMenuBean = new IMenuBean(context.getString(id),
                    "", "1", String.valueOf(R.string.feedback), v, "c_insert_telecom");
            return smopMoreMenuBean;
        }
        return null;
    }
}
