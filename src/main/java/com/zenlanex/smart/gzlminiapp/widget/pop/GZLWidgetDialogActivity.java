/*
 * Hosts one widget dialog in its own activity. onCreate reads the intent extras and builds a
 * deploy, either from a "miniUrl" string or from separate extras. It attaches lifecycle and error
 * callbacks that finish the activity, then builds and shows the dialog. The dialog is registered
 * in GZLWidgetDialogControl under the caller's id, so activity and permission results reach its
 * widget, and the entry is removed in onDestroy. The activity finishes when the dialog dismisses,
 * when a matching dismiss event arrives, when the widget pauses, or when it reports an error.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.widget.R;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveBus;

/**
 * 使用一个Activity去承载一个Dialog
 * <p>
 * 非MiniAppActivity
 */
public class GZLWidgetDialogActivity extends AppCompatActivity {

    /**
     * Read from "widget_dialog_id_key", or -1 when absent; -1 means the dialog is never
     * registered, yet it is still sent with the show event.
     */
    private int dialogId;
    /**
     * Its hashCode is the key that dismiss events are matched against.
     */
    private Dialog dialog;

    /**
     * Ties the activity's lifetime to the widget. A pause posts the close event with dialogId and
     * then finishes; any error finishes whatever its type. Returns the same deploy, or null
     * unchanged.
     */
    private GodzillaMiniWidgetDeploy bindDeployCallbacks(@Nullable GodzillaMiniWidgetDeploy deploy) {
        if (deploy == null) {
            return deploy;
        }
        deploy.setLifecycleCallback(new IGZLWidgetDialogLifecycleCB() {
            @Override
            public void onPause() {
                ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).closeEvent().postValue(dialogId);
                finish();
            }
        });
        deploy.setErrorCallback(new IGodzillaMiniWidgetErrorCallback() {
            @Override
            public void onError(GodzillaMiniWidgetError error) {
                finish();
            }
        });
        return deploy;
    }

    /**
     * A non-empty "miniUrl" wins, and the other widget extras are then ignored. In that case
     * position and auto-dismiss come from the url's query instead of the extras.
     */
    private GodzillaWidgetDialog createDialog(Bundle bundle) {
        String miniUrl = bundle.getString("miniUrl");
        if (!TextUtils.isEmpty(miniUrl)) {
            return buildDialogFromUrl(miniUrl);
        } else {
            return buildDialogFromBundle(bundle);
        }
    }

    private GodzillaWidgetDialog buildDialogFromUrl(String miniUrl) {
        final GodzillaMiniWidgetDeploy widgetDeploy = GZLMiniWidgetDeployBuilder.fromUrl(miniUrl).build();
        bindDeployCallbacks(widgetDeploy);
        return GodzillaWidgetDialog.Builder.fromUrl(miniUrl).build(this, widgetDeploy);
    }

    /**
     * Missing extras fall back to defaults: content width 0, display mode 1, and auto-cache and
     * auto-dismiss true.
     */
    private GodzillaWidgetDialog buildDialogFromBundle(Bundle bundle) {
        String miniProgramId = bundle.getString("miniProgramId");
        String miniPagePath = bundle.getString("miniPagePath");
        String miniDeviceId = bundle.getString("miniDeviceId");
        String miniGroupId = bundle.getString("miniGroupId");
        String miniWidgetStyle = bundle.getString("miniWidgetStyle");
        String versionType = bundle.getString("miniVersionType");
        String appVersion = bundle.getString("miniAppVersion");
        String miniPosition = bundle.getString("miniPosition");
        int contentWidth = bundle.getInt("miniContentWidth", 0);
        int displayMode = bundle.getInt("miniDisplayMode", 1);
        boolean autoCache = bundle.getBoolean("miniAutoCache", true);
        boolean autoDismiss = bundle.getBoolean("miniAutoDismiss", true);

        final GZLMiniWidgetDeployBuilder deployBuilder = GZLMiniWidgetDeployBuilder.create();
        deployBuilder.setMiniAppId(miniProgramId);
        deployBuilder.setPagePath(miniPagePath);
        deployBuilder.setDeviceId(miniDeviceId);
        // The group id travels as a string. A null or empty value gives 0, and a non-numeric value
        // such as "abc" makes Long.parseLong throw NumberFormatException.
        deployBuilder.setGroupId(TextUtils.isEmpty(miniGroupId) ? 0 : Long.parseLong(miniGroupId));
        deployBuilder.setVersionType(versionType);
        deployBuilder.setAppVersion(appVersion);
        deployBuilder.setWidgetStyle(miniWidgetStyle);
        deployBuilder.setAutoCache(autoCache);
        deployBuilder.setDisplayMode(displayMode);
        deployBuilder.setContentWidth(contentWidth);
        GodzillaMiniWidgetDeploy widgetDeploy = deployBuilder.build();
        bindDeployCallbacks(widgetDeploy);
        // Unlike the url path, gravity and cancelability here come from the "miniPosition" and
        // "miniAutoDismiss" extras.
        GodzillaWidgetDialog.Builder dialogBuilder = GodzillaWidgetDialog.Builder.newInstance();
        dialogBuilder.setGravityFromPosition(miniPosition);
        dialogBuilder.setAutoDismiss(autoDismiss);
        return dialogBuilder.build(this, widgetDeploy);
    }

    private void showWidgetDialog(Bundle bundle) {
        dialogId = bundle.getInt("widget_dialog_id_key", -1);
        dialog = createDialog(bundle);
        // build returns null when the deploy is null, so no dialog exists and the activity just
        // closes.
        if (dialog == null) {
            GZLLog.error("GZLWidgetDialogActivity", "inner error: dialog show failed, check your required params are correct");
            finish();
            return;
        }
        // GodzillaWidgetDialog wraps this listener, so a dismiss first sends dismissEvent with the
        // dialog's hashCode and then finishes here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        // Observed with this activity as lifecycle owner. Only an event equal to this dialog's
        // hashCode counts, so dismissals of other widget dialogs are ignored.
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).dismissEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer ret) {
                if (dialog.hashCode() == ret) {
                    GZLLog.info("GZLWidgetDialogActivity", "onDismiss --- finish");
                    // The isFinishing check skips a second finish when the dismiss listener
                    // already ran; the zero transition removes the exit animation.
                    if (!isFinishing()) {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }
            }
        });
        dialog.show();
        if (-1 != dialogId) {
            // The cast holds because createDialog only yields GodzillaWidgetDialog instances.
            GZLWidgetDialogControl.putDialog(dialogId, (GodzillaWidgetDialog) dialog);
        }
        // Sent after show and after the dialog is registered, so an observer can look it up by id;
        // sent even when dialogId is -1.
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).showDialog().send(dialogId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks the dialog up by dialogId rather than the field. With id -1 nothing is registered,
        // so the result is dropped.
        GodzillaWidgetDialog dialog = GZLWidgetDialogControl.getDialog(dialogId);
        if (dialog != null) {
            dialog.getWidget().dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animations make the host activity appear without a transition, so only the dialog
        // is seen.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_mini_widget_dialog);
        showWidgetDialog(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Id -1 was never put into the registry, so there is nothing to remove.
        if (-1 == dialogId) return;
        GZLWidgetDialogControl.removeDialog(dialogId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routed the same way as activity results, and dropped when no dialog is registered under
        // dialogId.
        GodzillaWidgetDialog dialog = GZLWidgetDialogControl.getDialog(dialogId);
        if (dialog != null) {
            dialog.getWidget().dispatchPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
