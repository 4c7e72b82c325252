package com.calverex.smart.location.ui;

import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The location access settings screen: shows the allowed / not allowed choices. */
public interface ILocationAccessView {

    void updateView(ArrayList<MenuBean> menuBeans);
}
