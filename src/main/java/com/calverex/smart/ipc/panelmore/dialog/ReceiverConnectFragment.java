/*
 * Walks the user through connecting a receiver as a single-screen wizard. The integer currentStep
 * selects one of five screens, and showStep redraws the shared views for it. Confirm moves
 * 0→1→2→3. On steps 1 and 2 confirm stays disabled until the checkbox-style tip is ticked, which
 * is tracked in isSelected. Confirm on step 3, and cancel on any step, return to step 0 and ask a
 * hosting CameraIndoorReceiverSetActivity to hide the dialog. The link on step 3 jumps to the
 * retry screen, step 4, whose confirm returns to step 0 without closing.
 */
package com.calverex.smart.ipc.panelmore.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity;
import com.calverex.stencil.base.fragment.BaseFragment;

public class ReceiverConnectFragment extends BaseFragment {
    public static final String TAG = "ReceiverConnectFragment";
    private ImageView receiverOperaIcon;
    private TextView receiverOperaTitle;
    private TextView receiverOperaContent;
    private TextView receiverOperaTip;
    private TextView receiverOperaLink;
    private Button receiverCancel;
    private Button receiverConfirm;

    /**
     * 0、初始说明
     * 1、接收器操作提示
     * 2、门铃操作说明
     * 3、检查连接状态
     * 4、重试提示
     */
    private int currentStep;
    /**
     * Whether the tip is ticked. It is cleared on every confirm and on reset, so each step starts
     * unticked.
     */
    private boolean isSelected;

    /**
     * Toggles the tick and mirrors it onto both the tip's drawable and the confirm button. The tip
     * is visible only on steps 1 and 2, so it gates confirm only there.
     */
    private void onCheckboxTipClick(View view) {
        isSelected = !isSelected;

        checkboxTipEnable(isSelected);
        confirmBtnEnable(isSelected);
    }

    /**
     * The link is visible only on step 3, so this is the path from the connection check to the
     * retry screen.
     */
    private void onLinkClick(View view) {
        currentStep = 4;
        showStep(currentStep);
    }

    private void onCancelClick(View view) {
        resetDefault();
    }

    /**
     * Trace: successive confirms go 0→1→2→3. At 3 the step wraps to 0 and the dialog is hidden; at
     * 4 the step also goes to 0, but the dialog stays open so the flow restarts.
     */
    private void onConfirmClick(View view) {
        // Cleared before showStep so the flag matches the unticked drawable that steps 1 and 2
        // draw.
        isSelected = false;

        if (currentStep < 3) {
            currentStep++;
        } else if (currentStep == 3) {
            currentStep = 0;

            //关闭页面
            if (getActivity() instanceof CameraIndoorReceiverSetActivity) {
                ((CameraIndoorReceiverSetActivity) getActivity()).hideConnectReceiverDialog();
            }
        } else {
            currentStep = 0;
        }

        // Runs even after the dialog is hidden, so the views already show step 0.
        showStep(currentStep);
    }

    private void checkboxTipEnable(boolean isSelected) {
        // The tip text serves as the checkbox: its left compound drawable switches between the
        // selected and normal images.
        receiverOperaTip.setCompoundDrawablesWithIntrinsicBounds(isSelected ? getResources().getDrawable(R.drawable.camera_receiver_dialog_checkbox_sel) : getResources().getDrawable(R.drawable.camera_receiver_dialog_checkbox_nor), null, null, null);
    }

    private void confirmBtnEnable(boolean isEnabled) {
        receiverConfirm.setEnabled(isEnabled);
        // A disabled confirm is also dimmed to half opacity, so its state is visible.
        receiverConfirm.setAlpha(isEnabled ? 1.0f : 0.5f);
    }

    /**
     * Creates the fragment with the device id stored in its arguments under the key "deviceId".
     */
    public static ReceiverConnectFragment getInstance(String devId) {
        ReceiverConnectFragment fragment = new ReceiverConnectFragment();

        Bundle bundle = new Bundle();
        bundle.putString("deviceId", devId);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.camera_fragment_receiver_connect, container, false);

        // initView must run before initListen because the listeners attach to the views it looks
        // up; initView also draws step 0.
        initView(rootView);
        initListen();

        return rootView;
    }

    private void initListen() {
        receiverOperaTip.setOnClickListener(this::onCheckboxTipClick);
        receiverOperaLink.setOnClickListener(this::onLinkClick);
        receiverCancel.setOnClickListener(this::onCancelClick);
        receiverConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void initView(View rootView) {
        receiverOperaIcon = rootView.findViewById(R.id.iv_receiver);
        receiverOperaTitle = rootView.findViewById(R.id.tv_receiver_title);
        receiverOperaContent = rootView.findViewById(R.id.tv_receiver_content);
        receiverOperaTip = rootView.findViewById(R.id.tv_receiver_tip);
        receiverOperaLink = rootView.findViewById(R.id.tv_receiver_link);
        // Underlines the link text through its Paint flags, so it reads as a link.
        receiverOperaLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        receiverCancel = rootView.findViewById(R.id.btn_cancel);
        receiverConfirm = rootView.findViewById(R.id.btn_confirm);

        currentStep = 0;
        showStep(currentStep);
    }

    /**
     * Cancel path: it clears the tick, shows step 0 and hides the dialog when the host is the
     * receiver-set activity.
     */
    private void resetDefault() {
        isSelected = false;
        currentStep = 0;
        showStep(currentStep);

        //关闭页面
        if (getActivity() instanceof CameraIndoorReceiverSetActivity) {
            ((CameraIndoorReceiverSetActivity) getActivity()).hideConnectReceiverDialog();
        }
    }

    /**
     * Each case sets the visibility of the content, tip, link and cancel views, because the views
     * keep whatever the previous step left.
     */
    private void showStep(int currentStep) {
        switch (currentStep) {
            case 1:
                receiverOperaIcon.setImageResource(R.drawable.camera_receiver_opera);
                receiverOperaTitle.setText(R.string.ipc_receiver_operate);
                receiverOperaContent.setVisibility(View.VISIBLE);
                receiverOperaContent.setText(R.string.ipc_receiver_operate_hint1);
                receiverOperaTip.setVisibility(View.VISIBLE);
                receiverOperaTip.setText(R.string.ipc_receiver_operate_hint2);
                // Steps 1 and 2 start with the tip unticked and confirm disabled; only
                // onCheckboxTipClick enables it.
                checkboxTipEnable(false);
                receiverOperaLink.setVisibility(View.GONE);
                receiverCancel.setVisibility(View.VISIBLE);
                receiverCancel.setText(R.string.cancel);
                receiverConfirm.setText(R.string.next);
                confirmBtnEnable(false);
                break;
            case 2:
                receiverOperaIcon.setImageResource(R.drawable.camera_receiver_doorbell);
                receiverOperaTitle.setText(R.string.ipc_doorbell_operate);
                receiverOperaContent.setVisibility(View.VISIBLE);
                receiverOperaContent.setText(R.string.ipc_doorbell_operate_hint);
                receiverOperaTip.setVisibility(View.VISIBLE);
                receiverOperaTip.setText(R.string.ipc_doorbell_operate_confirm);
                checkboxTipEnable(false);
                receiverOperaLink.setVisibility(View.GONE);
                receiverCancel.setVisibility(View.VISIBLE);
                receiverCancel.setText(R.string.cancel);
                receiverConfirm.setText(R.string.ipc_doorbell_operate_pairing_code);
                confirmBtnEnable(false);
                break;
            case 3:
                receiverOperaIcon.setImageResource(R.drawable.camera_receiver_connect);
                receiverOperaTitle.setText(R.string.ipc_check_connection_status);
                receiverOperaContent.setVisibility(View.VISIBLE);
                receiverOperaContent.setText(R.string.ipc_check_connection_status_operate);
                receiverOperaTip.setVisibility(View.GONE);
                receiverOperaLink.setVisibility(View.VISIBLE);
                // Cancel is hidden here, so "finish" and the link are the only actions left on
                // this screen.
                receiverCancel.setVisibility(View.GONE);
                receiverConfirm.setText(R.string.finish);
                confirmBtnEnable(true);
                break;
            case 4:
                receiverOperaIcon.setImageResource(R.drawable.camera_receiver_connect_failed);
                receiverOperaTitle.setText(R.string.ipc_receiver_operate_hint3);
                receiverOperaContent.setVisibility(View.VISIBLE);
                receiverOperaContent.setText(R.string.ipc_doorbell_pairing_failure);
                receiverOperaTip.setVisibility(View.GONE);
                receiverOperaLink.setVisibility(View.GONE);
                receiverCancel.setVisibility(View.VISIBLE);
                receiverCancel.setText(R.string.cancel);
                receiverConfirm.setText(R.string.ipc_receiver_operate_retry);
                confirmBtnEnable(true);
                break;
            // The default case also catches any value outside 0–4 and shows the initial screen.
            case 0:
            default:
                receiverOperaIcon.setImageResource(R.drawable.camera_receiver_opera);
                receiverOperaTitle.setText(R.string.ipc_receiver_connect);
                receiverOperaContent.setVisibility(View.GONE);
                receiverOperaTip.setVisibility(View.GONE);
                receiverOperaLink.setVisibility(View.GONE);
                receiverCancel.setVisibility(View.VISIBLE);
                receiverCancel.setText(R.string.cancel);
                receiverConfirm.setText(R.string.ipc_receiver_connect_connect);
                confirmBtnEnable(true);
                break;
        }
    }

    /**
     * Reports TAG as the page name to BaseFragment.
     */
    @Override
    protected String getPageName() {
        return TAG;
    }
}
