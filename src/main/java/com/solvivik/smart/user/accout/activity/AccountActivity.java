/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, temperature
 * unit and time zone, with links to account security. On start it asks the AccountViewModel to
 * update and then load user data. Click listeners, the remaining view-model observers and the
 * TuyaApiManager data-change callback are registered only after an update result reports success
 * with a non-null user. Avatar images arrive either through the picture library's onResult or
 * through onActivityResult, and both paths end in uploadAvatar. Gender, birthday and avatar are
 * always saved together through saveUserInfo, which takes the other values from the on-screen
 * labels and the avatarUrl field.
 */
package com.solvivik.smart.user.accout.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAccountBinding;
import com.solvivik.smart.apibean.AppUserinfoUpdateVo;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.MyFeUserInfoBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.accout.viewmodel.AccountViewModel;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/user/account")
public class AccountActivity extends BaseActivity<ActivityAccountBinding, AccountViewModel> implements View.OnClickListener, OnDataChangeObserver, OnResultCallbackListener<LocalMedia> {


    /**
     * One instance both launches camera or gallery picking and later turns request results into
     * file paths in onActivityResult.
     */
    private final SystemCameraManager cameraManager = new SystemCameraManager();

    /**
     * Last known avatar URL, set when an update succeeds and after an upload; every saveUserInfo
     * call resends it, so a gender or birthday edit keeps the current avatar.
     */
    private String avatarUrl;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.account);
    }

    @Override
    public void init() {
        // Read before any request so the lambda below can fall back to the stored nickname when
        // the server user has none.
        String nickName = SharedPreferenceUtil.getInstance().get(Constant.userNickName, "");
        // The request starts before its result is observed; LiveData hands a newly added observer
        // the latest value once the activity is active, so a result set in between still arrives.
        viewModel.updateUserInfo();
        viewModel.getUpdateResult().observe(this, success -> onUserInfoUpdated(nickName, success));
        viewModel.loadUserInfo();
        viewModel.getUserInfo().observe(this, userinfoBean -> showUserInfo(userinfoBean));

    }

    @Override
    public ActivityAccountBinding createBinding(LayoutInflater inflater) {
        return ActivityAccountBinding.inflate(inflater);
    }

    /**
     * Wires row clicks, the time zone, nickname, avatar-upload and temperature observers, and the
     * TuyaApiManager data-change callback. It runs from onUserInfoUpdated, so none of these are
     * active until an update succeeds with a non-null user, and each further success registers
     * them again.
     */
    private void initListener() {
        binding.rlNickname.setOnClickListener(this);
        binding.rlProfilePhoto.setOnClickListener(this);
        binding.rlTemperatureUnit.setOnClickListener(this);
        binding.rlTimeZone.setOnClickListener(this);
        binding.rlAccountAndSecurity.setOnClickListener(this);
        binding.rlSex.setOnClickListener(this);
        binding.rlBirthday.setOnClickListener(this);
        viewModel.getTimeZoneName().observe(this, string -> showTimeZone(string));
        viewModel.getNickName().observe(this, nickName -> showNickName(nickName));
        viewModel.getAvatarUploadResult().observe(this, avatarUrl -> onAvatarUploaded(avatarUrl));
        viewModel.getTempUnit().observe(this, temperatureUnit -> showTempUnit(temperatureUnit));
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
    }

    /**
     * 温度变化
     */
    private void showTempUnit(Integer temperatureUnit) {
        // -1 leaves the current label as is; any other value shows ℃ only when it equals the
        // Celsius type, otherwise ℉.
        if (temperatureUnit != -1) {
            binding.tvTemperatureUnit.setText(temperatureUnit == TempUnitEnum.Celsius.getType() ? "℃" : "℉");
        }
    }

    /**
     * 性别
     */
    private int getSelectedGender() {
        // Maps the gender label back to a code: the man string gives 1, the woman string gives 2,
        // and anything else gives 0, including the empty text that showUserInfo sets for gender 0.
        int sex = 0;
        if (getResources().getString(R.string.register_man).contentEquals(binding.tvSex.getText())) {
            sex = 1;
        } else if (getResources().getString(R.string.register_woman).contentEquals(binding.tvSex.getText())) {
            sex = 2;
        }
        return sex;
    }

    /**
     * 用户信息更新结果observer
     *
     * @param currentNickName 默认
     */
    private void onUserInfoUpdated(String currentNickName, Boolean success) {
        if (success) {
            User user = viewModel.getUser();
            if (user != null) {
                avatarUrl = user.getHeadPic();
                ImageLoader.getInstance().loadCircleImageWithPlaceholder(avatarUrl, binding.profilePhoto, R.drawable.icon_default_user_head_mifei);
                // Listeners are attached here rather than in init, so the rows do nothing until
                // the user data has been refreshed.
                initListener();
                // Nickname falls back in order: the server nickname, then the nickname stored at
                // init, then the email. For example, with an empty server nickname and an empty
                // stored nickname, the email is shown.
                binding.tvNickname.setText(TextUtils.isEmpty(user.getNickName()) ? TextUtils.isEmpty(currentNickName) ? user.getEmail() : currentNickName : user.getNickName());
                binding.tvAccount.setText(user.getUsername());
            }
        }
    }

    /**
     * 性别、生日
     */
    private void showUserInfo(MyFeUserInfoBean userinfoBeanData) {
        // Gender 0 clears the label, 1 shows the man string, and every other value shows the woman
        // string; getSelectedGender reads this label back when saving.
        if (userinfoBeanData.getGender() == 0L) {
            binding.tvSex.setText("");
        } else if (userinfoBeanData.getGender() == 1L) {
            binding.tvSex.setText(getResources().getString(R.string.register_man));
        } else {
            binding.tvSex.setText(getResources().getString(R.string.register_woman));
        }
        binding.tvBirthday.setText(DateUtils.formatDate(userinfoBeanData.getBirthday()));
        // onUserInfoUpdated also sets this label, so the text comes from whichever result arrives
        // last.
        binding.tvAccount.setText(userinfoBeanData.getUserName());
    }

    /**
     * 时区变化
     */
    private void showTimeZone(String timeZone) {
        binding.tvTimeZone.setText(timeZone);
    }

    /**
     * 昵称存在变化
     */
    private void showNickName(String nickName) {
        binding.tvNickname.setText(nickName);
    }

    /**
     * 头像变化
     */
    private void onAvatarUploaded(String url) {
        // The avatar that is shown and saved comes from the user held by TuyaApiManager, not from
        // the callback argument. The full profile is then resubmitted with the gender and birthday
        // currently on screen.
        avatarUrl = TuyaApiManager.getInstance().getUser().getHeadPic();
        ImageLoader.getInstance().loadCircleImageWithPlaceholder(avatarUrl, binding.profilePhoto, R.drawable.icon_default_user_head_mifei);
        saveUserInfo(getSelectedGender(), DateUtils.parseDate(binding.tvBirthday.getText().toString()), avatarUrl);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // After the base class reports granted permissions, this offers camera and album; the
        // choice goes to onGrantedPhotoSourceSelected.
        DialogUtil.showCenterSelectDialog(AccountActivity.this, getString(R.string.select_picture), new String[]{getString(R.string.camera), getString(R.string.album)}, (position, name) -> onGrantedPhotoSourceSelected(position, name));
    }

    /**
     * Closing the picture picker without a choice changes nothing.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Denial only shows a toast; no picker opens.
        ToastUtil.showMessage(getString(R.string.permission_denied));
    }


    private void onGrantedPhotoSourceSelected(int position, String name) {
        // Position 0 is the first dialog entry, labelled camera. It calls selectPicture with this
        // activity as the result listener, so the image comes back through onResult. Any other
        // position calls pickImage.
        if (position == 0) {
            cameraManager.selectPicture(AccountActivity.this, this);
        } else {
            cameraManager.pickImage(AccountActivity.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1, 2 and 3 each end in uploadAvatar once a path is found; other codes are
        // ignored.
        switch (requestCode) {
            case 1:
                // picture selected
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Resolves the content URI to a file path through the MediaStore DATA column;
                    // the cursor is closed whether or not a row was found.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String picturePath = cursor.getString(columnIndex);

                        // An empty or null DATA value uploads nothing.
                        if (!TextUtils.isEmpty(picturePath)) {
                            viewModel.uploadAvatar(picturePath);
                        }
                    }
                    cursor.close();
                }
                break;

            case 2:
                // The camera manager turns the result code into an image path; an empty path means
                // nothing is uploaded.
                String imagePath = cameraManager.getImagePath(AccountActivity.this, resultCode);
                if (!TextUtils.isEmpty(imagePath)) {
                    viewModel.uploadAvatar(imagePath);
                }
                break;

            case 3:
                // The result code is handed to getImageFile, and the returned file's path is
                // uploaded as is.
                File cameraFile = cameraManager.getImageFile(resultCode);
                viewModel.uploadAvatar(cameraFile.getPath());

                break;
        }
    }


    /**
     * Handles the dialog opened by showPhotoSourceDialog and routes choices the same way as
     * onGrantedPhotoSourceSelected.
     */
    private void onPhotoSourceSelected(int position, String name) {
        if (position == 0) {
            cameraManager.selectPicture(AccountActivity.this, this);
        } else {
            cameraManager.pickImage(AccountActivity.this);
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_nickname) {  // 修改昵称
            // Opens a text dialog prefilled with the TuyaApiManager user's nickname; the entered
            // text goes to onNickNameEdited.
            DialogUtil.showSimpleMessageDialog(AccountActivity.this, getString(R.string.edit_nickname), null, getString(R.string.nickname), TuyaApiManager.getInstance().getUser().getNickName(), s -> onNickNameEdited(s));
        } else if (v.getId() == R.id.rl_profile_photo) {  // 头像
            String[] permissions;
            // On API 33 and up, image access uses READ_MEDIA_IMAGES; older versions ask for
            // storage read and write. Both sets include CAMERA because the dialog offers taking a
            // photo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA
                };
            } else {
                // Android 12 及以下权限
                permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
            }

            // Once the permissions are granted, the callback opens the camera and album dialog.
            PermissionUtils.getInstance().requestPermissions(
                    AccountActivity.this,
                    () -> showPhotoSourceDialog(),
                    permissions);
        } else if (v.getId() == R.id.rl_temperature_unit) {  // 温度单位
            showTempUnitDialog();
        } else if (v.getId() == R.id.rl_time_zone) {  // 时区
            startActivity(new Intent(AccountActivity.this, TimeZoneActivity.class));
        } else if (v.getId() == R.id.rl_account_and_security) {  // 账户和安全
            startActivity(new Intent(AccountActivity.this, AccountSecurityActivity.class));
        } else if (v.getId() == R.id.rl_sex) {  // 性别

            showGenderDialog();
        } else if (v.getId() == R.id.rl_birthday) {  // 生日
            showBirthdayPicker();
        }
    }

    /**
     * 修改昵称回调
     */
    private void onNickNameEdited(String nick) {
        // The label changes through the nickname observer set in initListener, not here.
        viewModel.updateNickName(nick);
    }

    /**
     * 头像图片选择dialog，先权限申请。
     */
    private void showPhotoSourceDialog() {
        DialogUtil.showCenterSelectDialog(this, getString(R.string.select_picture), new String[]{getString(R.string.camera), getString(R.string.album)}, (position, name) -> onPhotoSourceSelected(position, name));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback added in initListener, so TuyaApiManager stops calling
        // onDataChanged on this destroyed activity.
        TuyaApiManager.getInstance().removeListener(this);
    }

    @Override
    public void onDataChanged() {
        // Pushes the manager's current user into the view model whenever the manager reports a
        // change.
        viewModel.refreshUser(TuyaApiManager.getInstance().getUser());
    }

    /**
     * 温度弹框选择
     */
    private void showTempUnitDialog() {
        // The order fixes the index passed on: 0 for ℃, 1 for ℉.
        String[] values = new String[]{"℃", "℉"};
        DialogUtil.showCenterSelectDialog(this, getString(R.string.temperature_unit), values, (pos, value) -> onTempUnitSelected(pos, value));

    }

    /**
     * 温度弹框回调
     */
    private void onTempUnitSelected(int pos, String value) {
        // Only the index is used; for example, picking ℉ sends 1.
        viewModel.setTemperatureUnit(pos);
    }

    /**
     * 时间选择器回调
     */
    private void onBirthdaySelected(SimpleDateFormat simpleDateFormat, Date date, View view) {
        // Formats with the picker's yyyy-MM-dd pattern and shows the result; DateUtils.parseDate
        // then turns the same text into the long that is saved with the on-screen gender and the
        // current avatar.
        String dateStr = simpleDateFormat.format(date);
        binding.tvBirthday.setText(dateStr);
        saveUserInfo(getSelectedGender(), DateUtils.parseDate(dateStr), avatarUrl);
    }


    /**
     * 更新个人信息
     */
    private void saveUserInfo(int sex, long birthday, String url) {
        // Gender, birthday and avatar are always sent together, so each caller passes the current
        // values of the fields it is not changing.
        AppUserinfoUpdateVo userinfoUpdateVo = new AppUserinfoUpdateVo();
        userinfoUpdateVo.setGender(sex);
        userinfoUpdateVo.setBirthday(birthday);
        userinfoUpdateVo.setAvatar(url);
        viewModel.editUser(userinfoUpdateVo);
    }

    /**
     * 性别弹框选择
     */
    private void showGenderDialog() {
        String male = getResources().getString(R.string.register_man);
        String female = getResources().getString(R.string.register_woman);
        // Man first, woman second; onGenderSelected writes the chosen text to the label, and
        // getSelectedGender turns it into 1 or 2.
        String[] values = new String[]{male, female};
        DialogUtil.showCenterSelectDialog(this, getString(R.string.register_gender), values, (pos, value) -> onGenderSelected(pos, value));
    }

    /**
     * 性别弹框回调
     */
    private void onGenderSelected(int pos, String value) {
        // The label is set before saving because getSelectedGender reads the gender from it.
        binding.tvSex.setText(value);
        saveUserInfo(getSelectedGender(), DateUtils.parseDate(binding.tvBirthday.getText().toString()), avatarUrl);
    }

    /**
     * 生日弹框选择
     */
    @SuppressLint("SimpleDateFormat")
    private void showBirthdayPicker() {

        // This format matches the label text that onBirthdaySelected writes and that the other
        // handlers parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from 1 January 1900 to the current date from DateUtils, and
        // the wheel starts on yesterday.
        startDate.set(1900, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(DateUtils.getCurrentYear(), DateUtils.getMonth(), DateUtils.getDayOfMonth());

        selectedDate.setTime(DateUtils.getYesterday());

        TimePickerBuilder pvTime = new TimePickerBuilder(this, (date, v) -> onBirthdaySelected(sdf, date, v));
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate, endDate);
        // Only the year, month and day wheels are shown; the hour, minute and second labels below
        // are set, but their wheels stay hidden.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setLabel(getString(R.string.year_unit), getString(R.string.month_unit), getString(R.string.day_unit),
                getString(R.string.hour_unit), getString(R.string.minute_unit), getString(R.string.second_time_unit));
        pvTime.isCyclic(false);
        // 选择器样式
        pvTime.setCancelColor(getResources().getColor(R.color.titleColor));
        pvTime.setSubmitColor(getResources().getColor(R.color.titleColor));
        // Translucent white divider in ARGB form, alpha 0x33.
        pvTime.setDividerColor(0x33FFFFFF);
        pvTime.isCenterLabel(false);
        pvTime.setBgColor(getResources().getColor(R.color.main_bg));
        pvTime.setTitleBgColor(getResources().getColor(R.color.app_bar_bg));
        pvTime.setTextColorOut(getResources().getColor(R.color.summaryColor));
        pvTime.setTextColorCenter(getResources().getColor(R.color.titleColor));

        pvTime.setCancelText(getString(R.string.xpopup_cancel));
        pvTime.setSubmitText(getString(R.string.xpopup_ok));
        pvTime.build().show();
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // A null or empty selection does nothing. Only the first item is uploaded, and only when
        // its real path is non-empty.
        if (result == null || result.size() == 0) {
            return;
        }
        LocalMedia media = result.get(0);
        String path = media.getRealPath();
        if (!TextUtils.isEmpty(path)) {
            viewModel.uploadAvatar(path);
        }

    }


}
