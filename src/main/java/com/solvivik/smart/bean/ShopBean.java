package com.solvivik.smart.bean;

import java.util.List;

/** A page of the store's goods, as the app server answers it. */
public class ShopBean {
    private List<SeckillDtoBean> records;

    public List<SeckillDtoBean> getRecords() {
        return records;
    }

    public void setRecords(List<SeckillDtoBean> records) {
        this.records = records;
    }
}
