package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.core.api.IPersonalCenterCore;
import com.calverex.smart.personal.core.api.IPersonalMessageCore;
import com.calverex.smart.personal.core.bean.FamilyGroupBean;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

/** Entry to the personal centre's cloud calls, each over its Business class. */
public final class PersonalCore {
    private static final String API_THIRD_PARTY_INFO = "thing.m.app.third.party.info";

    private PersonalCore() {
    }

    public static IPersonalMessageCore newPersonalMessageCore() {
        MessageBusiness business = new MessageBusiness();
        return new IPersonalMessageCore() {
            @Override
            public void readAllMessage(int msgType, Business.ResultListener<Boolean> listener) {
                business.readAllMessage(msgType, listener);
            }

            @Override
            public void readMessageList(int msgType, String msgSrcIds, Business.ResultListener<Boolean> listener) {
                business.readMessageList(msgType, msgSrcIds, listener);
            }

            @Override
            public void getFamilyByDevice(String devId, Business.ResultListener<FamilyGroupBean> listener) {
                business.getFamilyByDevice(devId, listener);
            }

            @Override
            public void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> listener) {
                business.getFamilyByScene(sceneId, listener);
            }

            @Override
            public void onDestroy() {
                business.onDestroy();
            }
        };
    }

    public static IPersonalCenterCore newPersonalCenterCore() {
        Business business = new Business();
        return new IPersonalCenterCore() {
            @Override
            public void requestThirdIntegration(Business.ResultListener<List<ThirdIntegrationBean>> listener) {
                ThingApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "4.0");
                apiParams.setSessionRequire(true);
                business.asyncArrayList(apiParams, ThirdIntegrationBean.class, new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<ThirdIntegrationBean> result, String apiName) {
                        listener.onFailure(response, result, apiName);
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<ThirdIntegrationBean> result, String apiName) {
                        listener.onSuccess(response, result, apiName);
                    }
                });
            }

            @Override
            public void onDestroy() {
                business.onDestroy();
            }
        };
    }
}
