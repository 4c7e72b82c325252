package com.example.module_multi_ipc.reactpackage;

import com.example.module_multi_ipc.modules.CameraModule;
import com.example.module_multi_ipc.modules.CommonModule;
import com.example.module_multi_ipc.modules.DeviceModule;
import com.example.module_multi_ipc.modules.DoubleIpcModule;
import com.example.module_multi_ipc.modules.EventModule;
import com.example.module_multi_ipc.viewmanager.CameraViewModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The multi-view screen's React package, which its host registers: the device, common, event,
 * camera and dual-lens modules, and the camera view that JS places.
 */
public class DevicePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new DeviceModule(reactContext));
        modules.add(new CommonModule(reactContext));
        modules.add(new EventModule(reactContext));
        modules.add(new CameraModule(reactContext));
        modules.add(new DoubleIpcModule(reactContext));
        return modules;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new CameraViewModule(reactContext));
    }
}
