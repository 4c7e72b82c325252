package com.calverex.smart.message.base.controller;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The more push settings: the switch of the other (marketing) pushes, kept under
 * "nodisturb_switch_other" as the push switch model reads it.
 */
public interface NoDisturbMoreSettingController {
    class NoDisturbMoreSettingPresenter extends BasePresenter {
        private static final String KEY_OTHER = "nodisturb_switch_other";
        private static final String TAG_OTHER = "TAG_OTHER";

        private final NoDisturbMoreSettingView mView;

        public NoDisturbMoreSettingPresenter(Context context, NoDisturbMoreSettingView view) {
            super(context);
            mView = view;
        }

        /** Shows the stored switch, then the cloud's. */
        public void refresh() {
            mView.updateList(buildList());
            ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_MARKETING, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    PreferencesUtil.set(KEY_OTHER, result);
                    mView.updateList(buildList());
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                }
            });
        }

        public void onSwitchChecked(MenuBean bean, boolean isChecked) {
            if (!TAG_OTHER.equals(bean.getTag())) {
                return;
            }
            ThingHomeSdk.getPushInstance().setPushStatusByType(PushType.PUSH_MARKETING, isChecked, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    PreferencesUtil.set(KEY_OTHER, isChecked);
                    mView.updateList(buildList());
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                    mView.updateList(buildList());
                }
            });
        }

        private List<MenuBean> buildList() {
            MenuBean bean = new MenuBean();
            bean.setTag(TAG_OTHER);
            bean.setTitle(mContext.getString(R.string.thing_message_other_push));
            bean.setSwitchMode(PreferencesUtil.getBoolean(KEY_OTHER, true) ? 1 : 2);
            List<MenuBean> list = new ArrayList<>();
            list.add(bean);
            return list;
        }
    }

    interface NoDisturbMoreSettingView {
        void updateList(List<MenuBean> nodisturbSwitchList);
    }
}
