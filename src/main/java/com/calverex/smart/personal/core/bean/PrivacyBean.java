package com.calverex.smart.personal.core.bean;

/** The app's privacy settings from the cloud. Read from the cloud's JSON; the app passes it on whole. */
public class PrivacyBean {
}
