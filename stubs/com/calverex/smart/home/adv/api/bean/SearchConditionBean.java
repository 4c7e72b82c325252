// Stand-in for the vendor whole-house module's search conditions of a home (outside code, not served):
// the device categories its devices can be filtered by.
package com.calverex.smart.home.adv.api.bean;

import java.util.List;

public class SearchConditionBean {

    /** A device category: its name and id. */
    public static class DeviceCategoryCondition {
        private String categoryName;
        private String categoryId;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }
    }

    private List<DeviceCategoryCondition> deviceCategoryConditions;

    public List<DeviceCategoryCondition> getDeviceCategoryConditions() {
        return deviceCategoryConditions;
    }

    public void setDeviceCategoryConditions(List<DeviceCategoryCondition> deviceCategoryConditions) {
        this.deviceCategoryConditions = deviceCategoryConditions;
    }
}
