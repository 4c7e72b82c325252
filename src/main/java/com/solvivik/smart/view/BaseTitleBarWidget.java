/*
 * Base for title-bar wrappers around an inflated view: the constructor keeps the view and calls
 * initView(), where subclasses look up their children. The listener field is set afterwards and
 * holds the target for toolbar actions.
 */
package com.solvivik.smart.view;

import android.view.View;

import com.solvivik.smart.listener.ToolBarListener;

public abstract class BaseTitleBarWidget {

    protected ToolBarListener listener;

    protected View view;

    public BaseTitleBarWidget(View itemView) {
        // initView() runs inside this constructor, before a subclass's own field initializers, so
        // any subclass field that has an initializer overwrites what initView() stored in it.
        this.view = itemView;
        initView(itemView);
    }

    public void setToolBarListener(ToolBarListener listener) {
        this.listener = listener;
    }

    public abstract void initView(View itemView);


    public abstract void setTitleColor(int color);

    public abstract void setTitle(String str);

    public abstract void setBackVisible(boolean visible);

    public abstract void setRightIcon(int src);

    public abstract void setLeftIcon(int src);

    public abstract void setRightText(String str);

    public abstract void setRightVisible(boolean visible);

}
