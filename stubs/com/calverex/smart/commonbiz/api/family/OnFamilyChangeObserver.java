// Stand-in for the vendor family module's API (outside code, not served): told when the current home
// changes.
package com.calverex.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {
    void onFamilyShift(long familyId, String familyName);
}
