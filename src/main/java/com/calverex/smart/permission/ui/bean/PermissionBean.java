/*
 * Holds one permission entry for a permission screen: an int resource id, a title and description,
 * the permission strings it covers, an optional group and special intro text, and a granted flag
 * that starts false. Both constructors leave the permissions list non-null. Only setPermissions
 * can swap the list, and it may set it to null.
 */
package com.calverex.smart.permission.ui.bean;

import java.util.ArrayList;
import java.util.List;

public class PermissionBean {

    private int resId;
    private String title;
    private String desc;
    private List<String> permissions;
    private String group;
    private String specialIntro;
    /**
     * Starts false and changes only through setHasPermission, so a new bean always reads as not
     * granted.
     */
    private boolean hasPermission = false;

    public PermissionBean(int resId, String title, String desc) {
        this.resId = resId;
        this.title = title;
        this.desc = desc;
        // On a new object the field is still null, so this always creates an empty list.
        // getPermissions then never returns null until setPermissions changes it.
        if (permissions == null) permissions = new ArrayList<>();
    }

    /**
     * Copies the varargs strings into a new ArrayList in the order given, keeping duplicates. For
     * example, ("a", "b", "a") gives [a, b, a]. An explicit null array gives an empty list.
     */
    public PermissionBean(int resId, String title, String desc, String... permissions) {
        this.resId = resId;
        this.title = title;
        this.desc = desc;
        if (this.permissions == null) this.permissions = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) this.permissions.add(permission);
        }
    }

    public String getDesc() {
        return desc;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Returns the bean's own list, not a copy, so adding to it changes this bean.
     */
    public List<String> getPermissions() {
        return permissions;
    }

    public int getResId() {
        return resId;
    }

    public String getSpecialIntro() {
        return specialIntro;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHasPermission(boolean isPermission) {
        this.hasPermission = isPermission;
    }

    /**
     * Stores the given reference as is, so a null here makes getPermissions return null.
     */
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSpecialIntro(String specialIntro) {
        this.specialIntro = specialIntro;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
