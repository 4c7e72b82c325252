/*
 * Starts widget screens from a url key: "miniWidget" opens the widget activity directly, while
 * "miniWidgetSheet" opens a dialog activity only when its bundle differs from the last one and
 * GZLMiniAppUtil.shouldAllowAction() returns true. The last bundle is kept in one field, updated
 * by both the duplicate check and showSheet.
 */
package com.zenlanex.smart.gzlminiapp.widget.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity;
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity;

import java.util.Set;

/***
 *
 * 管理Mini小组件的路由
 *
 *  miniWidgetSheet: 通过 GZLWidgetDialogActivity 以弹窗形式显示
 *  miniWidget: 打开 MiniWidgetActivity
 *
 */
public class GodzillaMiniWidgetRouter {

    // 记录最后一次的bundle的值
    private Bundle lastBundle;

    /**
     * Returns true only when a previous bundle exists and data holds the same keys with equal
     * values, a null value matching only a key also present with null; e.g. last {id=1} and data
     * {id=1} give true, data {id=2} gives false. A match also replaces lastBundle with data.
     */
    private boolean isNewBundle(@NonNull Bundle data) {
        if (lastBundle == null) {
            return false;
        }
        if (data.size() != lastBundle.size()) {
            return false;
        }
        Set<String> keys = data.keySet();
        for (String key : keys) {
            Object value = data.get(key);
            Object lastValue = lastBundle.get(key);
            if (value == null) {
                if (lastValue == null && lastBundle.containsKey(key)) {
                    continue;
                }
                return false;
            } else if (!value.equals(lastValue)) {
                return false;
            }
        }

        lastBundle = data;
        return true;
    }

    private void startSheetActivity(Context context,
                                    @NonNull Bundle data) {
        Intent intent = new Intent(context, GZLWidgetDialogActivity.class);
        // Needed because context may be a non-Activity context, from which starting an activity
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * 以弹窗形式显示
     */
    private void showSheet(Context context, Bundle data) {
        if (data == null) {
            return;
        }

        if (!isNewBundle(data) && GZLMiniAppUtil.shouldAllowAction()) {
            lastBundle = data;
            startSheetActivity(context, data);
        }
    }


    public void route(final Context context,
                      final String url,
                      Bundle data,
                      int requestCode) {
        if (context == null) {
            return;
        }

        if ("miniWidget".equals(url)) {
            Intent intent = new Intent(context, MiniWidgetActivity.class);
            if (data != null) {
                intent.putExtras(data);
            }
            context.startActivity(intent);
        } else if ("miniWidgetSheet".equals(url)) {
            showSheet(context, data);
        }
    }

}
