// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by the reachable registries): the time
// picker shown as the platform's date picker in a dialog, with the builder members the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
