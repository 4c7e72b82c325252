/*
 * Shows the memory-card settings screen for one camera and implements IStorageCardView so that
 * StoragePresenter can drive it. On create, the presenter is built and asked whether a card is
 * present, while the list stays hidden. The presenter's view calls either reveal the list or open
 * a dialog. Most card-state dialogs finish the activity on confirm, and format requests from
 * dialogs go back to the presenter through formatSDcard. mDialog keeps the latest stored dialog so
 * that dismissSDCardNoneDialog can close it.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panelmore.presenter.StoragePresenter;
import com.calverex.smart.ipc.panelmore.view.IStorageCardView;

public class CameraStorageCardActivity extends BaseListActivity implements IStorageCardView {

    /**
     * Created in initPresenter. The click, check, switch and destroy handlers use it without a
     * null check.
     */
    protected StoragePresenter mStoragePresenter;

    /**
     * Holds the last dialog opened by the error, no-card, low-capacity or format-status methods.
     * The confirm-format and timeout dialogs are never stored here, so dismissSDCardNoneDialog
     * cannot close them.
     */
    IDialog mDialog;

    public static Intent getStorageCardActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraStorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    /**
     * Builds the presenter with this activity as both context and view, then starts the card check
     * at once.
     */
    protected void initPresenter() {

        mStoragePresenter = new StoragePresenter(this, this, mDevId);
        //判断是否存在 存储卡 ，如果存在 展示列表，如果不存在展示对话框
        mStoragePresenter.requestIsExistSDcard();
    }

    @Override
    public void onClick(String id) {

        mStoragePresenter.onClick(id);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mStoragePresenter.onChecked(id, isChecked);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        mStoragePresenter.onSwitch(id, isChecked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // The list is hidden right after the card check starts. It stays hidden until
        // showRecycleView, dismissSDCardNoneDialog or the low-capacity dialog makes it visible, so
        // no settings appear before a card state is reported.
        rv.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        mStoragePresenter.onDestroy();
        mDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mStoragePresenter != null) {
            mStoragePresenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mStoragePresenter != null) {
            mStoragePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void confirmSDCardFormatDialog() {
        // Only the confirm button calls formatSDcard, and cancel or any other click does nothing
        // more. The dialog is shown at once and is not kept in mDialog.
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getResources().getString(R.string.ipc_sdcard_format), "", getResources().getString(R.string.thing_confirm), getResources().getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {
                switch (clickType) {
                    case TYPE_CONFIRM:
                        mStoragePresenter.formatSDcard();
                        break;
                    case TYPE_CANCEL:
                    default:
                        break;
                }
                return true;
            }
        }).show();
    }

    @Override
    public void showRecycleView() {
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSDCardErrorDialog() {
        // Used for an abnormal card. Confirm starts a format through the presenter and cancel
        // finishes the activity, so the user either formats or leaves the screen.
        mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(CameraStorageCardActivity.this,
                "",
                getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {

                        switch (clickType) {

                            case TYPE_CONFIRM:
                                mStoragePresenter.formatSDcard();
                                break;
                            case TYPE_CANCEL:
                                finish();
                                break;

                            default:
                                break;
                        }
                        return true;
                    }
                });
        mDialog.show();
    }

    @Override
    public void showTimeOutDialog() {
        // Single-button dialog whose confirm finishes the screen. It is shown without being stored
        // in mDialog.
        CameraDialogUtil.getInstance().getConfirmDialog(CameraStorageCardActivity.this,
                "",
                getString(R.string.network_time_out),
                getString(R.string.thing_confirm),
                false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {

                        switch (clickType) {
                            case TYPE_CONFIRM:
                                finish();
                                break;

                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void showSDCardNoneDialog() {
        // Confirming finishes the screen. The dialog is kept in mDialog so that
        // dismissSDCardNoneDialog can remove it.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(CameraStorageCardActivity.this,
                "",
                getResources().getString(R.string.pps_no_sdcard),
                getString(R.string.thing_confirm),
                false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {
                        switch (clickType) {
                            case TYPE_CONFIRM:
                                finish();
                                break;
                        }
                        return true;
                    }
                });
        mDialog.show();
    }

    @Override
    public void showSDCardMerroylessDialog() {
        // Passes a null click handler. Unlike the other card-state dialogs, it also makes the list
        // visible, so the settings stay reachable behind the warning.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(
                CameraStorageCardActivity.this,
                "",
                getString(R.string.ipc_sdcard_state_capacity_insufficient_tip),
                getString(R.string.thing_confirm),
                false, false, null);
        mDialog.show();
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSDCardFormat() {
        // The format-status message is shown with a single confirm button, which finishes the
        // activity.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(CameraStorageCardActivity.this, "",
                getResources().getString(R.string.ipc_status_sdcard_format), getString(R.string.thing_confirm), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {
                        switch (clickType) {
                            case TYPE_CONFIRM:
                                finish();
                                break;
                        }
                        return true;
                    }
                });
        mDialog.show();
    }

    @Override
    public void dismissSDCardNoneDialog() {
        // When no dialog is stored, the dismiss step is skipped. The list is made visible in
        // either case.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        rv.setVisibility(View.VISIBLE);
    }
}
