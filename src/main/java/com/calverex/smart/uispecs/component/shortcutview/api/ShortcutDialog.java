package com.calverex.smart.uispecs.component.shortcutview.api;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.uispecs.component.dialog.IContentManager;

/** The shortcut dialog's window, with the content manager it shows and whether it is centred. */
public class ShortcutDialog extends Dialog {
    private IContentManager contentManager;
    private boolean isCenter;

    public ShortcutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setContentViewPagerManager(IContentManager contentManager) {
        this.contentManager = contentManager;
    }

    public IContentManager getContentViewPagerManager() {
        return contentManager;
    }

    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public boolean isCenter() {
        return isCenter;
    }
}
