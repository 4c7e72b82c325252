// Stand-in for the vendor whole-house module's room group (outside code, not served): rooms shown
// under one heading.
package com.calverex.smart.home.adv.api.bean;

import java.util.ArrayList;
import java.util.List;

public class RoomGroupBean {
    private List<RoomBean> rooms = new ArrayList<>();

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }
}
