package com.calverex.smart.personal.core.bean;

/** The language resource package the cloud offers for debugging: where to download it. Read from the cloud's JSON; the app passes it on whole. */
public class LanguageResourceBean {
}
