/*
 * Declares an empty type: no fields and no methods.
 */
package com.solvivik.module.connect.bean;

public class DeviceContextInfo {
}
