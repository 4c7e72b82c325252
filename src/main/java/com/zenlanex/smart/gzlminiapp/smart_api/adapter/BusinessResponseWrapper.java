package com.zenlanex.smart.gzlminiapp.smart_api.adapter;

/** Code, message and result of a cloud response, apart from the network library's type. */
public class BusinessResponseWrapper {
    private String errorCode;
    private String errorMsg;
    private Object result;
    public boolean success;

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

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
