package com.calverex.smart.outdoor.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.outdoor.bean.ThirdPartTask;
import com.calverex.smart.outdoor.bean.UserThirdPartInfoBean;
import com.calverex.smart.outdoor.bean.event.ValuesAddedEvent;
import com.calverex.smart.outdoor.data.api.ValueAddedStore;
import com.calverex.smart.outdoor.view.IPushOperatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice channels of a scene alarm (app push, call, SMS), preselected from the caller's flags,
 * with the notices left in the call and SMS packs; saving hands the chosen ones back as scene tasks
 * under the caller's tag.
 */
public class PushOperatorPresenter extends BasePresenter {

    private static final String PUSH = "personal_push_message_service";
    private static final String CALL = "personal_push_call_service";
    private static final String SMS = "personal_push_sms_service";

    private final Activity mActivity;
    private final IPushOperatorView mView;
    private final List<UserThirdPartInfoBean> mBeans = new ArrayList<>();

    public PushOperatorPresenter(Activity activity, IPushOperatorView view) {
        super(activity);
        mActivity = activity;
        mView = view;
        mBeans.add(bean(PUSH, 0, "isChoosePush"));
        mBeans.add(bean(CALL, ValueAddedStore.getMobileTimes(), "isChoosePhone"));
        mBeans.add(bean(SMS, ValueAddedStore.getSmsTimes(), "isChooseSms"));
        mView.showChooseList(mBeans);
    }

    private UserThirdPartInfoBean bean(String nameKey, int times, String flag) {
        UserThirdPartInfoBean bean = new UserThirdPartInfoBean();
        bean.setNameKey(nameKey);
        bean.setTimes(times);
        bean.setUrl(ValueAddedStore.getPurchaseUrl(nameKey));
        bean.setChecked(mActivity.getIntent().getBooleanExtra(flag, false));
        return bean;
    }

    public void getMobileTimesCount() {
        mBeans.get(1).setTimes(ValueAddedStore.getMobileTimes());
        mView.showChooseList(mBeans);
    }

    public void getNoteTimesCount() {
        mBeans.get(2).setTimes(ValueAddedStore.getSmsTimes());
        mView.showChooseList(mBeans);
    }

    public void saveOperators(List<UserThirdPartInfoBean> beans) {
        List<SceneTask> tasks = new ArrayList<>();
        for (UserThirdPartInfoBean bean : beans) {
            if (!bean.isChecked()) {
                continue;
            }
            SceneTask task = new SceneTask();
            task.setActionExecutor(PUSH.equals(bean.getNameKey()) ? "appPushTrigger"
                    : CALL.equals(bean.getNameKey()) ? "mobileVoiceSend" : "smsSend");
            tasks.add(task);
        }
        String tag = mActivity.getIntent().getStringExtra("keyCallback");
        ThingLiveBus.of(ValuesAddedEvent.class).taskAdded().setValue(new ThirdPartTask(tag, JSON.toJSONString(tasks)));
        mActivity.finish();
    }
}
