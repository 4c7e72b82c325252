// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by the reachable registries): the time
// picker shown as the platform's date picker in a dialog, with the builder members the app calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final AlertDialog dialog;
    private final DatePicker picker;

    public TimePickerView(TimePickerBuilder builder) {
        picker = new DatePicker(builder.getContext());
        Calendar date = builder.getDate() != null ? builder.getDate() : Calendar.getInstance();
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        if (builder.getStartDate() != null) picker.setMinDate(builder.getStartDate().getTimeInMillis());
        if (builder.getEndDate() != null) picker.setMaxDate(builder.getEndDate().getTimeInMillis());
        dialog = new AlertDialog.Builder(builder.getContext())
                .setView(picker)
                .setNegativeButton(builder.getCancelText() != null ? builder.getCancelText() : "Cancel", null)
                .setPositiveButton(builder.getSubmitText() != null ? builder.getSubmitText() : "OK", (d, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    builder.getListener().onTimeSelect(picked.getTime(), picker);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
