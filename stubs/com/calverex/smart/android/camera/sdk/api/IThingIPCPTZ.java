// Stand-in for the vendor camera SDK's data-point accessor of one camera (outside code, not served).
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingIPCPTZ {
    boolean querySupportByDPCode(String dpCode);

    <T> T getCurrentValue(String dpCode, Class<T> tClass);

    void publishDps(String dpCode, Object value, IResultCallback callback);
}
