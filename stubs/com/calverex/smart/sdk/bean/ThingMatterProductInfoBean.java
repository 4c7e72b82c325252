// Stand-in for the vendor Matter SDK (outside code, not served): a cloud answer that the Matter requests parse into.
package com.calverex.smart.sdk.bean;

public class ThingMatterProductInfoBean {
}
