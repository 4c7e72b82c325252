package com.calverex.smart.personal.core.bean;

/** One time zone of the cloud's list. Read from the cloud's JSON; the app passes it on whole. */
public class TimezoneBean {
}
