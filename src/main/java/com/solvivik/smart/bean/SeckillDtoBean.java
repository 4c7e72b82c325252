/*
 * Product entry for a multi-item list, carrying ids, prices, a link, a picture and a start and end
 * time. The fields are filled through setters or deserialization, and getItemType folds type into
 * three view types. Serializable, so an entry can be passed in a Bundle.
 */
package com.solvivik.smart.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 获取首页商品信息--实体类
 */
public class SeckillDtoBean implements Serializable, MultiItemEntity {

    /**
     * cid, gid and id are primitive longs, so each reads 0 when absent.
     */
    private long   cid;
    private String currencyType;
    /**
     * Prices are floats while discountRatio is a double; each keeps whatever value was set, with
     * no rounding here.
     */
    private float  discountPrice;
    private double discountRatio;
    private long   gid;
    private long   id;
    private String link;
    private String name;
    private String picture;
    private float  price;
    /**
     * Both times are kept as raw strings, and nothing here parses or compares them.
     */
    private String rushEndTime;
    private String rushStartTime;
    /**
     * Drives getItemType, and defaults to 0, which maps to view type 3.
     */
    private int    type;

    public long getCid() {
        return cid;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public double getDiscountRatio() {
        return discountRatio;
    }

    public long getGid() {
        return gid;
    }

    public long getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public float getPrice() {
        return price;
    }

    public String getRushEndTime() {
        return rushEndTime;
    }

    public String getRushStartTime() {
        return rushStartTime;
    }

    public int getType() {
        return type;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiscountRatio(double discountRatio) {
        this.discountRatio = discountRatio;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRushEndTime(String rushEndTime) {
        this.rushEndTime = rushEndTime;
    }

    public void setRushStartTime(String rushStartTime) {
        this.rushStartTime = rushStartTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Same mapping as ProblemBean: 1 gives 1, 2 gives 2, and any other value, for example 0 or
        // 7, gives 3.
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }
}
