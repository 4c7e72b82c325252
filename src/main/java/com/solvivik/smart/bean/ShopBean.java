package com.solvivik.smart.bean;

public class ShopBean {
    private String records;

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }
}
