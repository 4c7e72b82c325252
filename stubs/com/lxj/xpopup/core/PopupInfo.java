// Stand-in for the XPopup library (com.lxj.xpopup, not served by the reachable registries): a popup's options.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isDarkTheme = false;
    public boolean enableDrag = true;
    public float borderRadius = 15f;
    public int maxWidth;
    public int maxHeight;
    public View atView;
}
