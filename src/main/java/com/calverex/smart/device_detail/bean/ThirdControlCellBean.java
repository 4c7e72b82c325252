package com.calverex.smart.device_detail.bean;

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/** The third-party control cell's cached state: whether it shows and its entries. */
public class ThirdControlCellBean {

    private boolean show;
    private List<ThirdControlBean> list = new ArrayList<>();

    public ThirdControlCellBean() {
    }

    public ThirdControlCellBean(boolean show, List<ThirdControlBean> list) {
        this.show = show;
        this.list = list;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<ThirdControlBean> getList() {
        return list;
    }

    public void setList(List<ThirdControlBean> list) {
        this.list = list;
    }
}
