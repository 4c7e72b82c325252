/*
 * Represents the state of one row in a message list: a numeric type, edit and checked flags for
 * selection, a display title, month and day strings, and the underlying MessageBean. Rows are
 * built empty or with just a type, then filled through setters.
 */
package com.calverex.smart.message.base.bean;

import com.calverex.smart.sdk.bean.message.MessageBean;

public class MessageStatusBean {
    private int type;
    private boolean isEdit;
    private boolean isChecked;
    /**
     * Declared as CharSequence rather than String, so styled text can be stored as is.
     */
    private CharSequence title;
    private String month;
    private String day;
    private MessageBean data;

    public MessageStatusBean() {
    }

    public MessageBean getData() {
        return data;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setData(MessageBean data) {
        this.data = data;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }



    /**
     * Sets only the type; every other field keeps its default (false or null) until it is set.
     */
    public MessageStatusBean(int type) {
        this.type = type;
    }
}
