/*
 * Pairs a presenter with a view contract for a screen of push switches and alarm settings. The
 * presenter builds a NodisturbSwitchModel that reports back through the presenter's handler. Each
 * handled message, success or failure, ends in refresh, which reads three switch lists from the
 * model and pushes them to the view. Menu clicks are routed by item tag to a view navigation
 * method, and switch toggles are mapped by tag to a PushType and sent to the model. Call init
 * after construction and onDestroy when the screen ends.
 */
package com.calverex.smart.message.base.controller;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.model.nodisturb.INodisturbSwitchModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbSwitchModel;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface NodisturbSwitchController {
    class NodisturbSwitchPresenter extends BasePresenter {

        /**
         * These constants serve both as switch cases in onItemClick and as the argument passed to
         * the view, so the view can tell the phone and message remind pages apart.
         */
        private static final String TAG_PHONE = "TAG_ALARM_PHONE";
        private static final String TAG_MESSAGE = "TAG_ALARM_MESSAGE";

        private NodisturbSwitchController.NodisturbSwitchView mView;
        private INodisturbSwitchModel mModel;
        private Context mContext;

        public NodisturbSwitchPresenter(Context context, NodisturbSwitchView view) {
            super(context);
            mView = view;
            mContext = context;
            // The model gets the base presenter's handler, so its results arrive in handleMessage
            // below.
            mModel = new NodisturbSwitchModel(context, mHandler);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // switch state updates from the model
                case 909:
                case 100:
                case 101:
                    refresh();
                    break;
                // request failed
                case -100:
                    // After the error tip, refresh redraws the view from the model's current
                    // lists.
                    Result result = (Result) msg.obj;
                    NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                    refresh();
                    break;
                default:
                    break;
            }

            // Every message, handled or not, is also passed on to the base class.
            return super.handleMessage(msg);
        }

        public void init() {
           mModel.init();
        }

        public void onClickLineItem(){
            mView.jumpLineNotifyActivity();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mModel.onDestroy();
        }

        public void onItemClick(Context context, MenuBean bean) {
            String tag = bean.getTag();
            switch (tag) {
                case "TAG_ALARM_DND":
                    String none = context.getString(R.string.thing_message_alarm_dnd_schedule_none);
                    // When the subtitle equals the localized no-schedule text, the list page
                    // opens; any other subtitle opens the setting page.
                    if (none.contentEquals(bean.getSubTitle())) {
                        mView.jumpNoDisturbListActivity();
                    } else {
                        mView.jumpNoDisturbSettingActivity();
                    }
                    break;

                case "TAG_MORE":
                    mView.jumpNoDisturbMoreSettingActivity();
                    break;

                case "TAG_ALARM_SYSTEM":
                    mView.jumpSystemAlarmActivity();
                    break;
                case TAG_PHONE:
                    mView.jumpPhoneOrMessageRemindActivity(TAG_PHONE);
                    break;
                case TAG_MESSAGE:
                    mView.jumpPhoneOrMessageRemindActivity(TAG_MESSAGE);
                default:
                    break;
            }
        }

        public void onSwitchChecked(MenuBean bean, boolean isChecked) {
            String tag = bean.getTag();
            // Only these three tags change push state; any other tag is ignored, so a new switch
            // needs its own case here.
            switch (tag) {
                case "TAG_NOTIFY":
                    mModel.switchPushStatusByType(PushType.PUSH_NOTIFY,isChecked);
                    break;
                case "TAG_FAMILY":
                    mModel.switchPushStatusByType(PushType.PUSH_FAMILY,isChecked);
                    break;
                case "TAG_ALARM":
                    mModel.switchPushStatusByType(PushType.PUSH_ALARM,isChecked);
                    break;
                default:
                    break;
            }

        }



        /**
         * Reads all three lists from the model on every call and hands them to the view together.
         */
        public void refresh() {
            List<MenuBean> alarmSwitchList = mModel.getAlarmSwitchList();
            List<MenuBean> systemSwitchList = mModel.getSystemSwitchList();
            List<MenuBean> notifySwitchList = mModel.getNotifySwitchList();
            mView.updateList(alarmSwitchList,systemSwitchList,notifySwitchList);
        }
    }

    interface NodisturbSwitchView extends IView {
        void updateList(List<MenuBean> alarmSwitchList,List<MenuBean> systemSwitchList,List<MenuBean> notifySwitchList  );
        void jumpNoDisturbSettingActivity();
        void jumpNoDisturbListActivity();
        void jumpNoDisturbMoreSettingActivity();
        void jumpSystemAlarmActivity();
        void jumpPhoneOrMessageRemindActivity(String key);
        void jumpLineNotifyActivity();
    }
}
