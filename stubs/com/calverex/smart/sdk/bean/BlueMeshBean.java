// Stand-in for the vendor SDK's BlueMeshBean: a Bluetooth mesh network of a home.
package com.calverex.smart.sdk.bean;

public class BlueMeshBean {
    private String meshId;
    private String name;

    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
