/*
 * Asks the user to grant a permission to a mini app: it shows the app's name and icon, a title and
 * description, and localized agree and reject buttons. Callers set the app info, texts and
 * callback. A tap reports true for agree and false for reject to that callback, and the dialog
 * does not close itself.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import org.jetbrains.annotations.NotNull;

public class GZLPermissionDialog extends GZLBaseDialog implements View.OnClickListener {

    private IGZLResultCallback<Boolean> resultCallback;
    private SimpleDraweeView iconView;
    private TextView appNameText;
    private TextView titleText;
    private TextView detailText;
    private TextView agreeButton;
    private TextView rejectButton;

    public GZLPermissionDialog(@NonNull @NotNull Context context, MiniApp miniApp) {
        super(context, miniApp);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_permission, null);
        setContentView(view);
        appNameText = view.findViewById(R.id.miniapp_permission_app);
        iconView = view.findViewById(R.id.miniapp_icon);
        titleText = view.findViewById(R.id.miniapp_permission_title);
        detailText = view.findViewById(R.id.miniapp_permission_detail);
        rejectButton = view.findViewById(R.id.miniapp_permission_btnno);
        rejectButton.setText(GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_SCOPE_BTN_REJECT"));
        agreeButton = view.findViewById(R.id.miniapp_permission_btnyes);
        agreeButton.setText(GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_SCOPE_BTN_AGREE"));
        agreeButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
    }

    /**
     * Only the latest callback is kept; with none set, button taps are ignored.
     */
    public void setResultCallback(IGZLResultCallback<Boolean> callback) {
        resultCallback = callback;
    }

    public void setAppInfo(String icon, @NonNull String name) {
        appNameText.setText(name);
        // The icon string is parsed as a URI as given, so it needs a scheme the image view can
        // load.
        iconView.setImageURI(Uri.parse(icon));
    }

    public void setTitleAndDesc(@NonNull String title, @Nullable String description) {
        titleText.setText(title);
        // A null or empty description leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(description)) {
            detailText.setText(description);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity; clicks from any other view reach neither branch.
        if (v == rejectButton) {
            if (resultCallback != null) {
                resultCallback.callback(false);
            }
        } else if (v == agreeButton) {
            if (resultCallback != null) {
                resultCallback.callback(true);
            }
        }
    }
}
