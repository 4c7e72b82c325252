/*
 * Drives the in-app rating prompt. checkGuideScore asks GuideScoreUtil whether the stored launch
 * and prompt history calls for a prompt. If it does, it opens a satisfaction dialog and records
 * the prompt time right away, whatever the user picks. A positive answer leads to a dialog
 * offering the app-store page, and a negative one leads to a dialog offering the feedback screen.
 */
package com.calverex.smart.personal.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.personal.R;
import com.calverex.smart.personal.util.GuideScoreUtil;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.app.GlobalConfig;

public class GuideScoreService {
    public static String TAG = "GuideScoreService";


    public void checkGuideScore(Context context) {
        if (GuideScoreUtil.checkNeedGuide(context)) {
            L.e(TAG, "showGuideSatisDialog");
            //需要引导评分
            showGuideSatisDialog(context);
            // This runs right after the dialog is shown, not from its buttons, so the prompt
            // counts even if every later dialog is dismissed.
            GuideScoreUtil.resetGuideTime();
        }
    }


    private void showGuideSatisDialog(final Context context) {
        Dialog dialog = DialogUtil.customDialog(context, context.getString(R.string.app_guide_satis_title),
                context.getString(R.string.app_guide_satis_content), context.getString(R.string.app_guide_satis_ok),
                context.getString(R.string.app_guide_satis_bad), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        L.e(TAG, "choose:" + which);
                        // Any other which value leads to no follow-up dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //很满意，跳到应用商店评论
                            showGuideScoreDialog(context);
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            //不太好,跳转到反馈页面
                            showGuideFeedbackDialog(context);
                        }
                    }
                });
        // Not cancelable, so back or outside taps cannot close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showGuideFeedbackDialog(final Context context) {

        FamilyDialogUtils.ConfirmAndCancelListener confirmAndCancelListener = new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Opens the feedback type screen through the router's "chooseFeedbackType" route.
                UrlRouter.execute(UrlRouter.makeBuilder(context, "chooseFeedbackType"));
            }

            @Override
            public void onCancelClick() {

            }
        };
        FamilyDialogUtils.showConfirmAndCancelDialog(context,

                context.getString(R.string.app_guide_feedback_title),
                context.getString(R.string.app_guide_feedback_content),
                context.getString(R.string.app_guide_feedback_ok),
                context.getString(R.string.cancel), confirmAndCancelListener);
    }


    private void showGuideScoreDialog(final Context context) {


        FamilyDialogUtils.ConfirmAndCancelListener confirmAndCancelListener = new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                try {
                    // Builds a market: URI from this app's package name; the system resolves it to
                    // whichever installed app handles that scheme.
                    Uri uri = Uri.parse("market://details?id=" + GlobalConfig.getApplication().getPackageName());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // Required when context is not an Activity, because starting an activity from
                    // another context needs a new task.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {

            }
        };
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                context.getString(R.string.app_guide_comment_title),
                context.getString(R.string.app_guide_comment_content),
                context.getString(R.string.app_guide_comment_ok),
                context.getString(R.string.cancel), confirmAndCancelListener);

    }


    /**
     * Returns the instance held in the nested interface, whose fields are implicitly static final
     * and are created when that field is first read.
     */
    public static GuideScoreService getInstance() {
        return GuideScoreServiceFactory.mInstance;
    }

    private GuideScoreService() {
    }

    interface GuideScoreServiceFactory {
        GuideScoreService mInstance = new GuideScoreService();
    }
}
