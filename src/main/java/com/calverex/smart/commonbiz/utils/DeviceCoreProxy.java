package com.calverex.smart.commonbiz.utils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.SigMeshBean;

/** The module's one way into the device SDK's group and mesh instances. */
public final class DeviceCoreProxy {

    /** The SIG mesh networks known to the SDK. */
    public interface SigMeshInstance {
        SigMeshBean getSigMeshBean(String meshId);
    }

    private DeviceCoreProxy() {
    }

    /** The in-memory SDK keeps no SIG mesh networks, so no mesh id is known to it. */
    public static SigMeshInstance getSigMeshInstance() {
        return meshId -> null;
    }

    public static IThingGroup newGroupInstance(long groupId) {
        return ThingHomeSdk.newGroupInstance(groupId);
    }

    /** Mesh groups are groups of the SDK's store like the others. */
    public static IThingGroup newSigMeshGroupInstance(long groupId) {
        return ThingHomeSdk.newGroupInstance(groupId);
    }

    public static IThingGroup newBlueMeshGroupInstance(long groupId) {
        return ThingHomeSdk.newGroupInstance(groupId);
    }
}
