package com.zenlanex.smart.gzlminiapp.core.api.ide;

/** One part of an IDE message that is split to fit the MQTT payload: its message id, index and count. */
public class MQTTData {
    private String id;
    private String data;
    private int idx;
    private int total;

    public MQTTData() {
    }

    public MQTTData(String id, String data, int idx, int total) {
        this.id = id;
        this.data = data;
        this.idx = idx;
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
