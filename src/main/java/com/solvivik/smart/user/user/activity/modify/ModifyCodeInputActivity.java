/*
 * Takes the verification code for a password change and handles its resend timer. init starts the
 * view model countdown, builds the "already sent to" line with a clickable resend part, and
 * observes countdown, send result, login user and bind result LiveData. While the countdown ticks,
 * the line is replaced by a non-clickable copy with the seconds left, and at zero the clickable
 * text returns. A finished code entry is routed by actionType to login, mobile binding or the
 * new-password screen, with the code, account and country code as extras.
 */
package com.solvivik.smart.user.user.activity.modify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityModifyCodeInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

/**
 * 验证码输入界面
 */
@Route(path = "/user/modifyCodeInput")
public class ModifyCodeInputActivity extends BaseActivity<ActivityModifyCodeInputBinding, LoginViewModel> {

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));

        // The countdown starts before the user check, so the resend timer runs even when the
        // screen returns early with no user.
        this.viewModel.startCountdown();

        User user=viewModel.getUser();
        if (user == null) {
            return;
        }

        // Same account rule as the change-password screen: the email, else the mobile after its
        // first "-".
        String account=TextUtils.isEmpty(user.getEmail())?user.getMobile().substring(user.getMobile().indexOf("-") + 1):user.getEmail();
        String countryCode = user.getPhoneCode();
        String countryName=user.getDomain().getRegionCode();
        String alreadySend = getString(R.string.code_already_send);
        String resend = getString(R.string.code_resend);
        int actionType = ActionType.MODIFY_PASSWORD.getType();
        //创建验证码描述内容
        binding.descText.setMovementMethod(LinkMovementMethod.getInstance());
        // The resend part gets a click handler that calls onResendClick with this screen's values;
        // this span is kept so the countdown can put it back.
        SpannableStringBuilder spanStr = PartClickUtil.buildClickableText(alreadySend + account, "", "  " + resend, getResources().getColor(R.color.titleColor), view -> ModifyCodeInputActivity.this.onResendClick(actionType, account, countryCode, countryName, view));
        binding.descText.setText(spanStr);

        //倒计时
        this.viewModel.getCountdownLiveData().observe(this, (Integer message) -> onCountdownCallBack(spanStr, alreadySend, account, resend, message));
        //验证码结果返回校验
        this.viewModel.getCodeMessageLiveData().observe(this, this::handleRequestResult);
        // onComplete fires with the full entered code; onInput is left empty, so partial input
        // triggers nothing.
        binding.codeView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String content) {
                if (actionType == ActionType.LOGIN.getType()) {
                    ModifyCodeInputActivity.this.viewModel.login(account,countryCode,null,content, ModifyCodeInputActivity.this);
                } else if (actionType == ActionType.BIND_MOBILE.getType()) {
                    //绑定手机号
                    viewModel.bindMobile(account, countryCode, content);
                } else {
                    ARouter.getInstance().build("/user/modifyInputPassword")
                            .withString("CountryCode", countryCode)
                            .withInt("ACCOUNT_TYPE", actionType)
                            .withString("code", content)
                            .withString("AccountName", account)
                            .navigation(ModifyCodeInputActivity.this);
                }
            }

            @Override
            public void onInput() {

            }
        });
        // Only the login branch leads to a user arriving here; the bind branch reports through the
        // bind result LiveData instead.
        this.viewModel.getUserLiveData().observe(this, this::onLoginSuccess);
        //绑定结果
        viewModel.getBindResultLiveData().observe(this, this::handleBindResult);
    }

    /**
     * 处理绑定结果的数据
     *
     * @param data 绑定结果的字符串表示
     */
    private void handleBindResult(String data) {
        // Only an exact "success" shows the dialog; any other bind result is ignored here.
        if (SUCCESS.equals(data)) {
            showBindSuccessDialog();
        }
    }


    @Override
    public ActivityModifyCodeInputBinding createBinding(LayoutInflater inflater) {
        return ActivityModifyCodeInputBinding.inflate(inflater);
    }



    /**
     * 绑定成功弹框提示
     */
    private void showBindSuccessDialog() {
        // Both dialog buttons close this screen, so dismissing the dialog either way ends the
        // flow.
        DialogUtil.showLargeConfirmDialog(this, getString(R.string.tip), getString(R.string.bind_mobile_success_tip), new DialogOnListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }


    /**
     * 登录成功
     *
     * @param user 用户信息
     */
    private void onLoginSuccess(User user) {
        if (user != null) {
            //登录成功则关闭所有Activity，跳转到主界面
            AppManager.getInstance().finishAllActivities();
            ThingWrapper.onLogin();
            Intent intent = new Intent();
            intent.setAction("home");
            startActivity(intent);
        }
    }

    private void onCountdownCallBack(SpannableStringBuilder spanStr, String alreadySend, String account, String resend, Integer message) {
        //更新验证码描述content
        if (message == 0) {
            binding.descText.setText(spanStr);
        } else {
            SpannableStringBuilder countdownSpanStr = PartClickUtil.buildClickableText(alreadySend + account, "", "  " + resend + "(" + message + getString(R.string.second_time_unit) + ")", getResources().getColor(R.color.titleColor), null);
            binding.descText.setText(countdownSpanStr);
        }
    }


    private void handleRequestResult(String resultMessage) {
        // The loading dialog shown by sendCode is hidden for every result, including null.
        hideLoadingDialog();
        if (resultMessage != null) {
            if (!resultMessage.equals(SUCCESS)) {
                ToastUtil.showWarning(resultMessage);
            }
        }
    }


    private void onResendClick(int actionType, String account, String countryCode, String countryName, View v) {
        sendCode(actionType, account, countryCode, countryName);
    }

    private void sendCode(int actionType, String account, String countryCode, String countryName) {
        // The countdown restarts first, so the resend link turns non-clickable at once and repeat
        // taps are blocked while the request runs.
        viewModel.startCountdown();
        showLoadingDialog();
        //发送验证码
        if (actionType == ActionType.BIND_MOBILE.getType()) {
            this.viewModel.fetchBindCode(account, countryCode);
        } else {
            this.viewModel.sendCode(account, countryCode, actionType,countryName);
        }
    }


    private static final String SUCCESS = "success";

}
