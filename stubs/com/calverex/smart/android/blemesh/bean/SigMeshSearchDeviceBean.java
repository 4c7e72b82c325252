// Stand-in for the vendor SDK's SigMeshSearchDeviceBean: a SIG mesh node found by a scan.
package com.calverex.smart.android.blemesh.bean;

public class SigMeshSearchDeviceBean extends SearchDeviceBean {
}
