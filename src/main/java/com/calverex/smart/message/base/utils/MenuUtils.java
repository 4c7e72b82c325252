/*
 * Flattens grouped menu items into one list of display beans, keeping group order and then item
 * order. The two shorter entry points wrap their input so all work happens in the three-argument
 * conversion. That method copies each item's fields and lets an optional hook adjust the bean. It
 * also gives the last bean of every group except the final one a middle border.
 */
package com.calverex.smart.message.base.utils;

import android.text.Html;
import android.text.TextUtils;

import com.calverex.stencil.bean.BorderBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuUtils {
    private MenuUtils() {
    }

    /**
     * Treats the whole list as a single group, so no bean gets a group-boundary border.
     */
    public static List<MenuBean> IMenuBeansChangeToMenuBeen(List<IMenuBean> menuList){
        List<List<IMenuBean>> groups = new ArrayList<List<IMenuBean>>();
        groups.add(menuList);
        return IMenuBeansChangeToMenuBeans(groups);
    }

    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> listList){
        return IMenuBeansChangeToMenuBeans(listList, null);
    }

    /**
     * The outer list and every inner list must be non-null, because their sizes are read directly;
     * each bean keeps its source item through setData.
     */
    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> listList, ChangeToMenuBeans changeToMenuBeans){
        List<MenuBean> menuBeans = new ArrayList();
        for (int i = 0, size = listList.size(); i < size; i++) {
            List<IMenuBean> menuTags = listList.get(i);
            for (int j = 0, size1 = menuTags.size(); j < size1; j++) {
                IMenuBean iMenuBean = menuTags.get(j);
                MenuBean menuBean = new MenuBean();
                menuBean.setData(iMenuBean);
                menuBean.setTag(iMenuBean.getTag());
                menuBean.setTitle(iMenuBean.getTitle());
                menuBean.setTitleDesc(iMenuBean.getTitleDesc());
                // A null or empty subtitle leaves the bean's subtitle unset; any other text is
                // parsed as HTML.
                if (!TextUtils.isEmpty(iMenuBean.getSubTitle())) {
                    menuBean.setSubTitle(Html.fromHtml(iMenuBean.getSubTitle()));
                }
                menuBean.setSwitchSubTitle(iMenuBean.getSwitchSubTitle());
                menuBean.setIcon(iMenuBean.getIcon());
                menuBean.setIconResId(iMenuBean.getIconResId());
                menuBean.setUri(iMenuBean.getTarget());
                menuBean.setSwitchMode(iMenuBean.getSwitchMode());
                menuBean.setSwitchBtnContentDesc(iMenuBean.getSwitchBtnContentDesc());
                menuBean.setItemContentDesc(iMenuBean.getItemContentDesc());
                menuBean.setSubTitleContentDesc(iMenuBean.getSubTitleContentDesc());
                menuBean.setTitleSize(iMenuBean.getTitleSize());
                menuBean.setTitleColor(iMenuBean.getTitleColor());
                // The hook runs before the big icon fields are copied, so any big icon values it
                // sets are replaced by the item's own.
                if (changeToMenuBeans != null) {
                    changeToMenuBeans.change(menuBean, iMenuBean);
                }
                menuBean.setBigIconResId(iMenuBean.getBigIconResId());
                menuBean.setBigIcon(iMenuBean.getBigIcon());
                menuBeans.add(menuBean);
            }
            // This tests the total bean count, not the current group's size. With group sizes [2,
            // 0, 3], the bean at index 1 is marked after the first group and again after the empty
            // second group, and the final group never gets the border.
            if (i != size - 1 && menuBeans.size() > 0) {
                MenuBean bean = menuBeans.get(menuBeans.size() - 1);
                bean.setBorderBean(BorderBean.middle());
            }
        }
        return menuBeans;
    }

    public interface ChangeToMenuBeans{
        public void change(MenuBean menuBean, IMenuBean iMenuBean);
    }
}
