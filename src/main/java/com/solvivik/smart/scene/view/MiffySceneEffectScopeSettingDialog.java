/*
 * Bottom sheet that shows and confirms when a scene is in effect. The host passes the scene
 * through setNormalScene and the callbacks through setOnCallbackListener. On creation the sheet
 * fills the valid-time cell from the scene's first precondition and, once the user config arrives,
 * may turn the intro text into a link to a web page. A tap on the valid-time cell is only reported
 * to the host, which can edit the scene and call setNormalScene again to refresh the cell while
 * the sheet is shown. Confirm hands the same scene back and closes the sheet.
 */
package com.solvivik.smart.scene.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.BottomPopupView;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.business.extensions.SceneExtensionKt;
import com.calverex.smart.scene.business.util.RouterManager;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.edit.PreCondition;
import com.calverex.smart.scene.model.edit.PreConditionExpr;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;
import java.util.Objects;

@SuppressLint("ViewConstructor")
public class MiffySceneEffectScopeSettingDialog extends BottomPopupView implements View.OnClickListener {
    /**
     * Optional; while null, a confirm tap only dismisses the sheet and a valid-time tap does
     * nothing.
     */
    private OnCallbackListener listener;
    /**
     * Must be set before the sheet is created, since onCreate reads its preconditions.
     */
    private NormalScene scene;
    /**
     * Found in onCreate; showEffectTime relies on it already being set.
     */
    private ThingCommonCell effectTimeCell;

    public MiffySceneEffectScopeSettingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tipTextView = findViewById(R.id.tv_effect_scope_desc);
        ConstraintLayout conditionCell = findViewById(R.id.scene_status_cond);
        effectTimeCell = findViewById(R.id.cell_valid_time_in);
        effectTimeCell.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        conditionCell.setVisibility(View.GONE);
        // Plain intro text is shown first, so it stays if the config request fails or returns no
        // URL.
        tipTextView.setText(getContext().getString(R.string.scene_control_scope_introduce));
        // This request is asynchronous; the text is replaced only when it succeeds with a
        // non-empty scope URL.
        ThingHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                String validScopeUrl = commonConfigBean.getScenes_validscope_url();
                if (!TextUtils.isEmpty(validScopeUrl)) {
                    String introText = getContext().getString(R.string.scene_control_scope_introduce);
                    String detailText = getContext().getString(R.string.scene_control_scope_view_detail);

                    SpannableStringBuilder spanStr = new SpannableStringBuilder();
                    spanStr.append(introText);
                    spanStr.append(detailText);
                    // Only the appended detailText is clickable. For example, a 10-char introText and a
                    // 4-char detailText give the range 10 to 14.
                    spanStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            RouterManager.INSTANCE.launchWebContent(getContext(), validScopeUrl, 0);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Not calling super skips the default link colour and underline, so
                            // the colour comes from the ForegroundColorSpan set next.
                            ds.setUnderlineText(false);
                        }
                    }, introText.length(), introText.length() + detailText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_0B6FE5)), introText.length(), introText.length() + detailText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipTextView.setText(spanStr);
                    // Without LinkMovementMethod, taps never reach the ClickableSpan.
                    tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });
        // requireNonNull throws if the scene has no precondition list, and the scene itself must
        // already be set.
        showEffectTime(Objects.requireNonNull(scene.getPreConditions()));
    }

    @SuppressLint("SetTextI18n")
    public void showEffectTime(List<PreCondition> preConditionList) {
        if (!preConditionList.isEmpty()) {
            PreConditionExpr preConditionExpr = preConditionList.get(0).getExpr();
            if (preConditionExpr != null) {
                effectTimeCell.setInfoText(SceneExtensionKt.getSceneEffectiveTime(preConditionExpr, getContext()));
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.construct_effect_scope_fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm(scene);
            }
            // The listener runs before dismiss(). A tap on the valid-time cell does not call it.
            dismiss();
        } else if (view.getId() == R.id.cell_valid_time_in) {
            if (listener != null) {
                listener.onValidTimeClick();
            }
        }
    }

    /**
     * Keeps a reference to the caller's scene, and confirm passes this same reference back.
     */
    public void setNormalScene(NormalScene scene) {
        this.scene = scene;
        // The text is refreshed here only when isShow() is true. Otherwise onCreate fills it in.
        if (isShow()) {
            showEffectTime(Objects.requireNonNull(scene.getPreConditions()));
        }
    }

    public void setOnCallbackListener(OnCallbackListener listener) {
        this.listener = listener;
    }

    public interface OnCallbackListener {
        void onValidTimeClick();

        void onConfirm(NormalScene scene);
    }
}
