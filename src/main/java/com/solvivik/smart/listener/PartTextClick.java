/*
 * Single-method click callback that receives the View that was clicked.
 */
package com.solvivik.smart.listener;

import android.view.View;

public interface PartTextClick {
    void onClick(View view);
}
