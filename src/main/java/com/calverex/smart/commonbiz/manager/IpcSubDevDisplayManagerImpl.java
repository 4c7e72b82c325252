package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;

public class IpcSubDevDisplayManagerImpl implements IIPCSubDevDisplayManager {
}
