/*
 * Click callback that receives the clicked View and an integer position.
 */
package com.solvivik.smart.listener;

import android.view.View;

public interface OnItemClick {
    void onItemClick(View view, int position);
}
