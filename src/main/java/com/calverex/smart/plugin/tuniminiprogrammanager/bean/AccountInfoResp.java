package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * getAccountInfo's answer.
 */
public class AccountInfoResp {
    public MiniProgramAccountInfo miniProgram;
}
