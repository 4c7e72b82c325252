// Stand-in for the vendor camera SDK's preset point bean: a named pan-tilt position of a camera.
package com.calverex.smart.android.camera.sdk.bean;

public class CollectionPointBean {
    private String devId;
    private String id;
    private String mpId;
    private String name;
    private String pic;
    private String pos;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMpId() { return mpId; }
    public void setMpId(String mpId) { this.mpId = mpId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getPos() { return pos; }
    public void setPos(String pos) { this.pos = pos; }
}
