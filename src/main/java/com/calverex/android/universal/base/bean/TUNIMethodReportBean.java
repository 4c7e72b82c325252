package com.calverex.android.universal.base.bean;

/**
 * A plugin call (TTT_FUNCTION_CALL) or the reply to one (TTT_FUNCTION_CALLBACK).
 */
public class TUNIMethodReportBean extends TUNIReportBean {
    private String module;
    private String methodName;
    private String params;
    private String result;
    private String errorCode;
    private String errorMsg;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
