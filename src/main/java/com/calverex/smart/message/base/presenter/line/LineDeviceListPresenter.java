package com.calverex.smart.message.base.presenter.line;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.message.base.view.ILineDeviceListView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.LineNotifyBusiness;
import com.calverex.smart.personal.core.bean.LinePushDeviceBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A home's devices for LINE Notify, those it already pushes checked. */
public class LineDeviceListPresenter extends BasePresenter {
    private final ILineDeviceListView view;
    private final LineNotifyBusiness business = new LineNotifyBusiness();

    public LineDeviceListPresenter(Context context, ILineDeviceListView view) {
        super(context);
        this.view = view;
    }

    public void getDeviceListByHomeIds(long homeId) {
        business.getPushedDeviceList(new Business.ResultListener<ArrayList<LinePushDeviceBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<LinePushDeviceBean> result, String apiName) {
                NetworkErrorHandler.showErrorTip(mContext, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<LinePushDeviceBean> pushed, String apiName) {
                Set<String> pushedIds = new HashSet<>();
                if (pushed != null) {
                    for (LinePushDeviceBean bean : pushed) {
                        pushedIds.add(bean.getDevId());
                    }
                }
                List<LinePushDeviceBean> list = new ArrayList<>();
                HomeBean home = ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
                if (home != null) {
                    for (DeviceBean device : home.getDeviceList()) {
                        LinePushDeviceBean bean = new LinePushDeviceBean();
                        bean.setDevId(device.getDevId());
                        bean.setName(device.getName());
                        bean.setIcon(device.getIconUrl());
                        bean.setChecked(pushedIds.contains(device.getDevId()));
                        list.add(bean);
                    }
                }
                view.upDataDeviceList(list);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        business.onDestroy();
    }
}
