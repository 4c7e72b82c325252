package com.zenlanex.smart.gzlminiapp.core.api.ide;

/** A JSON-RPC 2.0 response between the app and the IDE: a result or an error, for a request id. */
public class SocketResponse {
    private String jsonrpc = "2.0";
    private Object result;
    private Error error;
    private String id;

    public SocketResponse() {
    }

    public SocketResponse(Object result, Error error, String id) {
        this.result = result;
        this.error = error;
        this.id = id;
    }

    public String getJsonrpc() { return jsonrpc; }

    public void setJsonrpc(String jsonrpc) { this.jsonrpc = jsonrpc; }

    public Object getResult() { return result; }

    public void setResult(Object result) { this.result = result; }

    public Error getError() { return error; }

    public void setError(Error error) { this.error = error; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }
}
