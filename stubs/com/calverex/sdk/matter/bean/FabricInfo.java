// Stand-in for the vendor Matter SDK (outside code, not served): a cloud answer that the Matter requests parse into.
package com.calverex.sdk.matter.bean;

public class FabricInfo {
}
