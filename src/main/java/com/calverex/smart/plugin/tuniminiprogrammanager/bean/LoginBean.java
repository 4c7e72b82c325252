package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * login's params: none, the mini program signs in as itself.
 */
public class LoginBean {
}
