package com.solvivik.smart.bean;

public class PurchRestrictionBean {
    private String currentTime;
    private String seckillDtoList;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getSeckillDtoList() {
        return seckillDtoList;
    }

    public void setSeckillDtoList(String seckillDtoList) {
        this.seckillDtoList = seckillDtoList;
    }
}
