// Stand-in for the vendor UI kit's toast styles (outside code, not served).
package com.calverex.smart.widget.common.toast.api;

public enum ThingCommonToastStyleEnum {
    SUCCESS,
    ERROR
}
