package com.calverex.smart.sharedevice.presenter;

import android.content.Context;
import android.os.Build;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sharedevice.view.IMatterShareManagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the fabrics a Matter device is commissioned into and takes it out of one. Without the
 * Matter plug-in the list stays empty.
 */
public class MatterSharedManagerPresenter extends BasePresenter {

    private final IMatterShareManagerView mView;
    private final List<OperationalFabricInfo> mFabrics = new ArrayList<>();
    private IThingMatterMultipleFabricDevice mFabricDevice;

    public MatterSharedManagerPresenter(Context context, IMatterShareManagerView view, String devId) {
        super(context);
        mView = view;
        IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (plugin != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFabricDevice = plugin.newMatterMultipleFabricDeviceInstance(devId);
        }
    }

    public void readFabrics() {
        if (mFabricDevice == null) {
            mView.resetListView(new ArrayList<>(mFabrics));
            return;
        }
        mFabricDevice.readFabrics(new IThingDataCallback<List<OperationalFabricInfo>>() {
            @Override
            public void onSuccess(List<OperationalFabricInfo> result) {
                mFabrics.clear();
                if (result != null) {
                    mFabrics.addAll(result);
                }
                if (mView != null) {
                    mView.resetListView(new ArrayList<>(mFabrics));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.stopRefresh();
                    mView.showToastView(errorMessage);
                }
            }
        });
    }

    public void removeFabric(final int index) {
        if (mFabricDevice == null || index < 0 || index >= mFabrics.size()) {
            return;
        }
        mFabricDevice.removeFabric(mFabrics.get(index).fabricIndex, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mFabrics.remove(index);
                if (mView != null) {
                    mView.removeItem(index);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.showToastView(errorMessage);
                }
            }
        });
    }

    public int getFabricSize() {
        return mFabrics.size();
    }

    /**
     * A fabric has no page of its own in this module; the row shows all there is.
     */
    public void gotoMatterShareDetailPage(OperationalFabricInfo fabricInfo) {
    }
}
