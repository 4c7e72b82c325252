/*
 * Shows the account a password-change code will go to and sends that code on request. init reads
 * the user from LoginViewModel, shows the email or else the mobile, observes the code-send result
 * and enables the code button. The button sends the code through the view model; a "success"
 * result opens the code-input screen, and any other message is shown as a warning.
 */
package com.solvivik.smart.user.user.activity.modify;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityChangePasswordBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

/**
 * 修改密码
 */
@Route(path = "/user/change_password")
public class ChangePasswordActivity extends BaseActivity<ActivityChangePasswordBinding, LoginViewModel> implements View.OnClickListener {


    @Override
    @SuppressLint({"SetTextI18n", "StringFormatMatches", "StringFormatInvalid"})
    public void init() {
        StatusBarUtil.fitToolbarStatusBarDark(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));

        User user=viewModel.getUser();
        // Without a user the screen returns before wiring the observer and the click listener, so
        // the button stays inactive.
        if (user == null) {
            return;
        }
        //账号展示
        binding.tvCheckTip.setText(String.format(getString(R.string.account_code_content),TextUtils.isEmpty(user.getEmail())?user.getMobile():user.getEmail()));

        viewModel.getCodeMessageLiveData().observe(this, this::handleSendCodeResult);

        binding.codeBtn.setOnClickListener(this);
    }

    /**
     * 处理发送验证码的结果消息。
     * @param  resultMessage  表示发送验证码结果的字符串。
     */
    private void handleSendCodeResult(String resultMessage) {
        hideLoadingDialog();
        // A null message is ignored; a non-null one other than "success" is treated as an error
        // text and shown.
        if (resultMessage != null) {
            hideLoadingDialog();
            if (!resultMessage.equals(SUCCESS)) {
                ToastUtil.showWarning(resultMessage);
                return;
            }
            //跳转到验证码输入界面
            ARouter.getInstance().build("/user/modifyCodeInput").navigation();
        }
    }
    @Override
    public ActivityChangePasswordBinding createBinding(LayoutInflater inflater) {
        return ActivityChangePasswordBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.codeBtn) {
            return;
        }
        //发送验证码
        User user = viewModel.getUser();
        // The email is used when present; otherwise the mobile is cut after its first "-", e.g.
        // "1-5550100" becomes "5550100", and a mobile without "-" is sent whole because indexOf
        // returns -1 and the start becomes 0.
        viewModel.sendCode(TextUtils.isEmpty(user.getEmail())?user.getMobile().substring(user.getMobile().indexOf("-") + 1):user.getEmail(),user.getPhoneCode(), ActionType.MODIFY_PASSWORD.getType(),user.getDomain().getRegionCode());

    }

    private static final String SUCCESS = "success";

    @Override
    public String getToolBarTitle() {
        return null;
    }
}
