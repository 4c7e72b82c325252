package com.calverex.smart.uispec.list.plug.text.title;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** A title row. */
public class TitleTextBean extends TextBean {
}
