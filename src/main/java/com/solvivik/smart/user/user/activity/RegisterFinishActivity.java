/*
 * Final sign-up screen that collects a nickname, sex and birthday and then either registers the
 * account or resets its password, using the account, country code, code and password passed in by
 * the calling screen. The view model publishes a user, after which the screen saves a UserBean
 * built from the form, syncs it and starts loading the app menus. Finishing that menu load opens
 * the home screen. Every code message from the view model stops the button's loading spinner, and
 * the "IS_EXISTS" message also offers to go to login.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityRegisterFinishBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.user.utils.NumberPickerUtils;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/user/registerFinish")
public class RegisterFinishActivity extends BaseActivity<ActivityRegisterFinishBinding, LoginViewModel> {

    /**
     * Read from the "ACCOUNT_TYPE" extra (default 0); only a match with ActionType.RESET_PASSWORD
     * makes the finish button reset the password instead of registering.
     */
    private int accountType;
    /**
     * Decimal string of the long returned by DateUtils.parseChineseDate; it stays null until the
     * pickers report a date, and is then stored as null in the UserBean.
     */
    private String birthday;

    private void initData() {
        // Sets the starting state, because the text-change listener only reacts to later edits.
        binding.btnFinish.setEnabled(!TextUtils.isEmpty(binding.userName.getText()));
        binding.userName.setOnTextChange((text) -> updateNextButton(text));
        // The emitted value is not inspected, so any update opens home with the SDK's current
        // user.
        viewModel.getMenuLoadedLiveData().observe(this, success -> {
            NavigationUtil.openHomeActivity(ThingHomeSdk.getUserInstance().getUser());
        });
    }

    private void submitRegister(String accountName, String countryCode, String code, String password, View v) {
        binding.btnFinish.showLoading();
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            // Reset also gets this activity as its last argument, which register does not take.
            viewModel.resetPassword(accountName, countryCode, code, password, RegisterFinishActivity.this);
        } else {
            viewModel.register(accountName, countryCode, code, password);
        }
    }

    private void initListeners() {
        // Male is selected by default, so a sex is always chosen; saveUserAndEnter maps a selected
        // male row to 1 and anything else to 2.
        updateSexSelection(true);
        binding.rlFemale.setOnClickListener(this::onFemaleClick);
        binding.rlMale.setOnClickListener(this::onMaleClick);
        initBirthdayPicker();
    }
    private void initBirthdayPicker() {
        NumberPickerUtils.bindPickers(
                this,
                binding.yearPicker,
                binding.monthPicker,
                binding.dayPicker,
                this::onBirthdaySelected
        );
    }
    private void onLoginSuccess(User user) {
        // The wrapper is told about the login before the profile is saved and synced.
        ThingWrapper.onLogin();
        saveUserAndEnter(user, RegisterFinishActivity.this);
    }
    private void handleRegisterResult(String accountName, String codeMessage) {
        // Only the exact "IS_EXISTS" message opens the dialog; every message still reaches
        // onRegisterError through the second observer.
        if (codeMessage.equals("IS_EXISTS")) {
            DialogUtil.showLargeConfirmDialog(RegisterFinishActivity.this,
                    getString(R.string.tip),
                    getString(R.string.account_is_exit),
                    new DialogOnListener() {
                        @Override
                        public void onConfirm() {
                            // Sends the user to the login route with the account name filled in;
                            // cancelling only closes the dialog.
                            ARouter.getInstance().build("/user/login")
                                    .withString("AccountName", accountName)
                                    .navigation(RegisterFinishActivity.this);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }
    private void updateNextButton(String text) {
        binding.btnFinish.setEnabled(!TextUtils.isEmpty(text));
    }
    private void onMaleClick(View v) {
        updateSexSelection(true);
    }


    /**
     * Runs for each user the view model publishes; with a null user it only stops the spinner. The
     * menu load started here is what later opens home through the observer in initData.
     */
    private void saveUserAndEnter(User user, Context context) {
        binding.btnFinish.hideLoading();

        if (user == null) {
            binding.btnFinish.hideLoading();
            return;
        }

        viewModel.loadAppMenus();

        UserBean userBean = new UserBean();
        userBean.setSex(binding.rlMale.isSelected() ? 1 : 2);
        userBean.setNickName(binding.userName.getText());
        userBean.setBirthday(birthday);
        userBean.setTyUid(user.getUid());
        // Email is preferred as the contact; an empty email falls back to the mobile number.
        userBean.setMobile(!TextUtils.isEmpty(user.getEmail()) ? user.getEmail() : user.getMobile());
        userBean.setRegionCode(user.getPhoneCode());

        // Nickname, uid and the whole bean are kept in preferences before the sync request is
        // sent.
        SharedPreferenceUtil.getInstance().put(Constant.userNickName, binding.userName.getText());
        SharedPreferenceUtil.getInstance().put(Constant.uid, user.getUid());
        SharedPreferenceUtil.getInstance().put(Constant.registerUserBean, userBean);

        viewModel.syncUserInfo(userBean, context);
    }

    /**
     * Keeps exactly one of the two rows selected and gives the selected row white text, the other
     * dark text.
     */
    private void updateSexSelection(boolean isMale) {
        binding.rlMale.setSelected(isMale);
        binding.rlFemale.setSelected(!isMale);
        binding.tvMale.setTextColor(getResources().getColor(isMale ? R.color.white : R.color.color_333333));
        binding.tvFemale.setTextColor(getResources().getColor(!isMale ? R.color.white : R.color.color_333333));
    }

    private void onRegisterError(String errorMessage) {
        binding.btnFinish.hideLoading();
    }

    private void onFemaleClick(View v) {
        updateSexSelection(false);
    }

    private void onBirthdaySelected(String birthdayString) {
        // Converts the picker's date text to a long so it can be stored as a string.
        long time = DateUtils.parseChineseDate(birthdayString);
        birthday = String.valueOf(time);
    }


    @Override
    public ActivityRegisterFinishBinding createBinding(LayoutInflater inflater) {
        return ActivityRegisterFinishBinding.inflate(inflater);
    }

    @Override
    public void init() {
        StatusBarUtil.fitToolbarStatusBarDark(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        initStatusBar();

        // Missing string extras come back as null and a missing account type as 0.
        Intent intent = getIntent();
        String countryCode = intent.getStringExtra("CountryCode");
        String accountName = intent.getStringExtra("AccountName");
        String code = intent.getStringExtra("code");
        String password = intent.getStringExtra("reset_password");
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 0);

        initData();

        binding.btnFinish.setOnClickListener(v -> {
            submitRegister(accountName, countryCode, code, password, v);
        });

        viewModel.getUserLiveData().observe(this, this::onLoginSuccess);
        // Both observers watch the same live data, so each message is checked for "IS_EXISTS" and
        // also hides the loading state.
        viewModel.getCodeMessageLiveData().observe(this, codeMessage -> handleRegisterResult(accountName, codeMessage));
        viewModel.getCodeMessageLiveData().observe(this, this::onRegisterError);

        initListeners();
    }

    @Override
    public String getToolBarTitle() {
        // No toolbar title is shown on this screen.
        return null;
    }
}
