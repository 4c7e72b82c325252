// Stand-in for the vendor SDK's cloud response envelope.
package com.calverex.smart.android.network.http;

public class BusinessResponse {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private String result;
    private long t;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public long getT() { return t; }
    public void setT(long t) { this.t = t; }
}
