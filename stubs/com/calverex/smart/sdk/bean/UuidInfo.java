// Stand-in for the vendor Matter SDK's device id info read from discovery.
package com.calverex.smart.sdk.bean;

public class UuidInfo {
    public String uuid;
    public boolean nodeIdReuseFlag;
}
