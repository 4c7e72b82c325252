package com.calverex.smart.message.base.presenter.line;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.view.ILinePushedDeviceListView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.LineNotifyBusiness;
import com.calverex.smart.personal.core.bean.LinePushDeviceBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

/** The devices LINE Notify pushes: listed, removed one by one, saved at once. */
public class LinePushedDevicePresenter extends BasePresenter {
    private final ILinePushedDeviceListView view;
    private final LineNotifyBusiness business = new LineNotifyBusiness();

    public LinePushedDevicePresenter(Context context, ILinePushedDeviceListView view) {
        super(context);
        this.view = view;
    }

    public void getCheckedDeviceList() {
        business.getPushedDeviceList(new Business.ResultListener<ArrayList<LinePushDeviceBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<LinePushDeviceBean> result, String apiName) {
                NetworkErrorHandler.showErrorTip(mContext, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<LinePushDeviceBean> result, String apiName) {
                view.upDataDeviceList(result == null ? new ArrayList<>() : result);
            }
        });
    }

    public void saveFinalPushDeviceList(List<String> devIds) {
        business.savePushedDeviceList(devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                NetworkErrorHandler.showErrorTip(mContext, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                view.savePushedDeviceSuccess();
            }
        });
    }

    /** Asks before a device leaves the list; nothing is saved until Done. */
    public void showDeleteDiaLog(LinePushDeviceBean bean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "",
                mContext.getString(R.string.thing_line_notify_remove_device, bean.getName()),
                mContext.getString(R.string.thing_confirm), mContext.getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        view.removeItem(bean);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        business.onDestroy();
    }
}
