/*
 * Holds one home member's id, role, name and avatar, and runs edits on that member through the
 * ThingHomeSdk member API. setMemberInfo must run first, because removal, role change and rename
 * all address the member by memberId. Every action calls postShowLoading. On success it calls
 * changeDataSuccess on the shared API manager. Removal then finishes the activity, while the other
 * actions set resultLiveData to true so the view can re-read the getters. Errors are logged, and
 * no stored field changes.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;

import java.io.File;

public class MemberEditViewModel extends BaseViewModel {

    public MemberEditViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Only ever set to true, after a role, name or avatar change succeeds.
     */
    private MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    /**
     * Zero until setMemberInfo runs.
     */
    private long memberId;
    private long role;
    private String memberName;
    private String avatar;


    /**
     * Private, and reached only through the confirm button of showDeleteMemberDialog. A removed
     * member has nothing left to show, so success closes the screen with finish instead of
     * refreshing it.
     */
    private void removeMember(AppCompatActivity activity) {
        postShowLoading();
        ThingHomeSdk.getMemberInstance().removeMember(memberId, new IResultCallback() {

            @Override
            public void onSuccess() {
                TuyaApiManager.getInstance().changeDataSuccess();
                showLoadingSuccessAsync();
                activity.finish();

            }

            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException" + error);
                showLoadingSuccessAsync();
            }
        });
    }

    public void showEditNameDialog(AppCompatActivity activity, String name) {
        DialogUtil.showInputDialog(activity, getString(R.string.name), getString(R.string.name), name, this::updateMemberName);
    }



    public String getRoleName(long role){
        // roles 1 and 2 are shown as administrator
        if (role == 1 || role == 2){
            return getString(R.string.administrator);
        }
        // Role 0, which updateRole stores for a non-admin, and any value other than 1 or 2 fall
        // through to common member.
        return getString(R.string.common_member);
    }


    public String getAvatar() {
        return avatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public long getRole() {
        return role;
    }
    public MutableLiveData<Boolean> getResultLiveData(){
        return resultLiveData;
    }

    /**
     * The title fills the sure_delete_place format with the member label. Only onConfirm acts, so
     * cancelling leaves everything unchanged.
     */
    @SuppressLint("StringFormatInvalid")
    public void showDeleteMemberDialog(AppCompatActivity activity){

        DialogUtil.showLargeConfirmDialog(activity, String.format(activity.getResources().getString(R.string.sure_delete_place), activity.getResources().getString(R.string.member)),
                activity.getResources().getString(R.string.delete_member_tip_content), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        removeMember(activity);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Must run before removeMember, updateRole or updateMemberName; the rename also takes its
     * admin flag from the role set here.
     */
    public void setMemberInfo(long memberId,long role,String memberName){
        this.memberId = memberId;
        this.role = role;
        this.memberName = memberName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setRole(long role) {
        this.role = role;
    }

    /**
     * The argument is the picked list position, not a stored role code. On success position 0
     * sends admin true and stores 1, which getRoleName shows as administrator. Position 1 sends
     * false and stores 0, shown as common member.
     */
    public void updateRole(int role) {

        postShowLoading();
        // selection 0 grants the administrator role
        ThingHomeSdk.getMemberInstance().updateMemberRole(memberId, role == 0, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException" + error);
                showLoadingSuccessAsync();
            }

            @Override
            public void onSuccess() {
                setRole(role == 0 ? 1 : 0);
                showLoadingSuccessAsync();
                TuyaApiManager.getInstance().changeDataSuccess();
                // setValue, not postValue, is used, and LiveData allows setValue only on the main
                // thread, so this relies on the callback arriving there.
                resultLiveData.setValue(true);
            }
        });

    }

    public void updateMemberName(String name) {
        postShowLoading();
        // The admin flag sent with the name is true when the stored role is 1 or 2.
        ThingHomeSdk.getMemberInstance().updateMember(memberId, name, role == 1 || role == 2, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException" + error);
                showLoadingSuccessAsync();
            }

            @Override
            public void onSuccess() {
                TuyaApiManager.getInstance().changeDataSuccess();
                // The name is stored before resultLiveData fires, so an observer reading
                // getMemberName sees the new value. On error the old name stays.
                setMemberName(name);
                showToast(getString(R.string.success));
                resultLiveData.setValue(true);
                showLoadingSuccessAsync();
            }
        });

    }

    public void uploadAvatar(String fileName) {
        postShowLoading();
        // The uploaded name is the file name without folder or extension, for example
        // /sdcard/pics/face.jpg gives face. The path needs a dot after its last slash; otherwise
        // the end index falls below the start and substring throws
        // StringIndexOutOfBoundsException.
        String substring = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
        ThingHomeSdk.getMemberInstance().uploadMemberAvatar(substring, new File(fileName), new IBooleanCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException" + error);
                showLoadingSuccessAsync();
            }

            @Override
            public void onSuccess() {
                // Keeps the local path that was uploaded, which getAvatar then returns.
                avatar = fileName;
                TuyaApiManager.getInstance().changeDataSuccess();
                resultLiveData.setValue(true);
                showLoadingSuccessAsync();

            }
        });
    }


}
