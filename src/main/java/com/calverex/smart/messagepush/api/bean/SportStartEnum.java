package com.calverex.smart.messagepush.api.bean;

/** Why a sport session did not start. */
public enum SportStartEnum {
    NOT_LOCATION,
    NOT_REQUEST,
    ALREADY_POSITIONING
}
