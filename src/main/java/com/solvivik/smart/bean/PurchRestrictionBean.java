package com.solvivik.smart.bean;

import java.util.List;

/** The store's flash sale: the server's time and the sale's goods. */
public class PurchRestrictionBean {
    private String currentTime;
    private List<SeckillDtoBean> seckillDtoList;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public List<SeckillDtoBean> getSeckillDtoList() {
        return seckillDtoList;
    }

    public void setSeckillDtoList(List<SeckillDtoBean> seckillDtoList) {
        this.seckillDtoList = seckillDtoList;
    }
}
