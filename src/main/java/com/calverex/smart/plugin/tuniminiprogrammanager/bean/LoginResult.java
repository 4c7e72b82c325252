package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * The auth code of a login.
 */
public class LoginResult {
    public String code;
}
