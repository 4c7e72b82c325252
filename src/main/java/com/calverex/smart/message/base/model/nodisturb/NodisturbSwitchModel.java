/*
 * Builds the state behind a notification settings screen. It loads each push type's on/off state
 * into SwitchUtils and a DND schedule summary into a cached string, then turns them into menu
 * rows. Construction starts a chain: PushStatusModel finishes, then ThirdIntegrationModel returns
 * the server's extra push types. Phone and SMS availability is then stored, and every type's
 * status is fetched, with phone and SMS also checked against their service package. Each completed
 * step calls resultSuccess(100, null). After that the list getters, which read only cached values,
 * reflect the new state. Toggling goes through switchPushStatusByType, which writes to the server
 * first and updates the cache only on success.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus;
import com.calverex.smart.message.base.activity.remind.usecase.ServerType;
import com.calverex.smart.message.base.utils.MenuUtils;
import com.calverex.smart.message.base.utils.PushStatusUtils;
import com.calverex.smart.message.utils.SwitchUtils;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.bean.AlarmTimesCount;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class NodisturbSwitchModel extends BaseModel implements INodisturbSwitchModel {
    /**
     * Subtitle of the DND schedule row. It starts as the "none" text and changes to the on or off
     * text once the schedule list and switch state arrive.
     */
    private String deviceAlarmNotDisturbVOListStr;
    private PushStatusModel pushStatusModel;
    private ThirdIntegrationModel integrationModel;

    public NodisturbSwitchModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // Set before init() so the row has text even if the DND queries never answer.
        deviceAlarmNotDisturbVOListStr = mContext.getString(R.string.thing_message_alarm_dnd_schedule_none);
        pushStatusModel = new PushStatusModel();
        integrationModel = new ThirdIntegrationModel();
        init();
    }

    @Override
    public void init() {
        // Completion of dealPushStatus starts the push-type query, whatever status it yields.
        pushStatusModel.dealPushStatus(status -> onPushStatusDealt(status));
    }

    private void onPushStatusDealt(Boolean pushStatus) {
        requestSupportPhoneSMS();
    }

    private void requestSupportPhoneSMS() {
        // These four types are always queried; phone, SMS and any other types come only from the
        // server list appended below.
        List<PushType> initPushTypes = new ArrayList<>();
        initPushTypes.add(PushType.PUSH_ALARM);
        initPushTypes.add(PushType.PUSH_ALARM_SYSTEM);
        initPushTypes.add(PushType.PUSH_FAMILY);
        initPushTypes.add(PushType.PUSH_NOTIFY);
        integrationModel.getPushTypes(remotePushTypes -> mergeAndApplyPushTypes(initPushTypes, remotePushTypes));
    }

    private void mergeAndApplyPushTypes(List<PushType> initPushTypes, List<PushType> remotePushTypes) {
        // Remote types are appended, so a type the server also returns is queried twice; each
        // answer only overwrites the same switch.
        initPushTypes.addAll(remotePushTypes);
        // The enable flags are stored before any status arrives, so getSystemSwitchList already
        // knows whether to show the phone and SMS rows.
        updateThirdIntegrationEnable(remotePushTypes);
        updatePushTypeSwitch(initPushTypes);
    }

    private void updateThirdIntegrationEnable(List<PushType> remotePushTypes) {
        SwitchUtils.setAlarmPhoneEnable(remotePushTypes.contains(PushType.PUSH_ALARM_PHONE));
        SwitchUtils.setAlarmSMSEnable(remotePushTypes.contains(PushType.PUSH_ALARM_SMS));
    }


    private void updatePushTypeSwitch(List<PushType> getPushTypes) {
        // One independent request per type. Answers can return in any order, and each sends its
        // own refresh message.
        for (final PushType pushType : getPushTypes) {
            ThingHomeSdk.getPushInstance().getPushStatusByType(pushType, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // Phone and SMS need a second lookup of their service package before the
                    // switch is stored; mergeServerStatus sends the refresh itself.
                    if (pushType == PushType.PUSH_ALARM_PHONE || pushType == PushType.PUSH_ALARM_SMS) {
                        mergeServerStatus(pushType, result);
                    } else {
                        setChecked(pushType, result);
                        resultSuccess(100, null);
                    }
                }

                // On error this type's cached switch keeps its previous value and no message is
                // sent.
                @Override
                public void onError(String errorCode, String error) {
                }
            });
        }

        // Runs alongside the per-type queries to fill the schedule summary.
        ThingHomeSdk.getMessageInstance().getDNDList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> result) {
                // With no schedules the summary is "none", whatever the DND switch says.
                if (result.size() == 0) {
                    deviceAlarmNotDisturbVOListStr = mContext.getString(R.string.thing_message_alarm_dnd_schedule_none);
                    resultSuccess(100, null);
                } else {
                    // With at least one schedule, the summary follows the global DND switch: true
                    // gives the on text, false the off text. The inner result shadows the list.
                    ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(new IThingDataCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            deviceAlarmNotDisturbVOListStr = result ? mContext.getString(R.string.thing_message_alarm_dnd_schedule_on) : mContext.getString(R.string.thing_message_alarm_dnd_schedule_off);
                            resultSuccess(100, null);
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    // Phone and SMS switches only count as on while their service package is usable
    private void mergeServerStatus(PushType pushType, boolean checked) {
        if (pushType == PushType.PUSH_ALARM_PHONE) {
            PersonalCore.newPushAlarmCore().getAlarmPhoneTimesCount(new Business.ResultListener<AlarmTimesCount>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, AlarmTimesCount bizResult, String apiName) {

                    // The package status is mapped through ServerStatus. Not purchased, expired or
                    // used up forces the switch off even if the push status is true. For example,
                    // true with EXPIRED stores false, while true with any other status stores
                    // true.
                    ServerStatus value = ServerStatus.Companion.getValue(bizResult.getPackageStatus());
                    if (value == ServerStatus.NOT_PURCHASED || value == ServerStatus.EXPIRED || value == ServerStatus.USED_UP) {
                        setChecked(pushType, false);

                    } else {
                        setChecked(pushType, checked);
                    }
                    resultSuccess(100, null);
                }

                @Override
                public void onFailure(BusinessResponse bizResponse, AlarmTimesCount bizResult, String apiName) {

                }
            });
        } else if (pushType == PushType.PUSH_ALARM_SMS) {
            // Same rule as the phone branch, but the SMS count request also passes the SMS service
            // type.
            PersonalCore.newPushAlarmCore().getAlarmSMSTimesCount(ServerType.SMS.getValue(), new Business.ResultListener<AlarmTimesCount>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, AlarmTimesCount bizResult, String apiName) {
                    ServerStatus value = ServerStatus.Companion.getValue(bizResult.getPackageStatus());
                    if (value == ServerStatus.NOT_PURCHASED || value == ServerStatus.EXPIRED || value == ServerStatus.USED_UP) {
                        setChecked(pushType, false);

                    } else {
                        setChecked(pushType, checked);
                    }
                    resultSuccess(100, null);
                }

                @Override
                public void onFailure(BusinessResponse bizResponse, AlarmTimesCount bizResult, String apiName) {

                }
            });
        }
    }


    /**
     * Writes one switch into SwitchUtils. Types outside these six, such as PUSH_MARKETING, change
     * nothing.
     */
    private void setChecked(PushType pushType, boolean checked) {
        if (pushType == PushType.PUSH_ALARM) {
            SwitchUtils.setAlarmSwitch(checked);
        }

        if (pushType == PushType.PUSH_ALARM_SYSTEM) {
            SwitchUtils.setAlarmSystemSwitch(checked);
        }

        if (pushType == PushType.PUSH_ALARM_PHONE) {
            SwitchUtils.setAlarmPhoneSwitch(checked);
        }

        if (pushType == PushType.PUSH_ALARM_SMS) {
            SwitchUtils.setAlarmSMSSwitch(checked);
        }
        if (pushType == PushType.PUSH_FAMILY) {
            SwitchUtils.setFamilySwitch(checked);
        }

        if (pushType == PushType.PUSH_NOTIFY) {
            SwitchUtils.setNotifySwitch(checked);
        }
    }

    @Override
    public void switchPushStatusByType(final PushType pushType, final boolean open) {
        // Skips the request when the wanted state already matches the cache. Marketing is compared
        // with the stored preference, which defaults to true when unset. && binds tighter than ||,
        // so each type/state pair is its own clause.
        if (pushType == PushType.PUSH_ALARM && open == SwitchUtils.isAlarmSwitch()
                || (pushType == PushType.PUSH_ALARM_SYSTEM && open == SwitchUtils.isAlarmSystemSwitch())
                || (pushType == PushType.PUSH_ALARM_PHONE && open == SwitchUtils.isAlarmPhoneSwitch())
                || (pushType == PushType.PUSH_ALARM_SMS && open == SwitchUtils.isAlarmSMSSwitch())
                || (pushType == PushType.PUSH_FAMILY && open == SwitchUtils.isFamilySwitch())
                || (pushType == PushType.PUSH_NOTIFY && open == SwitchUtils.isNotifySwitch())
                || (pushType == PushType.PUSH_MARKETING && open == PreferencesUtil.getBoolean("nodisturb_switch_other", true))) {
            return;
        }
        ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, open, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The cache changes only after the server accepts, and it takes the requested
                // value rather than the returned Boolean.
                setChecked(pushType, open);
                resultSuccess(100, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Failures use -100 and leave the cache untouched, so a list rebuilt afterwards
                // still shows the old state.
                resultError(-100, errorCode, errorMessage);
            }
        });
    }

    @Deprecated
    public void switchPushStatus(final boolean open) {
        // Toggles push as a whole rather than by type; on success updatePushStatus records it
        // locally.
        ThingHomeSdk.getPushInstance().setPushStatus(open,
                new IThingDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        updatePushStatus(open);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(-100, errorCode, errorMessage);
                    }
                });
    }

    @Deprecated
    private void updatePushStatus(boolean open) {
        // The local status is stored as 1 for on and 0 for off, and the Boolean goes out under
        // 909.
        int status = open ? 1 : 0;
        PushStatusUtils.updateLocalPushStatus(status);
        resultSuccess(909, open);
    }

    @Override
    public void onDestroy() {
        // Asks the message instance to cancel all of its requests, which covers the DND queries
        // started at construction, then tears down the push instance.
        ThingHomeSdk.getMessageInstance().cancelAll();
        ThingHomeSdk.getPushInstance().onDestroy();
    }

    @Override
    public boolean getAlarm() {
        return SwitchUtils.isAlarmSwitch();
    }

    @Override
    public List<MenuBean> getAlarmSwitchList() {
        List<List<IMenuBean>> listParent = new ArrayList<>();
        // Switch mode 1 marks the toggle on and 2 marks it off. With alarms on, the group holds
        // the alarm toggle plus the DND schedule row showing the cached summary; with alarms off,
        // it holds only the toggle.
        boolean isOpenAlarm = SwitchUtils.isAlarmSwitch();
        List<IMenuBean> attentionList = new ArrayList<>();
        IMenuBean bean = new IMenuBean();
        bean.setTag("TAG_ALARM");
        bean.setTitle(MicroContext.getApplication().getString(R.string.thing_system_warin));
        if (isOpenAlarm) {
            bean.setSwitchMode(1);
        } else {
            bean.setSwitchMode(2);
        }
        bean.setTarget("");
        attentionList.add(bean);
        if (isOpenAlarm) {
            bean = new IMenuBean();
            bean.setTag("TAG_ALARM_DND");
            bean.setTitle(MicroContext.getApplication().getString(R.string.message_dnd_schedule));
            bean.setClick("1");
            bean.setSubTitle(deviceAlarmNotDisturbVOListStr);
            bean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_message_no_disturbing));
            bean.setTarget("");
            attentionList.add(bean);
        }
        listParent.add(attentionList);
        return MenuUtils.IMenuBeansChangeToMenuBeans(listParent);
    }


    @Override
    public List<MenuBean> getNotifySwitchList() {
        List<List<IMenuBean>> parentList = new ArrayList<>();
        boolean familySwitch = SwitchUtils.isFamilySwitch();
        boolean notifySwitch = SwitchUtils.isNotifySwitch();
        List<IMenuBean> attentionList = new ArrayList<>();

        IMenuBean bean = new IMenuBean();
        bean.setTag("TAG_FAMILY");
        // Only the title depends on home-management support; the toggle reflects the same family
        // switch either way.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            bean.setTitle(MicroContext.getApplication().getString(R.string.thing_message_family_enable));
        } else {
            bean.setTitle(MicroContext.getApplication().getString(R.string.thing_message_device_enable));
        }
        if (familySwitch) {
            bean.setSwitchMode(1);
        } else {
            bean.setSwitchMode(2);
        }
        bean.setTitleDesc(MicroContext.getApplication().getString(R.string.thing_only_system_notice));
        bean.setTarget("");
        attentionList.add(bean);

        bean = new IMenuBean();
        bean.setTag("TAG_NOTIFY");
        bean.setTitle(MicroContext.getApplication().getString(R.string.thing_message_notice_enable));
        if (notifySwitch) {
            bean.setSwitchMode(1);
        } else {
            bean.setSwitchMode(2);
        }
        bean.setTitleDesc(MicroContext.getApplication().getString(R.string.thing_only_system_notice));
        bean.setTarget("");
        attentionList.add(bean);

        parentList.add(attentionList);
        return MenuUtils.IMenuBeansChangeToMenuBeans(parentList);

    }

    @Override
    public List<MenuBean> getSystemSwitchList() {
        List<List<IMenuBean>> listParent = new ArrayList<>();
        List<IMenuBean> systemMessageList = new ArrayList<>();
        IMenuBean bean;

        // With the alarm switch off, the group is added empty. Otherwise the system row always
        // appears, and the phone and SMS rows appear only when updateThirdIntegrationEnable found
        // those types in the server list. Each row's subtitle shows on or off text instead of a
        // toggle.
        if (SwitchUtils.isAlarmSwitch()) {
            bean = new IMenuBean();
            bean.setTag("TAG_ALARM_SYSTEM");
            bean.setTitle(MicroContext.getApplication().getString(R.string.thing_system_notice));
            if (SwitchUtils.isAlarmSystemSwitch()) {
                bean.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_on));
            } else {
                bean.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_off));
            }
            bean.setTitleDesc(MicroContext.getApplication().getString(R.string.thing_mobile_push));
            bean.setTarget("");
            bean.setClick("1");
            systemMessageList.add(bean);

            if (SwitchUtils.isAlarmPhoneEnable()) {
                bean = new IMenuBean();
                bean.setTag("TAG_ALARM_PHONE");
                bean.setTitle(MicroContext.getApplication().getString(R.string.thing_phone_notice));
                if (SwitchUtils.isAlarmPhoneSwitch()) {
                    bean.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_on));
                } else {
                    bean.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_off));
                }
                bean.setTarget("");
                bean.setClick("1");
                systemMessageList.add(bean);
            }

            if (SwitchUtils.isAlarmSMSEnable()) {
                bean = new IMenuBean();
                bean.setTag("TAG_ALARM_MESSAGE");
                bean.setTitle(MicroContext.getApplication().getString(R.string.thing_short_note_notice));
                if (SwitchUtils.isAlarmSMSSwitch()) {
                    bean.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_on));
                } else {
                    bean.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_off));
                }
                bean.setTarget("");
                bean.setClick("1");
                systemMessageList.add(bean);
            }

        }

        listParent.add(systemMessageList);
        return MenuUtils.IMenuBeansChangeToMenuBeans(listParent);
    }

}
