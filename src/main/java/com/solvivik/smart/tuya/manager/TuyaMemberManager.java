/*
 * Reports that permission is never granted: hasPermission always returns false.
 */
package com.solvivik.smart.tuya.manager;

public class TuyaMemberManager {
    public boolean hasPermission() {
        return false;
    }
}
