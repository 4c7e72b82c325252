// Stand-in for the vendor SDK's ThingSigMeshActivatorBuilder: inputs of a SIG mesh activation.
package com.calverex.smart.android.blemesh.builder;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class ThingSigMeshActivatorBuilder {
    public List<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    public SigMeshBean sigMeshBean;
    public long timeOut = 100;
    public IThingBlueMeshActivatorListener listener;

    public ThingSigMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> beans) { searchDeviceBeans = beans; return this; }
    public ThingSigMeshActivatorBuilder setSigMeshBean(SigMeshBean bean) { sigMeshBean = bean; return this; }
    public ThingSigMeshActivatorBuilder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
    public ThingSigMeshActivatorBuilder setThingBlueMeshActivatorListener(IThingBlueMeshActivatorListener listener) { this.listener = listener; return this; }
}
