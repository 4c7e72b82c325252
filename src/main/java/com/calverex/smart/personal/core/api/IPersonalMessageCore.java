package com.calverex.smart.personal.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.core.bean.FamilyGroupBean;

/** The personal centre's message calls. */
public interface IPersonalMessageCore {
    void readAllMessage(int msgType, Business.ResultListener<Boolean> listener);

    void readMessageList(int msgType, String msgSrcIds, Business.ResultListener<Boolean> listener);

    void getFamilyByDevice(String devId, Business.ResultListener<FamilyGroupBean> listener);

    void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> listener);

    void onDestroy();
}
