// Stand-in for the vendor SDK's SigMeshBean: a SIG mesh network of a home.
package com.calverex.smart.sdk.bean;

public class SigMeshBean extends BlueMeshBean {
}
