// Stand-in for the vendor camera SDK's data-point accessor of one camera (outside code, not served).
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingIPCPTZ {
    boolean querySupportByDPCode(String dpCode);

    <T> T getCurrentValue(String dpCode, Class<T> tClass);

    void publishDps(String dpCode, Object value, IResultCallback callback);

    void addPTZListener(com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener listener);

    void removePTZListener(com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener listener);

    void addCollectionPoint(String name, IResultCallback callback);

    void modifyCollectionPoint(com.calverex.smart.android.camera.sdk.bean.CollectionPointBean point, String name, IResultCallback callback);

    void deleteCollectionPoints(java.util.List<com.calverex.smart.android.camera.sdk.bean.CollectionPointBean> points, IResultCallback callback);

    void requestCollectionPointList(com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.android.camera.sdk.bean.CollectionPointBean>> callback);
}
