// Stand-in for the vendor share SDK's bean: a page of the accounts this user shared with lately.
package com.calverex.smart.device.share.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareDevicesContactListResultBean {
    private List<ContactBean> list = new ArrayList<>();
    private int totalCount;

    public List<ContactBean> getList() {
        return list;
    }

    public void setList(List<ContactBean> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class ContactBean {
        private String name = "";
        private String username = "";
        private String countryCode = "";
        private String headPic;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name == null ? "" : name;
        }

        /** The contact's display name, as the share rows read it. */
        public String getMemberName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
