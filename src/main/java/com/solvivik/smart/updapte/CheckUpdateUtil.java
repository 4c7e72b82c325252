/*
 * Asks the server for the newest Android version and decides whether and how to offer it.
 * bindUpdateView fills an about row with a version label and red dot and makes a click open the
 * update popup or a "latest version" toast; autoCheckUpdate opens the popup unprompted only when
 * shouldPromptUpdate agrees. Both compare the installed versionName with the server's appVersion
 * through compareVersion, and shouldPromptUpdate also honours the version saved under
 * "ignore_update", which CustomUpdatePop writes when the user cancels. A response counts only when
 * its code is "ok" and it carries data.
 */
package com.solvivik.smart.updapte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckUpdateUtil {
    /**
     * The click listener on llAbout is installed only after a usable response, so before that or
     * after a failure the row keeps whatever listener it had.
     */
    public static void bindUpdateView(final Context context, LinearLayout llAbout, final TextView tvVersion, final View dotRedVersion) {
        RetrofitUtil.createService(UpdateApi.class).checkUpdate("Android").enqueue(new Callback<BaseResponse<UpdateBean>>() {
            @Override
            @SuppressLint("StringFormatInvalid")
            public void onResponse(@NotNull Call<BaseResponse<UpdateBean>> call, @NotNull final Response<BaseResponse<UpdateBean>> response) {

                if (response.body() != null && response.body().getCode().equals("ok") && response.body().getData() != null) {
                    boolean isNewVersion = isNewerVersion(response.body().getData());
                    // The label always gets the server version but is shown only when newer;
                    // INVISIBLE keeps its space in the row while the dot uses GONE and takes none.
                    tvVersion.setText(String.format(context.getString(R.string.new_version_append), response.body().getData().getAppVersion()));
                    tvVersion.setVisibility(isNewVersion ? View.VISIBLE : View.INVISIBLE);
                    dotRedVersion.setVisibility(isNewVersion ? View.VISIBLE : View.GONE);
                    // The listener captures this response, so a click always offers the data
                    // fetched here.
                    llAbout.setOnClickListener(v -> {
                        if (isNewVersion) {
                            showUpdatePopup(context, response.body().getData());
                        } else {
                            ToastUtil.showWarning(context.getString(R.string.latest_version));
                        }
                    });
                } else {
                    // For a missing body, a non-ok code or no data, the toast appears at once
                    // rather than on click.
                    ToastUtil.showWarning(context.getString(R.string.latest_version));
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<UpdateBean>> call, @NotNull Throwable t) {
                // Failures are only logged, and the views keep their previous state.
                Log.e("TAG", "onFailure: ");
            }
        });
    }

    public static void autoCheckUpdate(final Context context) {
        RetrofitUtil.createService(UpdateApi.class).checkUpdate("Android").enqueue(new Callback<BaseResponse<UpdateBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<UpdateBean>> call, @NotNull final Response<BaseResponse<UpdateBean>> response) {

                // Any failure or unusable response is ignored silently on the automatic check.
                if (response.body() != null && response.body().getCode().equals("ok") && response.body().getData() != null && shouldPromptUpdate(response.body().getData())) {
                    showUpdatePopup(context, response.body().getData());
                }

            }
            @Override
            public void onFailure(@NotNull Call<BaseResponse<UpdateBean>> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Returns true only when the server version is non-empty and strictly greater than the
     * installed one.
     */
    public static boolean isNewerVersion(UpdateBean data) {
        String currentVersion = "";
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            currentVersion = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
            // When the package lookup fails, the stored ignored version, or "" if none, stands in
            // for the installed one; "" then ranks below any non-empty version, since
            // "".compareTo("1") is negative.
            currentVersion = SharedPreferenceUtil.getInstance().get("ignore_update", "");
        }
        String dataVersion = data.getAppVersion();
        return !TextUtils.isEmpty(dataVersion) && compareVersion(currentVersion, dataVersion) < 0 ;
    }

    public static boolean shouldPromptUpdate(UpdateBean updateBean) {
        // Types 2 and 3 always prompt and 0 never does; null, 1 and any other value fall through
        // to the version checks.
        if (updateBean.getUpdateType() != null && (updateBean.getUpdateType() == 2 || updateBean.getUpdateType() == 3)) {
            return true;
        } else if (updateBean.getUpdateType() != null && updateBean.getUpdateType() == 0) {
            // updateType为0，都不升级
            return false;
        } else {
            String currentVersion = "", ignoredVersion = "";
            try {
                PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
                currentVersion = packageInfo.versionName;
                // The ignored version defaults to the installed one, so with nothing ignored both
                // checks below ask the same thing.
                ignoredVersion = SharedPreferenceUtil.getInstance().get("ignore_update", currentVersion);

            } catch (Exception e) {
                e.printStackTrace();
                ignoredVersion = SharedPreferenceUtil.getInstance().get("ignore_update", "");
            }
            String dataVersion = updateBean.getAppVersion();
            // The server version must beat both the ignored and the installed version, e.g.
            // installed 1.0, ignored 1.1: server 1.1 gives 0 and no prompt, server 1.2 prompts.
            return !TextUtils.isEmpty(dataVersion) && compareVersion(ignoredVersion, dataVersion) < 0
                    && compareVersion(currentVersion, dataVersion) < 0 ;
        }
    }

    public static void showUpdatePopup(Context context, UpdateBean data) {
        XPopup.Builder builder = new XPopup.Builder(context);
        // Type 3 and a null type make the popup impossible to close by back or an outside tap;
        // every other type allows both.
        builder.dismissOnBackPressed(data.getUpdateType() != null && data.getUpdateType() != 3);
        builder.dismissOnTouchOutside((data.getUpdateType() != null && data.getUpdateType() != 3));
        CustomUpdatePop customUpdatePop = new CustomUpdatePop(context, data);
        builder.asCustom(customUpdatePop);
        customUpdatePop.show();
    }

    /**
     * Same lookup and fallback as isNewerVersion, returning the version string itself.
     */
    public static String getLocalVersionName(){
        String currentVersion = "";
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            currentVersion = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
            currentVersion = SharedPreferenceUtil.getInstance().get("ignore_update", "");
        }
        return currentVersion;
    }

    /**
     * Splits on dots, pads the shorter side with "0" and compares segment by segment, e.g. "1.2"
     * vs "1.2.0" is 0 and "1.9" vs "1.10" is -1 because 9 < 10 numerically.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0", y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                // If either segment is not a whole number, it compares as text, so "2a" vs "10" is
                // positive because '2' > '1'; callers only use the sign.
                c = x.compareTo(y);
            }
            if (c != 0) return c;
        }
        return 0;
    }
}
