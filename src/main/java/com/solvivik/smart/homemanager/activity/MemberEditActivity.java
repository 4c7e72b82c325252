/*
 * Shows one home member's avatar, linked account, name and role from the launch extras, and
 * decides which rows respond to taps by comparing the viewer's account role with the member's
 * role. init reads the extras, seeds MemberEditViewModel, wires clicks for each role pair and
 * subscribes to the view model's result LiveData; each true value repaints name, avatar and role
 * from the view model. Renaming and removal are handed to view model dialogs. The avatar path runs
 * from a permission request to a camera-or-album dialog, then through SystemCameraManager capture
 * or pick and crop, and ends in viewModel.uploadAvatar, reached either from onActivityResult or
 * from the onResult picker callback.
 */
package com.solvivik.smart.homemanager.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityMemberEditBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.homemanager.viewmodel.MemberEditViewModel;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 成员编辑页面
 */
public class MemberEditActivity extends BaseActivity<ActivityMemberEditBinding, MemberEditViewModel> implements View.OnClickListener,
        OnResultCallbackListener<LocalMedia> {

    /**
     * The only camera manager here, used by the picture-source handlers and by onActivityResult,
     * so capture, crop and the cropped file all go through the same instance.
     */
    private final SystemCameraManager cameraManager = new SystemCameraManager(); //相机管理器

    @Override
    public String getToolBarTitle() {
        return getString(R.string.family_member_information);
    }

    @Override
    public void init() {
        // Both roles arrive as int extras and are widened to long. A missing extra reads as -1,
        // and the branches below compare it like any other value: for example, when both are
        // missing, accountRole == role is true.
        long role = getIntent().getIntExtra(Constant.role, -1);
        long accountRole = getIntent().getIntExtra(Constant.accountRole, -1);
        long memberId = getIntent().getLongExtra(Constant.memberId, -1L);
        String memberAccount = getIntent().getStringExtra(Constant.memberAccount);
        String userid = getIntent().getStringExtra(Constant.memberUid);
        String memberHead = getIntent().getStringExtra(Constant.memberHead);
        String memberName = getIntent().getStringExtra(Constant.memberName);
        // Seeds the view model with id, role and name; showMemberInfo later reads name and role
        // back from it.
        viewModel.setMemberInfo(memberId, role, memberName);

        binding.roleView.ivRightArrow.setVisibility(View.GONE);
        viewModel.setAvatar(memberHead);
        // 关联账号
        binding.accountView.tvTitle.setText(R.string.associated_account_number);
        binding.accountView.tvSubTitle.setText(memberAccount);
        binding.accountView.ivRightArrow.setVisibility(View.GONE);
        // Gives the subtitle a 5 dp right gap because its arrow is hidden; several rows below
        // repeat this pattern.
        binding.accountView.tvSubTitle.setPadding(0, 0, DpUtils.dp2px(5.0F), 0);

        // 加载成员头像
        ImageLoader.getInstance().loadCircleImageWithPlaceholder(memberHead,
                binding.ivProfilePhoto, R.drawable.icon_default_user_head_mifei);

        // 设置名称
        binding.memberNameView.tvTitle.setText(R.string.name);
        binding.memberNameView.tvSubTitle.setText(memberName);
        // 设置角色 标题
        binding.roleView.tvTitle.setText(R.string.family_role);
        // 不能点击更换头像
        binding.llHeader.setClickable(false);
        // 不显示头像箭头
        binding.ivHeaderArrow.setVisibility(View.GONE);

        binding.roleView.tvSubTitle.setText(viewModel.getRoleName(role));

        // The user may be null, and so may userid; either makes the check below treat the member
        // as someone other than the current user.
        User user = ThingHomeSdk.getUserInstance().getUser();
        // Role pairs are tested in order and the first match wins. Viewer 0 may rename only
        // themself. Viewer 2 may change the role and name of members with role 0 or 1. Equal
        // roles, or viewer 1 with member 2, make every row read-only and hide removal. Viewer 1
        // with member 0 may rename and keeps the remove button. Any other pair keeps the layout's
        // defaults.
        if (accountRole == 0) {
            // 当前账号角色为 0，成员是当前用户时可以修改自己的名称
            if (user != null && null != userid && userid.equals(user.getUid())) {
                binding.memberNameView.getRoot().setClickable(true);
                binding.memberNameView.getRoot().setOnClickListener(this);
                binding.memberNameView.ivRightArrow.setVisibility(View.GONE);
            } else {
                binding.memberNameView.getRoot().setClickable(false);
                binding.memberNameView.ivRightArrow.setVisibility(View.GONE);
                binding.memberNameView.tvSubTitle.setPadding(0, 0, DpUtils.dp2px(5.0F), 0);
            }
            binding.tvRemove.setVisibility(View.GONE);
            binding.roleView.getRoot().setClickable(false);
            binding.roleView.ivRightArrow.setVisibility(View.GONE);
            binding.roleView.tvSubTitle.setPadding(0, 0, DpUtils.dp2px(5.0F), 0);
        } else if (accountRole == 2 && (role == 0 || role == 1)) {
            // Only this branch attaches a click listener to roleView; like the last branch, it
            // leaves the remove button visible.
            binding.roleView.getRoot().setOnClickListener(this);
            binding.memberNameView.getRoot().setOnClickListener(this);
        } else if (accountRole == role || (accountRole == 1 && role == 2)) {
            binding.memberNameView.getRoot().setClickable(false);
            binding.memberNameView.ivRightArrow.setVisibility(View.GONE);
            binding.memberNameView.tvSubTitle.setPadding(0, 0, DpUtils.dp2px(5.0F), 0);

            binding.roleView.tvSubTitle.setPadding(0, 0, DpUtils.dp2px(5.0F), 0);
            binding.roleView.getRoot().setClickable(false);
            binding.roleView.ivRightArrow.setVisibility(View.GONE);
            binding.tvRemove.setVisibility(View.GONE);
        } else if (accountRole == 1 && role == 0) {
            binding.roleView.getRoot().setClickable(false);
            binding.roleView.ivRightArrow.setVisibility(View.GONE);
            binding.roleView.tvSubTitle.setPadding(0, 0, DpUtils.dp2px(5.0F), 0);

            binding.memberNameView.getRoot().setOnClickListener(this);
        }

        // Runs after the launch values are shown, so any later true result from the view model
        // overwrites them.
        initListener();
    }


    private void initListener() {
        viewModel.getResultLiveData().observe(this, this::showMemberInfo);
        // The listener is attached for every role pair, but branches that set tvRemove to GONE
        // leave it with nothing to tap.
        binding.tvRemove.setOnClickListener(this);

    }

    @NonNull
    @Override
    public ActivityMemberEditBinding createBinding(@NonNull LayoutInflater inflater) {
        return ActivityMemberEditBinding.inflate(inflater);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three request codes form one chain. Code 1 with RESULT_OK sends the returned image
        // URI to startCrop. Code 2 passes the result code to handleCameraResult. Code 3 asks
        // getImageFile for the output file and uploads its path. Codes 2 and 3 forward resultCode
        // to the camera manager instead of checking it here.
        switch (requestCode) {
            case 3:
                File file = cameraManager.getImageFile(resultCode);
                viewModel.uploadAvatar(file.getPath());
                break;
            case 2:
                cameraManager.handleCameraResult(this, resultCode);
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    cameraManager.startCrop(this, data.getData(), false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llHeader) {
            // Below API 33 (TIRAMISU) the request asks for storage read and write plus camera;
            // from 33 on, READ_MEDIA_IMAGES and camera are requested instead.
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.TIRAMISU){
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA
                };
            }
            // Passes PermissionUtils a callback that opens the picture-source dialog.
            PermissionUtils.getInstance().requestPermissions(this, () -> {
                        showPictureDialog();
                    },
                    permissions);
        } else if (view.getId() == R.id.memberNameView) {
            // Uses the name currently on screen, which may be one refreshed by showMemberInfo
            // rather than the launch extra.
            viewModel.showEditNameDialog(this, binding.memberNameView.tvSubTitle.getText().toString());
        } else if (view.getId() == R.id.roleView) {

        } else if (view.getId() == R.id.tvRemove) {
            viewModel.showDeleteMemberDialog(this);
        }
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Only the first selected item is used. A null or empty list, or a blank real path,
        // returns without uploading.
        if (result == null || result.size() == 0) {
            return;
        }
        LocalMedia localMedia = result.get(0);
        String path = localMedia.getRealPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        viewModel.uploadAvatar(path);
    }

    @Override
    public void onCancel() {

    }

    /**
     * A false value changes nothing. On true, name, avatar and role are all re-read from the view
     * model, so after an edit the view model, not the intent, supplies what is shown.
     */
    private void showMemberInfo(Boolean loaded) {
        if (loaded) {
            binding.memberNameView.tvSubTitle.setText(viewModel.getMemberName());
            ImageLoader.getInstance().loadCircleImageWithPlaceholder(
                    viewModel.getAvatar(), binding.ivProfilePhoto, R.drawable.icon_default_user_head_mifei);
            binding.roleView.tvSubTitle.setText(viewModel.getRoleName(viewModel.getRole()));
        }
    }

    private void showPictureDialog() {
        DialogUtil.showCenterSelectDialog(this, getString(R.string.select_picture),
                new String[]{getString(R.string.camera), getString(R.string.album)},
                this::handlePictureSource);
    }

    private void handlePictureSource(int index, String source) {
        // Index 0 is the first option, camera, and passes this activity to selectPicture as its
        // OnResultCallbackListener; any other index takes the album path through pickImage.
        if (index == 0) {
            cameraManager.selectPicture(this, this);
        } else {
            cameraManager.pickImage(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        ToastUtil.showMessage(getString(R.string.permission_denied));
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Shows the same two-option dialog as showPictureDialog, routed to a handler that maps the
        // indexes the same way.
        DialogUtil.showCenterSelectDialog(this,  getString(R.string.select_picture),
                new String[]{getString(R.string.camera), getString(R.string.album)},
                this::handleGrantedPictureSource);
    }

    private void handleGrantedPictureSource(int index, String source) {
        if (index == 0) {
            cameraManager.selectPicture(this, this);
        } else {
            cameraManager.pickImage(this);
        }
    }

}
