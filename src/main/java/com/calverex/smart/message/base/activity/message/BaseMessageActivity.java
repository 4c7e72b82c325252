/*
 * Shared base for the message screens. It keeps a list of toolbar menu click listeners, switches
 * the toolbar into and out of edit mode, and listens on the SDK event bus while the screen is
 * visible. A MessageInEdit event sets the title to the selected count and then calls the
 * subclass's messageInEdit hook. The Done button it shows posts MessageEditComplete, which
 * subclasses handle to restore the toolbar. The activity registers in onResume and unregisters in
 * onPause, so it gets no bus events while paused.
 */
package com.calverex.smart.message.base.activity.message;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageActivity extends BaseActivity {


    /**
     * Created lazily by addOnMenuItemClickListener; it stays null until the first listener is
     * added and is dropped again in onDestroy.
     */
    private List<Toolbar.OnMenuItemClickListener> mOnMenuItemClickListenerList;

    /**
     * 设置顶部右侧菜单点击事件
     */
    protected void addOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        if (mOnMenuItemClickListenerList == null) {
            mOnMenuItemClickListenerList = new ArrayList<>();
        }
        // Duplicate listeners, judged by equals, are ignored, so each listener is consulted once
        // per click.
        if (!mOnMenuItemClickListenerList.contains(listener)) {
            mOnMenuItemClickListenerList.add(listener);
        }
    }

    /**
     * 隐藏navigation icon
     */
    protected void dismissNavigation() {
        if (getToolBar() != null) {
            getToolBar().setNavigationIcon(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOnMenuItemClickListenerList != null) {
            mOnMenuItemClickListenerList = null;
        }
    }

    protected abstract void messageInEdit();

    public void onEvent(MessageInEdit event) {
        String text;
        // With a positive count, the localized template is filled in, so selectedNum 3 gives that
        // template with 3; zero falls back to the plain edit label.
        if (event.selectedNum > 0) {
            String temp = getResources().getString(R.string.thing_message_item_selected);
            text = String.format(temp, event.selectedNum);
        } else {
            text = getString(R.string.edit);
        }
        this.setTitle(text);
        messageInEdit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so the activity receives bus events only
        // between resume and pause.
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThingSdk.getEventBus().register(this);
    }

    /**
     * 设置完成菜单是否可见
     */
    protected void setMenuItemDoneVisible(boolean visible) {
        if (getToolBar() != null) {

            // The Done label, its theme color and its click handler are reapplied on every call,
            // even when the button is being hidden.
            TextView tvRightColor = getToolBar().findViewById(R.id.tv_right_color);
            tvRightColor.setText(R.string.done);
            tvRightColor.setTextColor(ThingTheme.INSTANCE.getColor(this,  R.color.thing_theme_color_m1));
            tvRightColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Done does not restore the toolbar itself; it posts the event, and subclass
                    // handlers do the restoring.
                    ThingSdk.getEventBus().post(new MessageEditComplete());
                }
            });
            tvRightColor.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置是否可见
     */
    protected void setMenuItemVisible(@IdRes int id, boolean visible) {
        // Looks the item up in the toolbar menu; an id with no item gives null, which the overload
        // ignores.
        setMenuItemVisible(getToolBar().getMenu().findItem(id), visible);
    }

    /**
     * 设置顶部右侧图标点击事件监听
     */
    protected void setOnMenuItemClickListener() {
        if (getToolBar() != null) {
            // The single toolbar listener fans out to the registered list in insertion order. The
            // first listener that returns true consumes the click, and with no listeners the click
            // is reported as unhandled.
            getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (mOnMenuItemClickListenerList != null && mOnMenuItemClickListenerList.size() > 0) {
                        for (Toolbar.OnMenuItemClickListener listener : mOnMenuItemClickListenerList) {
                            if (listener.onMenuItemClick(menuItem)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 设置是否可见
     */
    protected void setMenuItemVisible(MenuItem item, boolean visible) {
        // Null items are ignored, and an item is touched only when its visibility actually
        // changes.
        if (item != null && item.isVisible() != visible) {
            item.setVisible(visible);
        }
    }

}
