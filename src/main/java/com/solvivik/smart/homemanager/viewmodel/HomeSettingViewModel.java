/*
 * Backs the settings screen of one home. loadHome fetches the home detail, then loadMembers
 * fetches its members and records the signed-in user's role and member id from the entry whose uid
 * matches. Those two fields drive isManager, isOwner and the path deleteOrLeaveHome takes, so a
 * member query must finish before the delete dialog is used. Creation, renames and deletion report
 * back through LiveData fields. The instance registers with TuyaApiManager as a data-change
 * observer in the constructor, refreshes members on each change, and unregisters in onCleared.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.youth.banner.util.LogUtils;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSettingViewModel extends BaseViewModel implements OnDataChangeObserver {
    /**
     * Set by loadHome. It becomes -1 after the home is dismissed, and onDataChanged then skips the
     * member refresh.
     */
    private long homeId;

    private HomeBean homeBean;

    private MutableLiveData<List<MemberBean>> members = new MutableLiveData<>();

    private MutableLiveData<Boolean> homeCreated = new MutableLiveData<>();

    private MutableLiveData<String> homeNameUpdate = new MutableLiveData<>();

    private MutableLiveData<Boolean> deleteSucceeded = new MutableLiveData<>();

    /**
     * The signed-in user's role in this home: isOwner treats 2 as owner, and isManager accepts 1
     * or 2. It stays 0 until a member query finds the user.
     */
    private int memberRole;

    /**
     * The signed-in user's member id, used to leave the home. It is 0 until a member query finds
     * the user, a value deleteOrLeaveHome rejects, and it is set to -1 after leaving.
     */
    private long memberId;

    public HomeSettingViewModel(@NonNull Application application) {
        super(application);
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
    }

    @Override
    public void onDataChanged() {
        if (homeId == -1){
            return;
        }
        refreshMembers();
    }

    public void loadHome(long homeId){
        this.homeId = homeId;
        postShowLoading();
        // Members are queried only after the detail arrives, and loadMembers clears the loading
        // indicator. On failure the indicator is cleared here and no member query is made.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                homeBean = bean;
                loadMembers(homeId);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showLoadingSuccessAsync();
            }
        });
    }

    /**
     * The roomName parameter is the new home's name, and the home is created with an empty room
     * list. homeCreated receives true or false, so the screen can react either way.
     */
    public void createHome(String roomName, double lon , double lat,String geoName){
        postShowLoading();
        ThingHomeSdk.getHomeManagerInstance().createHome(roomName, lon, lat, geoName, new ArrayList<>(), new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                homeCreated.setValue(true);
                showLoadingSuccessAsync();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                homeCreated.setValue(false);
                LogUtils.e("onResponseException"+errorMsg);
                showLoadingSuccessAsync();
            }
        });
    }

    public MutableLiveData<Boolean> getHomeCreated() {
        return homeCreated;
    }

    public MutableLiveData<String> getHomeNameUpdate() {
        return homeNameUpdate;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }

    public MutableLiveData<Boolean> getDeleteSucceeded() {
        return deleteSucceeded;
    }

    /**
     * Unlike refreshMembers, this also stores the list in AppUtil under the given home id, storing
     * an empty list when the result is null or the query fails. It queries the homeId argument,
     * not the field.
     */
    public void loadMembers(long homeId){
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                showLoadingSuccessAsync();
                User user = ThingHomeSdk.getUserInstance().getUser();
                // A null result is iterated as empty, while members still receives the null as it
                // is. If several entries shared the user's uid, the last one would set the role
                // and id.
                for (MemberBean member : memberBeans == null ? new ArrayList<MemberBean>() : memberBeans) {
                    if (user!=null&&member.getUid().equals(user.getUid())){
                        memberRole = member.getRole();
                        memberId = member.getMemberId();
                    }
                }
                members.setValue(memberBeans);
                AppUtil.setMembers(homeId, memberBeans==null? new ArrayList<>():memberBeans);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppUtil.setMembers(homeId, new ArrayList<>());
                showLoadingSuccessAsync();
            }
        });
    }

    public void refreshMembers(){
        // Re-queries members for the stored homeId, updating the role and member id but not the
        // AppUtil copy.
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                showLoadingSuccessAsync();
                User user = ThingHomeSdk.getUserInstance().getUser();
                for (MemberBean member : memberBeans == null ? new ArrayList<MemberBean>() : memberBeans) {
                    if (user!=null&&member.getUid().equals(user.getUid())){
                        memberRole = member.getRole();
                        memberId = member.getMemberId();
                    }
                }
                members.setValue(memberBeans);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showLoadingSuccessAsync();
            }
        });
    }

    public MutableLiveData<List<MemberBean>> getMembers() {
        return members;
    }

    public boolean isManager(){
        // For example, role 1 is a manager but not an owner. Role 0, which is also the value
        // before members load, is neither.
        return memberRole==1||memberRole==2;
    }

    public boolean isOwner(){
        return memberRole==2;
    }

    public void updateLocation(String location, double lon , double lat){
        // Without a loaded home there is no current name to resend, so no update is sent.
        if (homeBean==null) return;
        ThingHomeSdk.newHomeInstance(homeId).updateHome(homeBean.getName(), lon, lat, location, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e("onResponseException"+errorMsg);
            }

            @Override
            public void onSuccess() {
                // Reloading after success refreshes homeBean with the new location and queries the
                // members again.
                loadHome(homeId);
            }
        });
    }

    public void updateHomeName(String roomName){
        postShowLoading();
        IThingHome home = ThingHomeSdk.newHomeInstance(homeId);
        // Only the name changes. If homeBean is not loaded yet, the current device location from
        // LocationUtil and an empty geo name are sent in place of the home's own values.
        home.updateHome(roomName, homeBean == null ? LocationUtil.getInstance().longitude : homeBean.getLon()
                , homeBean == null ? LocationUtil.getInstance().latitude : homeBean.getLat(), homeBean == null ? "" : homeBean.getGeoName(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // Observers receive the attempted name on failure and null on success, so a
                // non-null value marks a rename that did not go through.
                homeNameUpdate.setValue(roomName);
                LogUtils.e("onResponseException"+errorMsg);
                showLoadingSuccessAsync();
            }

            @Override
            public void onSuccess() {
                homeNameUpdate.setValue(null);
                TuyaApiManager.getInstance().changeDataSuccess();
                showLoadingSuccessAsync();
            }
        });
    }

    public void deleteOrLeaveHome(){
        // Both ids must be known: homeId comes from loadHome and memberId from a member query, and
        // 0 in either means it has not been set.
        if (homeId == 0 || memberId == 0) {
            showToast(getString(R.string.delete_failed));
            return;
        }
        if (isOwner()){
            ThingHomeSdk.newHomeInstance(homeId).dismissHome(new IResultCallback() {
                @Override
                public void onSuccess() {
                    // If the dismissed home is the one stored under home_id, that stored value is
                    // reset to -1.
                    if (homeId == SharedPreferenceUtil.getInstance().get("home_id", -1L).longValue()) {
                        SharedPreferenceUtil.getInstance().put("home_id", -1L);
                    }
                    // The -1 makes later onDataChanged calls skip the member refresh for this
                    // home.
                    homeId = -1L;
                    TuyaApiManager.getInstance().changeDataSuccess();
                    deleteSucceeded.setValue(true);
                }

                @Override
                public void onError(String code, String error) {
                    LogUtils.e("onResponseException"+error);
                }
            });
        }else {
            // A non-owner leaves by removing their own member record; the home itself remains.
            ThingHomeSdk.getMemberInstance().removeMember(memberId, new IResultCallback() {
                @Override
                public void onSuccess() {
                    memberId = -1L;
                    TuyaApiManager.getInstance().changeDataSuccess();
                    deleteSucceeded.setValue(true);
                }

                @Override
                public void onError(String code, String error) {
                    LogUtils.e("onResponseException"+error);
                }
            });
        }
    }

    public void showDeleteOrLeaveDialog(AppCompatActivity context){
        // The title and message switch on isOwner, so an owner is asked to delete the home and
        // anyone else to leave it. Cancelling does nothing.
        DialogUtil.showLargeConfirmDialog(context, context.getResources().getString(isOwner()?R.string.sure_delete_home:R.string.sure_leave_home),
                context.getResources().getString(isOwner()?R.string.will_be_reset:R.string.leave_not_operate), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        deleteOrLeaveHome();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public int getMemberRole() {
        return memberRole;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        TuyaApiManager.getInstance().removeListener(this);
    }
}
