package com.calverex.smart.personal.core.bean;

import java.util.ArrayList;
import java.util.List;

/** One page of the devices that can send alarm reminders. */
public class WarnDeviceBean {
    private int totalCount;
    private List<WarnDevice> list = new ArrayList<>();

    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public List<WarnDevice> getList() { return list; }
    public void setList(List<WarnDevice> list) { this.list = list; }

    /** A device, and how many of its alarm kinds send reminders. */
    public static class WarnDevice implements Cloneable {
        private String id;
        private String name;
        private String iconUrl;
        private int selectedNum;
        private int totalNum;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        public int getSelectedNum() { return selectedNum; }
        public void setSelectedNum(int selectedNum) { this.selectedNum = selectedNum; }
        public int getTotalNum() { return totalNum; }
        public void setTotalNum(int totalNum) { this.totalNum = totalNum; }

        @Override
        public WarnDevice clone() {
            try {
                return (WarnDevice) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
