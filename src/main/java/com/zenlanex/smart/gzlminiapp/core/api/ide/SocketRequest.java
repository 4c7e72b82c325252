package com.zenlanex.smart.gzlminiapp.core.api.ide;

import com.alibaba.fastjson.JSONObject;

/** A JSON-RPC 2.0 request between the app and the IDE: its method, params, id and a description. */
public class SocketRequest {
    private String jsonrpc = "2.0";
    private String method;
    private JSONObject params;
    private String id;
    private String desc;

    public SocketRequest() {
    }

    public SocketRequest(String method, JSONObject params, String desc) {
        this.method = method;
        this.params = params;
        this.desc = desc;
    }

    public String getJsonrpc() { return jsonrpc; }

    public void setJsonrpc(String jsonrpc) { this.jsonrpc = jsonrpc; }

    public String getMethod() { return method; }

    public void setMethod(String method) { this.method = method; }

    public JSONObject getParams() { return params; }

    public void setParams(JSONObject params) { this.params = params; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getDesc() { return desc; }

    public void setDesc(String desc) { this.desc = desc; }
}
