package com.calverex.smart.ipc.recognition.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of one day.
 */
public class FaceDetailCatalogBean {
    private final String day;
    private final List<FaceRecordAllBean> records = new ArrayList<>();

    public FaceDetailCatalogBean(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public List<FaceRecordAllBean> getRecords() {
        return records;
    }
}
