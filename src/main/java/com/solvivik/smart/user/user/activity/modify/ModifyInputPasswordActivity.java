/*
 * Screen for entering a new password after an account has been verified, either completing a
 * registration or resetting an existing password depending on the action type passed in the
 * launching intent. Each keystroke in either password field runs the same validation, which
 * enables the confirm button and stores the accepted text. Submitting starts a loading state on
 * the button and hands the account details to the view model. Results come back through two live
 * data streams: a user object that opens the main screen, or a code message that ends loading and
 * may offer a login prompt.
 */
package com.solvivik.smart.user.user.activity.modify;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityModifyPasswordInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description：修改密码设置密码或重置密码中的设置密码界面
 */
@Route(path = "/user/modifyInputPassword")
public class ModifyInputPasswordActivity extends BaseActivity<ActivityModifyPasswordInputBinding, LoginViewModel> {
    //密码
    private String password;
    //操作类型（修改密码或者重置密码）
    private int actionType;
    /**
     * Matches text holding at least one letter and at least one digit in either order, so "abc123"
     * and "1a" pass while "abcdef" fails.
     */
    private final Pattern passwordPattern = Pattern.compile(".*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]");

    /**
     * 提交
     */
    private void submit (String accountName, String countryCode, String code, View view) {
        // Loading is cleared again by whichever of the two live data observers fires first.
        binding.confirmButton.showLoading();
        // Note the mapping: the modify action calls resetPassword, and every other action type,
        // including the default 0, calls register.
        if (actionType == ActionType.MODIFY_PASSWORD.getType()) {
            //修改密码
            viewModel.resetPassword(accountName, countryCode, code, password, this);
        } else {
            //设置密码
            viewModel.register(accountName, countryCode, code, password);
        }
    }

    private void onPasswordChanged (String text) {
        // Lengths outside 6 to 20 disable the button and return before the stored password is
        // touched.
        if (text.length () < 6 || text.length () > 20) {
            binding.confirmButton.setEnabled (false);
            return;
        }
        Matcher matcher = passwordPattern.matcher (text);
        if (actionType == ActionType.RESET_PASSWORD.getType ()) {
            // In reset mode both fields must also hold equal text, so typing in either field
            // re-checks the pair.
            binding.confirmButton.setEnabled (!(text.length () < 6 || text.length () > 20
                    || !matcher.find ()
                    || !binding.confirmPwdEdit.getText ().equals (binding.pwdEdit.getText ())));
        } else {
            binding.confirmButton.setEnabled (!(text.length () < 6 || text.length () > 20
                    || !matcher.find ()));
        }
        // Both fields feed this method, so the stored password is the last field edited with an
        // in-range length, even if the button stayed disabled.
        password = text;
    }

    private void showAccountExistsDialog (String accountName, String message) {
        // Only the exact message "IS_EXISTS" shows the dialog; any other message only stops
        // loading through the second observer.
        if (message.equals ("IS_EXISTS")) {
            DialogUtil.showLargeConfirmDialog (ModifyInputPasswordActivity.this, getString (R.string.tip)
                    , getString (R.string.account_is_exit), new DialogOnListener () {
                        @Override
                        public void onConfirm () {
                            // Passes the account name on so the login screen can be opened for the
                            // same account.
                            ARouter.getInstance ().build ("/user/login").withString ("AccountName", accountName).navigation ();
                        }

                        @Override
                        public void onCancel () {

                        }
                    });
        }
    }

    private void hideLoading (String message) {
        binding.confirmButton.hideLoading();
    }

    private void onUserResult (User user) {
        binding.confirmButton.hideLoading();
        if (user != null) {
            Intent intent = new Intent();
            // The main screen is launched by class name within this package and the user is saved
            // after the start call is issued.
            intent.setClassName (getPackageName (), "com.solvivik.smart.home.activity.MainActivity");
            startActivity (intent);
            NavigationUtil.saveUserInfo (user);
        } else {
            binding.confirmButton.hideLoading();
        }
    }

    @Override
    public void init () {
        StatusBarUtil.setToolbarStatusBar (this);
        ModifyInputPasswordActivity activity = this;
        setTitleBarColor (getResources ().getColor (R.color.app_bar_bg));
        Intent intent = getIntent ();
        String region = intent.getStringExtra ("CountryCode");
        String accountName = intent.getStringExtra ("AccountName");
        String code = intent.getStringExtra ("code");
        // A missing extra yields 0, which falls into the register branch on submit.
        actionType = intent.getIntExtra ("ACCOUNT_TYPE", 0);

        // The confirm field is shown only for a reset, so the match check in validation only
        // applies in that mode.
        if (actionType == ActionType.RESET_PASSWORD.getType ()) {
            binding.confirmPwdEdit.setVisibility (View.VISIBLE);
        } else {
            binding.pwdEdit.setHintText (getString (R.string.password));
        }
        binding.pwdEdit.setOnTextChange (text -> activity.onPasswordChanged (text));
        binding.confirmPwdEdit.setOnTextChange (text -> activity.onPasswordChanged (text));
        binding.confirmButton.setOnClickListener (v -> activity.submit (accountName, region, code, v));
        viewModel.getUserLiveData ().observe (this, user -> activity.onUserResult (user));
        viewModel.getCodeMessageLiveData ().observe (this, message -> activity.showAccountExistsDialog (accountName, message));
        viewModel.getCodeMessageLiveData ().observe (this, message -> activity.hideLoading (message));
    }

    @Override
    public ActivityModifyPasswordInputBinding createBinding (
            LayoutInflater layoutInflater) {
        return ActivityModifyPasswordInputBinding.inflate (layoutInflater);
    }

    @Override
    public String getToolBarTitle () {
        // No title text is supplied for the toolbar.
        return null;
    }
}
