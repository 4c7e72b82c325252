/*
 * Settings screen opened through the "/user/setting" route. init asks the view model for the
 * user's time zone name and the country list and observes both. It also fills the sound and
 * language views from preferences, shows the cache size and wires the rows to one click handler.
 * The activity registers with TuyaApiManager so that a change to user data reloads the time zone,
 * and it unregisters in onDestroy. Choosing a different language stores the new code, opens the
 * flash route with type 1 and releases the HeartBeat instance.
 */
package com.solvivik.smart.user.settings.activity;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivitySettingBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.manager.DataCleanManager;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.accout.activity.AccountSecurityActivity;
import com.solvivik.smart.user.accout.activity.TimeZoneActivity;
import com.solvivik.smart.user.settings.viewmodel.SettingViewModel;
import com.solvivik.smart.user.user.activity.AboutAppActivity;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.utils.chat.HeartBeat;

import java.util.List;

/**
 * The activity is the click handler for the rows and the observer that TuyaApiManager calls when
 * user data changes.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
@Route(path = "/user/setting") //打开设置
public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel> implements View.OnClickListener, OnDataChangeObserver {
    /**
     * Language code read once in init, "en" when unset; onLanguageSelected compares the choice
     * against it to decide whether anything changes.
     */
    private String language;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.setting);
    }

    @Override
    public void init() {
        viewModel.loadTimeZone(TuyaApiManager.getInstance().getUser());
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
        language = SharedPreferenceUtil.getInstance().get("language", "en");
        // Any stored value other than "zh" is shown as English.
        if (language.equals("zh")){
            binding.tvLanguage.setText(getResources().getString(R.string.setting_language_china));
        } else {
            binding.tvLanguage.setText(getResources().getString(R.string.setting_language_english));
        }

        binding.llUpdate.setOnClickListener(this);
        binding.rlAbout.setOnClickListener(this);
        binding.llLanguage.setOnClickListener(this);
        binding.rlAppMsgPush.setOnClickListener(this);
        binding.rlCache.setOnClickListener(this);
        binding.llAccountSecurity.setOnClickListener(this);
        binding.llTimeZone.setOnClickListener(this);
        // The listener is attached before the stored value is applied below, so restoring a
        // checked state fires onSoundChanged, which writes the same value back.
        binding.cbSound.setOnCheckedChangeListener((buttonView, isCheck)->onSoundChanged(buttonView,isCheck));
        binding.rlNetDiagnostics.setOnClickListener(this);
        binding.rlSound.setOnClickListener(this);
        binding.btnLogout.setOnClickListener(this);

        //消息提示音
        binding.cbSound.setChecked(SharedPreferenceUtil.getInstance().get("sound", false));
        // LiveData hands its latest value to a new observer, so a name loaded by the call above
        // still reaches showAccount.
        viewModel.getTimeZoneName().observe(this,this::showAccount);
        //计算缓存
        try {
            long totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
            // A size of zero shows empty text instead of a formatted "0" size.
            binding.tvCache.setText(totalCacheSize == 0 ? "" : DataCleanManager.formatFileSize(totalCacheSize));
        } catch (Exception e) {
            // If sizing fails, the cache text keeps its layout default.
            e.printStackTrace();
        }
        //请求国家列表
        viewModel.loadCountryList(this);
        viewModel.getCountryList().observe(this,this::showCountryName);
    }

    private void onSoundChanged(CompoundButton buttonView, boolean isCheck) {
        // The box already holds isCheck, so this setChecked changes nothing and does not fire the
        // listener again.
        binding.cbSound.setChecked(isCheck);
        SharedPreferenceUtil.getInstance().put("sound", binding.cbSound.isChecked());
    }

    private void showAccount(String timeZone) {
        binding.tvTimeZone.setText(timeZone);
    }

    private void showCountryName(List<CountryBean> list) {
        User user = viewModel.getUser();
        // Without a user the area text stays unset.
        if (user == null) {
            return;
        }
        for (CountryBean bean : list) {
            // The first country whose phone code matches the user's wins; with no match the area
            // text is left unchanged.
            if (user.getPhoneCode().equals(bean.getPhoneCode())) {
                binding.tvArea.setText(bean.getCountryName());
                break;
            }
        }
    }

    @Override
    public ActivitySettingBinding createBinding(LayoutInflater inflater) {
        return ActivitySettingBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_sound) {
            // setChecked fires onSoundChanged, which also stores the new state before the explicit
            // put below.
            binding.cbSound.setChecked(!binding.cbSound.isChecked());
            SharedPreferenceUtil.getInstance().put("sound", binding.cbSound.isChecked());
        } else if (id == R.id.rl_app_msgPush || id == R.id.rl_about) {
            // 无操作
        } else if (id == R.id.rl_net_diagnostics) {
            Intent intent = new Intent(SettingActivity.this, NetworkDiagnosticActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_Cache) {
            showClearCacheDialog();
        } else if (id == R.id.llAccountSecurity) {//账号安全
            Intent intent = new Intent(this, AccountSecurityActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_logout) {  //退出登录
            viewModel.showLogoutDialog(this);
        } else if (id == R.id.llLanguage) {//语言
            showLanguageDialog();
        } else if (id == R.id.ll_time_zone) {//选择时区
            Intent intent = new Intent(this, TimeZoneActivity.class);
            startActivity(intent);
        } else if (id == R.id.llUpdate) {//关于app
            Intent intent = new Intent(this, AboutAppActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Decides by comparing the chosen label's text, not the index, with the two language strings.
     * Example: with "en" stored, picking the Chinese label opens the flash route with type 1,
     * stores "zh" and releases HeartBeat; picking the label of the current language only shows a
     * warning.
     */
    private void onLanguageSelected(int index, String language) {
        binding.tvLanguage.setText(language);
        if (getResources().getString(R.string.setting_language_china).contentEquals(binding.tvLanguage.getText())){
            if(this.language.equals("zh")){
                ToastUtil.showWarning(getResources().getString(R.string.setting_current_language_china));
            }else {
                ARouter.getInstance().build("/user/FlashActivity").withInt(Constant.type, 1).navigation();
                SharedPreferenceUtil.getInstance().put("language", "zh");
                HeartBeat.releaseInstance();
            }

        }else if (getResources().getString(R.string.setting_language_english).contentEquals(binding.tvLanguage.getText())){
            // Any stored code other than "zh" counts as English, so choosing English here is a
            // change only when "zh" is stored.
            if(this.language.equals("zh")){
                ARouter.getInstance().build("/user/FlashActivity").withInt(Constant.type, 1).navigation();
                SharedPreferenceUtil.getInstance().put("language", "en");
                HeartBeat.releaseInstance();
            }else {
                ToastUtil.showWarning(getResources().getString(R.string.setting_current_language_english));
            }
        }
    }

    private void showClearCacheDialog() {
        DialogUtil.showLargeConfirmDialog(this, getString(R.string.tip),
                getString(R.string.clear_cache), new DialogOnListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                DataCleanManager.clearAllCache(getBaseContext());
                // Matches how init displays an empty cache, as blank text.
                binding.tvCache.setText(String.valueOf(""));
            }
        });
    }

    private void showLanguageDialog() {
        DialogUtil.showCenterSelectDialog(this, getString(R.string.app_language), new String[]{getResources().getString(R.string.setting_language_china), getResources().getString(R.string.setting_language_english)},
                (index, language) -> onLanguageSelected(index, language));

    }

    @Override
    protected void onDestroy() {
        // Unregisters before destruction so TuyaApiManager stops calling back into a finished
        // activity.
        TuyaApiManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDataChanged() {
        // Reloads from the manager's current user, so the time zone text follows profile updates
        // made elsewhere.
        viewModel.loadTimeZone(TuyaApiManager.getInstance().getUser());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Base handling runs first, then the user is told the permission was refused.
        ToastUtil.showMessage(getString(R.string.permission_denied));
    }



    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }
}
