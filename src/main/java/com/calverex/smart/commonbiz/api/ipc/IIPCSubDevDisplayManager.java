package com.calverex.smart.commonbiz.api.ipc;

/** How a camera's sub-devices show on the home page. */
public interface IIPCSubDevDisplayManager {
}
