package com.example.module_multi_ipc.reactpackage;

import com.facebook.react.ReactPackage;

/**
 * The multi-view screen's React package, which its host registers.
 */
public class DevicePackage implements ReactPackage {
}
