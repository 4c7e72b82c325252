package com.calverex.smart.uispec.list.bean;

/** One row of a list built from UI delegates; each delegate picks the rows of its own bean type. */
public interface IUIItemBean {
}
