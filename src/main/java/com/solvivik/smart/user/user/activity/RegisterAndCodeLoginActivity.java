/*
 * One screen serves code login, password reset, mobile binding, password modification and any
 * other ACCOUNT_TYPE value, default 0. init sets the title and the visible rows for the type,
 * restores the default country and the saved account, then wires listeners and observers. Next
 * asks the view model to send a code. The message that comes back either opens an
 * already-registered dialog, opens the code input screen with the account, the country values and
 * the type, or is shown as a warning. Country picking (request 200) and Google sign-in (300) come
 * back through onActivityResult.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityRegisterBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.Arrays;

@Route(path = "/user/register_code")
public class RegisterAndCodeLoginActivity extends BaseActivity<ActivityRegisterBinding, LoginViewModel> implements View.OnClickListener {

    /**
     * Read once from the intent in init; it decides the visible rows, the agreement check and the
     * type forwarded to the next screen.
     */
    private int accountType;
    /**
     * Sent with sendCode, third-party logins and the account hint, and shown after the '+' in
     * tvCountry.
     */
    private String countryCode;
    /**
     * Starts as the default code label and is forwarded to the code input screen as CountryRegion.
     */
    private String countryRegion;
    private String countryName;

    private GoogleSignInClient googleSignInClient;

    private void initListener(){
        binding.firstBinding.rlCountry.setOnClickListener(this);
        binding.firstBinding.ivAgree.setOnClickListener(this);
        binding.nextButton.setOnClickListener(this);
        bindThirdPartyButtons();
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        StatusBarUtil.fitToolbarStatusBarDark(this);
        initStatusBar();
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.googld_id))
                .requestEmail()
                .build();
        // Built before the type branches, so Google sign-in stays ready even where its row is
        // hidden.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // A value matching no branch, including the default 0, keeps the layout's title and
        // privacy row and leaves the third-party row visible.
        accountType = getIntent().getIntExtra("ACCOUNT_TYPE",0);
        // Shown first so that only the branches below that hide it take effect.
        binding.thirdLoginBinding.rootLayout.setVisibility(View.VISIBLE);
        // Code login hides the privacy row but keeps third-party login.
        if(accountType == ActionType.LOGIN.getType()){
            //验证码登录
            binding.firstBinding.tvName.setText(R.string.msg_code_login);
            binding.firstBinding.llPri.setVisibility(View.GONE);
        }else if(accountType == ActionType.RESET_PASSWORD.getType()){
            //忘记密码
            binding.firstBinding.tvName.setText(R.string.forget_password);
            binding.firstBinding.llPri.setVisibility(View.GONE);
            binding.thirdLoginBinding.rootLayout.setVisibility(View.GONE);
        }else if (accountType == ActionType.BIND_MOBILE.getType()){
            //绑定手机号
            binding.firstBinding.tvName.setText(R.string.bind_mobile_phone);
            binding.firstBinding.llPri.setVisibility(View.GONE);
            binding.thirdLoginBinding.rootLayout.setVisibility(View.GONE);
        } else if (accountType == ActionType.MODIFY_PASSWORD.getType()) {
            //修改密码
            binding.firstBinding.tvName.setText(R.string.modify_pwd);
            binding.firstBinding.llPri.setVisibility(View.GONE);
            binding.thirdLoginBinding.rootLayout.setVisibility(View.GONE);
        }
        //初始化国家编码
        countryCode = viewModel.getDefaultCountryCode(this);
        countryName = viewModel.getDefaultCountryName(this);
        // This comes from a separate label lookup, so it may differ from countryCode until a
        // country is picked.
        countryRegion = viewModel.getDefaultCountryCodeLabel(this);
        binding.firstBinding.tvCountry.setText(countryName+"+"+countryCode);
        String accountName = SharedPreferenceUtil.getInstance().get("AccountName", "");
        binding.firstBinding.etEmail.setText(accountName);
        binding.firstBinding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // The privacy line joins the tip, two linked titles and a separator. LinkMovementMethod is
        // set first so the links respond to taps.
        binding.firstBinding.tvPrivacy.setText(PartClickUtil.buildTwoLinkText(this,getResources().getString(R.string.thing_private_user_agree_tip)+" ",
                " "+getResources().getString(R.string.and)+" ",getResources().getString(R.string.user_agreement)
        ,getResources().getString(R.string.privacy_policy_title),getResources().getColor(R.color.titleColor)));
        initListener();
        // This also evaluates the next button once, so a restored account name counts before any
        // typing.
        bindInputWatchers();
        // A null message only stops the loading; the message text decides what happens next.
        viewModel.getCodeMessageLiveData().observe(this,this::onSendCodeResult);
        viewModel.updateAccountHint(binding.firstBinding.etEmail,countryCode);
        viewModel.getSendCodeFailedLiveData().observe(this,this::onLoadingChanged);
    }

    private void onLoadingChanged(Boolean sent_failed){
        // The value is not read; any failure emission only stops the button spinner.
        binding.nextButton.hideLoading();
    }

    private void onSendCodeResult(String message){
        hideLoadingDialog();
        //隐藏loading
        binding.nextButton.hideLoading();
        if(message != null){
            hideLoadingDialog();
            // Both markers are compared exactly, so a message with any other text is shown as a
            // warning.
            if("IS_EXISTS".equals(message)){
                //已注册,显示弹窗
                viewModel.showExitDialog(this);
            }else if(message.equals("success")){
                //启动输入验证码的页面
                ARouter.getInstance().build("/user/codeInput")
                        .withString("AccountName",binding.firstBinding.etEmail.getText())
                        .withString("CountryCode",countryCode)
                        .withInt("ACCOUNT_TYPE",accountType)
                        .withString("CountryRegion",countryRegion)
                        .navigation(this);
            }else{
                ToastUtil.showWarning(message);
            }
        }
    }

    private void onAccountInputChanged(String text) {
        // Only the account field is watched. The country text and the agreement are rechecked when
        // the account changes or the agreement is toggled.
        updateNextButtonState();
    }

    private void onFacebookLoginClick(View v){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null && accessToken.getToken() != null){
            // Here the country code, not the label, is passed. Without a current token the
            // Facebook flow starts and asks for read permissions.
            viewModel.loginWithFacebook(countryCode) ;
        }else{
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
        }
    }

    private void onGoogleLoginClick(View v){
        startGoogleSignIn();
    }

    private void bindThirdPartyButtons(){
        binding.thirdLoginBinding.rlFacebook.setOnClickListener(this::onFacebookLoginClick);
        binding.thirdLoginBinding.rlGoogle.setOnClickListener(this::onGoogleSignInClick);
        binding.thirdLoginBinding.rlLine.setOnClickListener(this::onGoogleLoginClick);
    }


    private void updateNextButtonState(){
        // The account counts as valid when StringUtil.isPhoneNumber accepts it or it contains '@'.
        // For example, "a@b" passes, while "abc" passes only if isPhoneNumber accepts it.
        boolean isPwd = StringUtil.isPhoneNumber(binding.firstBinding.etEmail.getText()) ||
                binding.firstBinding.etEmail.getText().contains("@");
        // Reset password needs a non-empty country text and a valid account. Every other type also
        // needs ivAgree to be in its selected state.
        if(accountType == ActionType.RESET_PASSWORD.getType()){
            //忘记密码不需要勾选协议
            binding.nextButton.setEnabled(!TextUtils.isEmpty(binding.firstBinding.tvCountry.getText())
                    && !TextUtils.isEmpty(binding.firstBinding.etEmail.getText()) && isPwd);
        }else {
            binding.nextButton.setEnabled(!TextUtils.isEmpty(binding.firstBinding.tvCountry.getText())
                    && !TextUtils.isEmpty(binding.firstBinding.etEmail.getText())
                    && isPwd
                    && binding.firstBinding.ivAgree.isSelected());
        }
    }

    private void startGoogleSignIn(){
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 300 is the value that onActivityResult checks for the Google result.
        startActivityForResult(signInIntent, 300);
    }

    private void onGoogleSignInClick(View v) {
        startGoogleSignIn();
    }

    private void bindInputWatchers() {
        updateNextButtonState();
        binding.firstBinding.etEmail.setOnTextChange(this::onAccountInputChanged);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled picker, keeps the current country and skips
        // Google handling.
        if(data== null){
            return;
        }
        if(requestCode == 200){
            //选择国家回调
            countryRegion = data.getStringExtra("CountryRegion");
            countryName = data.getStringExtra("CountryName");
            // Both countryRegion and countryCode take the CountryRegion extra, so after a pick
            // they hold the same value.
            countryCode = data.getStringExtra("CountryRegion");
            viewModel.updateAccountHint(binding.firstBinding.etEmail,countryCode);
            binding.firstBinding.tvCountry.setText(countryName+"+"+countryCode);
        }else if(requestCode == 300){
            //Google登录回调
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException on failure; the catch below shows the failure
                // toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account == null) {
                    ToastUtil.showMessageRes(R.string.login_failed);
                    return;
                }

                if (account.getIdToken() == null) {
                    ToastUtil.showMessageRes(R.string.login_failed);
                    return;
                }
                LgUtil.logDebug("firebaseAuthWithGoogle");
                // Only an account with a non-null ID token reaches the view model, together with
                // countryCode.
                viewModel.loginWithThirdParty(countryCode,account.getIdToken(),this);
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                LgUtil.logDebug("Google sign in failed");
                ToastUtil.showMessageRes(R.string.login_failed);
            }
        }

    }

    @Override
    public ActivityRegisterBinding createBinding(LayoutInflater inflater) {
        return ActivityRegisterBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rlCountry){
            ARouter.getInstance().build("/user/SelectCountryActivity").navigation(this,200);
        }else if(v.getId() == R.id.ivAgree){
            // The selected state of ivAgree serves as the agreement flag; toggling it rechecks the
            // next button.
            binding.firstBinding.ivAgree.setSelected(!binding.firstBinding.ivAgree.isSelected());
            updateNextButtonState();
        }else if(v.getId() == R.id.btnNext){
            //下一步发送验证码
            binding.nextButton.showLoading();
            viewModel.sendCode(binding.firstBinding.etEmail.getText(),countryCode,accountType,countryRegion);
        }
    }
}
