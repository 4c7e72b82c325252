/*
 * Serializable data holder for one package offer, so instances can be put into Intent extras or a
 * Bundle. It holds an int offer id, a long instance id, the offer name and begin and end dates as
 * strings, plus four long counters. The class has only getters and setters, with no validation or
 * derived values. Unset numeric fields read as 0 and unset strings as null.
 */
package com.solvivik.smart.telecom;

import java.io.Serializable;

/**
 * 电信卡套餐信息
 */
public class TelecomCardBean implements Serializable {

    private int offerId;
    private long offerInstId;
    private String offerName;
    /**
     * These four counters carry no unit or relation to each other in this class; nothing here
     * computes one from another or checks their ranges.
     */
    private long initVal;
    private long accuVal;
    private String beginDate;
    private String endDate;
    private long usedVal;
    private long ocsusedVal;

    public long getAccuVal() {
        return accuVal;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getInitVal() {
        return initVal;
    }

    public long getOcsusedVal() {
        return ocsusedVal;
    }

    public int getOfferId() {
        return offerId;
    }

    public long getOfferInstId() {
        return offerInstId;
    }

    public String getOfferName() {
        return offerName;
    }

    public long getUsedVal() {
        return usedVal;
    }

    public void setAccuVal(long accuVal) {
        this.accuVal = accuVal;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInitVal(long initVal) {
        this.initVal = initVal;
    }

    public void setOcsusedVal(long ocsusedVal) {
        this.ocsusedVal = ocsusedVal;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public void setOfferInstId(long offerInstId) {
        this.offerInstId = offerInstId;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setUsedVal(long usedVal) {
        this.usedVal = usedVal;
    }
}
