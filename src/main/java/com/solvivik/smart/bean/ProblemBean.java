/*
 * List item for a problem or help entry, filled through setters or deserialization. getItemType
 * folds the server's type into exactly three view types for a multi-item adapter. isClick is
 * mutable state kept alongside the data.
 */
package com.solvivik.smart.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ProblemBean implements Serializable,MultiItemEntity {

    /**
     * Long, 0 when unset.
     */
    private long hits;
    private String icon;
    private long id;
    /**
     * String flag rather than boolean, null when unset.
     */
    private String isHot;
    private String name;
    private String productName;
    private int sort;
    private String title;
    private int type;
    /**
     * Defaults to false, and only setClick changes it.
     */
    private boolean isClick;

    public long getHits() {
        return hits;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getName() {
        return name;
    }

    public String getProductName() {
        return productName;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setHits(long hits) {
        this.hits = hits;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // For example, type 1 gives 1 and type 2 gives 2, while 0, 5 or any other value gives 3,
        // so unknown types share the third layout.
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
