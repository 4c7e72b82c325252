package com.zenlanex.smart.gzlminiapp.core.api.ide;

/** The error of a JSON-RPC 2.0 response: its code and message. */
public class Error {
    private int code;
    private String message;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }
}
