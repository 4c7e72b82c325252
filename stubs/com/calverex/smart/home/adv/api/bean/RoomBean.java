// Stand-in for the vendor whole-house module's room bean (outside code, not served): a room of a
// room group, with its kind and place in the list.
package com.calverex.smart.home.adv.api.bean;

public class RoomBean {
    private final long roomId;
    private final String roomName;
    private final int type;
    private final long displayOrder;

    public RoomBean(long roomId, String roomName, int type, long displayOrder) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.type = type;
        this.displayOrder = displayOrder;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getType() {
        return type;
    }

    public long getDisplayOrder() {
        return displayOrder;
    }
}
