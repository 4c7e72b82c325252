package com.calverex.smart.message.base.activity.remind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils;

/** The tip that phone or SMS alarm reminders are on; tapping it closes it for good. */
public class AlarmRemindTipView extends AppCompatTextView {

    public AlarmRemindTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.message_alarm_remind_tip);
        setOnClickListener(v -> {
            AlarmRemindTipUtils.close();
            setVisibility(View.GONE);
        });
    }
}
