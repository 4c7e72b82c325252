package com.calverex.smart.message.base.presenter.line;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.view.ILineNotifyView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.LineNotifyBusiness;
import com.calverex.smart.personal.core.bean.LinePushDeviceBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** The LINE Notify screen: the switch, its authorisation and the count of pushed devices. */
public class LineNotifyPresenter extends BasePresenter {
    private final ILineNotifyView view;
    private final LineNotifyBusiness business = new LineNotifyBusiness();

    public LineNotifyPresenter(Context context, ILineNotifyView view) {
        super(context);
        this.view = view;
    }

    /** The two rows, the switch off until the cloud says otherwise. */
    public void refresh() {
        List<MenuBean> list = new ArrayList<>();
        MenuBean status = new MenuBean();
        status.setTag("LINE_CHECK_STATUS_TAG");
        status.setTitle(mContext.getString(R.string.thing_line_notify_service));
        status.setSwitchMode(2);
        list.add(status);
        MenuBean count = new MenuBean();
        count.setTag("LINE_COUNT_TAG");
        count.setTitle(mContext.getString(R.string.thing_line_notify_devices_management));
        list.add(count);
        view.updateList(list);
    }

    public void getPushSwitchStatusByType() {
        business.getLineNotifyStatus(new Listener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean open, String apiName) {
                view.upDateSwitchStatus(open != null && open);
            }
        });
    }

    public void getPushedDeviceCount() {
        business.getPushedDeviceList(new Listener<ArrayList<LinePushDeviceBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<LinePushDeviceBean> list, String apiName) {
                view.upDateCheckedDevice(list == null ? 0 : list.size());
            }
        });
    }

    public void getEncryptUUid(String nativeUrl, int appId) {
        business.getEncryptUUid(nativeUrl, appId, new Listener<String>() {
            @Override
            public void onSuccess(BusinessResponse response, String uuid, String apiName) {
                view.upDateLineState(uuid);
            }
        });
    }

    public void onItemClick() {
        view.jumpToLineDeviceActivity();
    }

    /** The region of the signed-in user's data centre, or null without one. */
    public String getUserRegion() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user == null || user.getDomain() == null ? null : user.getDomain().getRegionCode();
    }

    /** Turning on sends the user to LINE to authorise with the URL; the switch follows the cloud. */
    public void onSwitchChecked(boolean isOpen, String url) {
        business.setLineNotifyStatus(isOpen, url, new Listener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                view.upDateSwitchStatus(isOpen);
                if (isOpen) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", url);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "thingweb", bundle));
                }
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                super.onFailure(response, result, apiName);
                view.upDateSwitchStatus(!isOpen);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        business.onDestroy();
    }

    private abstract class Listener<T> implements Business.ResultListener<T> {
        @Override
        public void onFailure(BusinessResponse response, T result, String apiName) {
            NetworkErrorHandler.showErrorTip(mContext, response.getErrorCode(), response.getErrorMsg());
        }
    }
}
