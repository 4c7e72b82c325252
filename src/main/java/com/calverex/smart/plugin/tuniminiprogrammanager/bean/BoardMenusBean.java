package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import java.util.List;

/**
 * The board's items and the pages they apply to.
 */
public class BoardMenusBean {
    public List<BoardItemBean> menus;
    public EffectPage effectPage;
}
