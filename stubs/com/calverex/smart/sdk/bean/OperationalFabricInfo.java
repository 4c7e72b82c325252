// Stand-in for the vendor Matter SDK (outside code, not served): one fabric (controller) a Matter device is
// commissioned into; the current one is this app's own.
package com.calverex.smart.sdk.bean;

public class OperationalFabricInfo {
    public int fabricIndex;
    public String label;
    public boolean isCurrent;
}
