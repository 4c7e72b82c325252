/*
 * Toolbar callbacks for back and right-side clicks, each receiving the clicked View.
 */
package com.solvivik.smart.listener;

import android.view.View;

public interface ToolBarListener {
    void onBack(View v);

    void onRightClick(View v);
}
