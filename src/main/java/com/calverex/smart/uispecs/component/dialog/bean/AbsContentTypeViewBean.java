package com.calverex.smart.uispecs.component.dialog.bean;

/** The state of one page of a UI-kit dialog: its position and the value chosen on it. */
public class AbsContentTypeViewBean {
    private int position;
    private Object currentObject;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }
}
