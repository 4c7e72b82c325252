/*
 * Centered popup that shows the offered version with HTML release notes and carries out the
 * update. The update button hides the choices, shows a progress bar, checks storage permissions,
 * then downloads resUrl into the app's files directory and passes the finished path to the
 * installer. It registers as the PermissionManager listener at construction and clears it in
 * onDestroy, with onSuccess starting the download and onFailed dismissing; download progress and
 * outcome arrive through DownloadFileListener and are moved to the main thread before touching
 * views.
 */
package com.solvivik.smart.updapte;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solvivik.smart.listener.DownloadFileListener;
import com.solvivik.smart.listener.PermissionListener;
import com.solvivik.smart.manager.FileDownloadManager;
import com.solvivik.smart.manager.PermissionManager;
import com.solvivik.smart.utils.AcpUtils;
import com.solvivik.smart.utils.ApkInstallUtils;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomUpdatePop extends CenterPopupView implements DownloadFileListener, PermissionListener {
    private UpdateBean updateBean;
    private ProgressBar progressBar;


    public CustomUpdatePop(@NonNull Context context, UpdateBean updateBean) {
        super(context);
        this.updateBean = updateBean;
        // Registered before the popup is shown, so it is in place by the time a permission request
        // can be made.
        PermissionManager.getInstance().setListener(this);
    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_update; // 对应的自定义弹窗布局
    }
    @SuppressLint("StringFormatInvalid")
    @Override
    protected void onCreate() {
        super.onCreate();
        View btnUpdate = findViewById(R.id.btnUpdate);
        View btnCancel = findViewById(R.id.btnCancel);
        View viewHorizon = findViewById(R.id.viewHorizon);
        View viewVertical = findViewById(R.id.viewVertical);
        View llCheck = findViewById(R.id.ll_check);
        progressBar = findViewById(R.id.progressBar);
        // Only types 1 and 2 get a cancel button; for 0, 3, null or any other value the button and
        // its divider are hidden, leaving only update.
        if (updateBean.getUpdateType() != null && (updateBean.getUpdateType() == 1 || updateBean.getUpdateType() == 2)) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            viewVertical.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }

        TextView tvDes = findViewById(R.id.tvDes);
        // With empty content the layout's default description text stays.
        if (!TextUtils.isEmpty(updateBean.getUpdateContent())) {
            tvDes.setText(Html.fromHtml(updateBean.getUpdateContent()));
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(String.format(getContext().getString(R.string.update_tip_title),updateBean.getAppVersion()));

        btnCancel.setOnClickListener(v ->
                onIgnoreClick(v));

        btnUpdate.setOnClickListener(v ->
                onUpdateClick(viewHorizon, llCheck, v));


    }

    private void downloadApk() {
        RetrofitUtil.createApiService().downloadFileUrl(updateBean.getResUrl()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FileDownloadManager fileDownloadManager = new FileDownloadManager();
                // FileDownloadManager writes the body into internal storage and reports back
                // through this popup's onProgress, onComplete and onError.
                fileDownloadManager.writeResponseToFile(response, CustomUpdatePop.this, getContext().getFilesDir().getPath());

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onDownloadFailed();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        PermissionManager.getInstance().clearListener();
    }


    private void onIgnoreClick(View v) {
        dismiss();
        // Saving the shown version makes shouldPromptUpdate skip this and older versions unless
        // the type is 2 or 3.
        SharedPreferenceUtil.getInstance().put("ignore_update", updateBean.getAppVersion());
    }

    private void onUpdateClick(View viewHorizon, View llCheck, View v) {
        viewHorizon.setVisibility(View.GONE);
        llCheck.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Outside taps are blocked once the download starts.
        dialog.setCanceledOnTouchOutside(false);
        // Both storage permissions must be granted for the download to start straight away.
        boolean requestEd = AcpUtils.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (requestEd) {
            downloadApk();
        } else {
            String permission_notification_tip_msg = String.format(getContext().getString(R.string.thing_permission_tip_read_set),getContext().getString(R.string.update));
            // The context must be an Activity for this cast; with request code 100 the popup then
            // waits for onSuccess or onFailed.
            AcpUtils.requestPermissions((Activity) getContext(), permission_notification_tip_msg,
                    100, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {
        // Progress can arrive off the main thread, so the bar update is posted there.
        AppExecutors.getInstance().getMainThread().execute(() -> updateProgress(progress));
    }

    private void onDownloadFailed() {
        ToastUtil.showWarning(getContext().getString(R.string.exo_download_failed));
        dismiss();
    }

    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onComplete(String path) {
        // Only the dismissal is posted to the main thread; the install is started on the calling
        // thread.
        AppExecutors.getInstance().getMainThread().execute(() -> dismiss());
        ApkInstallUtils.installApk(path, getContext());
    }

    @Override
    public void onError(String error) {
        // Errors are posted to the main thread because onDownloadFailed shows a toast and
        // dismisses.
        AppExecutors.getInstance().getMainThread().execute(() -> onDownloadFailed());
    }

    @Override
    public void onSuccess() {
        // 获得权限后下载
        downloadApk();
    }

    @Override
    public void onFailed() {
        ToastUtil.showWarning(getContext().getString(R.string.permission_denied));
        dismiss();
    }
}
