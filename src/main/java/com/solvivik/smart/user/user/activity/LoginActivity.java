/*
 * Runs the password sign-in screen. init must run first: it restores the saved account name and
 * the default country, attaches the watchers and observers, and builds the Google sign-in client.
 * Two length checks decide when the login button is enabled. Credentials or a third-party token go
 * to LoginViewModel. When the view model publishes a user, push registration and a menu load
 * follow, and the menu result opens the home screen. Results from the country picker (request 200)
 * and from Google sign-in (300) come back through onActivityResult, which updates the region sent
 * with every later login call.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityLoginBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.um.PushHelper;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.Arrays;

/**
 * 登录
 */
@Route(path = "/user/login")
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> implements View.OnClickListener {

    /**
     * Used only for display in countryText; it is reset together with countryRegion when a country
     * is picked.
     */
    private String countryName;
    /**
     * Sent with every login call (password, Facebook, Google) and shown after the '+' in
     * countryText.
     */
    private String countryRegion;
    /**
     * Both flags start false; the text watchers and the saved account name at start change them.
     * The login button is enabled only while both are true.
     */
    private boolean passwordValid = false;
    private boolean accountValid = false;

    /**
     * Created in init; startGoogleSignIn depends on it, so Google sign-in works only after init
     * has run.
     */
    private GoogleSignInClient googleSignInClient;


    /**
     * The observers follow this activity's lifecycle. A user emission leads to a menu load, and
     * the menu emission then completes the login.
     */
    private void initListener(){
        binding.countryLayout.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this::onLoginClick);
        binding.retPasswordText.setOnClickListener(this::onResetPasswordClick);
        viewModel.getUserLiveData().observe(this,this::onUserChanged);
        viewModel.getMenuLoadedLiveData().observe(this,this::onLoginSuccess);
        bindThirdPartyButtons();
    }

    /**
     * A null user means the login failed, so only the button spinner stops. Any other user starts
     * push registration and then the menu load, whose result reaches onLoginSuccess.
     */
    private void onUserChanged(User user) {
        if(user == null){
            binding.loginButton.hideLoading();
        }else{
            registerPush();
            viewModel.loadAppMenus();
        }
    }

    /**
     * 在子线程注册推送
     */
    private void registerPush(){
        // 只在主进程初始化推送
        if (PushHelper.isMainProcess(this)) {
            // initPush runs on a new thread so it does not run on the main thread, and it receives
            // the application context.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.initPush(getApplicationContext());
                }
            }).start();
        }
    }


    private void bindInputWatchers() {
        binding.countEdit.setOnTextChange(this::onAccountChanged);
        binding.pwdEdit.setOnTextChange(this::onPasswordChanged);
    }

    private void onAccountChanged(String text) {
        // There is no upper bound and no digit check: 10 characters keep the flag false, while 11
        // or more make it true.
        accountValid = text.length() >= 11;
        updateLoginButton();
    }

    private void onPasswordChanged(String text) {
        // The range is inclusive. For example, 5 characters give false, 6 give true, 20 give true
        // and 21 give false.
        passwordValid = text.length() >= 6 && text.length() <= 20;
        updateLoginButton();
    }

    /**
     * The enabled button already implies both lengths were met, but the empty checks still stop a
     * call with blank fields. The fourth login argument is passed as null.
     */
    private void onLoginClick(View v) {
        //判断非空
        if(TextUtils.isEmpty(binding.countEdit.getText())){
            ToastUtil.showErrorRes(R.string.please_input_account);
            return;
        }
        if(TextUtils.isEmpty(binding.pwdEdit.getText())){
            ToastUtil.showErrorRes(R.string.please_input_password);
            return;
        }
        // This spinner is hidden only when onUserChanged receives a null user; on success the
        // activity is finished instead.
        binding.loginButton.showLoading();
        viewModel.login(binding.countEdit.getText(),countryRegion,binding.pwdEdit.getText(),null,this);
    }

    private void onResetPasswordClick(View v) {
        // Reuses the code screen with ACCOUNT_TYPE set to RESET_PASSWORD. There, that type hides
        // the third-party row and drops the agreement requirement.
        ARouter.getInstance()
                .build("/user/register_code")
                .withInt("ACCOUNT_TYPE",ActionType.RESET_PASSWORD.getType())
                .navigation(this);
    }


    private void onFacebookLoginClick(View v){
        // A current token with a non-null value goes straight to the view model with the selected
        // region. Otherwise the Facebook login flow starts and asks for the two read permissions.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null && accessToken.getToken() != null){
            viewModel.loginWithFacebook(countryRegion);
        }else{
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
        }
    }

    private void onGoogleLoginClick(View v){
        startGoogleSignIn();
    }

    private void startGoogleSignIn(){
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 300 is the value that onActivityResult checks for the Google result.
        startActivityForResult(signInIntent, 300);
    }

    private void bindThirdPartyButtons(){
        binding.thirdLoginBinding.rlFacebook.setOnClickListener(this::onFacebookLoginClick);
        binding.thirdLoginBinding.rlGoogle.setOnClickListener(this::onGoogleSignInClick);
        binding.thirdLoginBinding.rlLine.setOnClickListener(this::onGoogleLoginClick);
    }

    /**
     * 检查Google server client ID的格式
     */
    private void checkGoogleClientId(){
            // The check only logs a warning. init still builds the sign-in options with this same
            // string whatever the result.
            String serverClientId = getString(R.string.googld_id);

        if (!serverClientId.trim().endsWith(".apps.googleusercontent.com")) {
            String message = "Invalid server client ID in strings.xml, must end with " + ".apps.googleusercontent.com";

            Log.w("googld_id", message);
        }
    }

    /**
     * The Boolean value is not read, so any emission counts as success. The order is: notify
     * ThingWrapper, open home with the user, then finish every activity, this one included.
     */
    private void onLoginSuccess(Boolean menuLoaded ){
        //登录成功
        ThingWrapper.onLogin();
        NavigationUtil.openHomeActivity(viewModel.getUser());
        AppManager.getInstance().finishAllActivities();
    }




    private void onGoogleSignInClick(View v) {
        startGoogleSignIn();
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        StatusBarUtil.fitToolbarStatusBarDark(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        String accountName = SharedPreferenceUtil.getInstance().get("AccountName", "");
        binding.countEdit.setText(accountName);
        // The region takes the view model's default code, the same value later shown after the
        // '+'.
        countryRegion = viewModel.getDefaultCountryCode(this);
        countryName = viewModel.getDefaultCountryName(this);
        // Both flags are still false here, so the button starts disabled. The saved account name
        // was set above, before any watcher was attached, so it is checked once they are bound.
        binding.loginButton.setEnabled(passwordValid && accountValid);
        bindInputWatchers();
        // For example, a restored 11-digit phone number sets accountValid to true, but the button
        // stays disabled until a valid password is typed.
        onAccountChanged(accountName);
        initListener();
        binding.countryText.setText(countryName+"+"+countryRegion);
        initStatusBar();
        checkGoogleClientId();
        // configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.googld_id))
                .requestEmail()
                .build();
        // The client requests an ID token and the email. onActivityResult needs that token and
        // rejects an account without one.
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        viewModel.updateAccountHint(binding.countEdit,countryRegion);
    }

    public void updateLoginButton() {
        // Called by both watchers after each text change, so the button always reflects the latest
        // pair of flags.
        binding.loginButton.setEnabled(passwordValid && accountValid);
    }

    @Override
    public ActivityLoginBinding createBinding(LayoutInflater inflater) {
        return ActivityLoginBinding.inflate(inflater);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled picker, leaves the previous country and skips
        // Google handling.
        if(data == null){
            return;
        }
        if(requestCode == 200){
            //选择国家回调
            countryRegion = data.getStringExtra("CountryRegion");
            countryName = data.getStringExtra("CountryName");
            binding.countryText.setText(countryName+"+"+countryRegion);
            viewModel.updateAccountHint(binding.countEdit,countryRegion);
        }else if(requestCode == 300){
            //Google登录回调
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed; the catch below shows the
                // failure toast.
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
                // Only a non-null ID token reaches the view model, together with the currently
                // selected region.
                viewModel.loginWithThirdParty(countryRegion,account.getIdToken(),this);
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                LgUtil.logDebug("Google sign in failed");
                ToastUtil.showMessageRes(R.string.login_failed);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the view with id rlCountry is handled here. It opens the picker under request 200,
        // which onActivityResult handles.
        if(v.getId() == R.id.rlCountry){
            ARouter.getInstance().build("/user/SelectCountryActivity").navigation(this,200);
        }
    }
}
