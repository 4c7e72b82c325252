package com.calverex.smart.message.base.bean.result;

/** The state of a request. */
public enum Status {
    LOADING, SUCCESS, FAILED
}
