// Stand-in for the vendor family module's configuration (outside code, not served): the app manages homes.
package com.calverex.smart.commonbiz.api.family;

public class FamilyConfigUtil {
    public static boolean isSupportHomeManager() {
        return true;
    }
}
