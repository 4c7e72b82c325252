/*
 * ViewModel that loads the message container entries and decides whether an alarm reminder tip
 * should show. initData posts the repository's list to initBeans and then checks the third-party
 * push types. onTabClick asks the repository to fill beans, and onCleared cancels the repository's
 * work. Values are set with postValue, so these calls can run off the main thread.
 */
package com.calverex.smart.message.base.lifecycle.model;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepositoryImpl;
import com.calverex.smart.message.base.model.nodisturb.ThirdIntegrationModel;
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.List;

public class MessageContainerModel extends ViewModel {

    public MutableLiveData<List<MessageContainerBean>> initBeans = new MutableLiveData<>();
    public MutableLiveData<List<MessageContainerBean>> beans = new MutableLiveData<>();

    private final ThirdIntegrationModel integrationModel = new ThirdIntegrationModel();

    private final MutableLiveData<Boolean> _showAlarmRemindTip = new MutableLiveData<>();
    /**
     * Exposed as read-only LiveData, so only this class can set the tip flag.
     */
    public LiveData<Boolean> showAlarmRemindTip = _showAlarmRemindTip;

    public MessageContainerRepository mRepository;

    public MessageContainerModel() {
        mRepository = new MessageContainerRepositoryImpl();
    }


    /**
     * The tip shows when the list holds either the phone or the SMS alarm push type, and is hidden
     * otherwise.
     */
    private void updateAlarmRemindTip(List list) {
        if (list.contains(PushType.PUSH_ALARM_PHONE) || list.contains(PushType.PUSH_ALARM_SMS)) {
            _showAlarmRemindTip.postValue(true);
        } else {
            _showAlarmRemindTip.postValue(false);
        }
    }

    private void getThirdIntegrationEnable() {
        // Once the tip has been closed, no push type lookup is made and the tip stays hidden.
        if (!AlarmRemindTipUtils.isClosed()) {
            integrationModel.getPushTypes(list -> {
                updateAlarmRemindTip(list);
            });
        } else {
            _showAlarmRemindTip.postValue(false);
        }
    }

    public void initData(Context context) {
        List<MessageContainerBean> messageList = mRepository.getMessageList(context);
        initBeans.postValue(messageList);
        getThirdIntegrationEnable();
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        mRepository.cancelAll();
    }


    public void onTabClick(Context context) {
        // The repository writes into beans itself, so callers get the result by observing beans,
        // not from this method.
        mRepository.requestMessageNew(context, beans);
    }
}
