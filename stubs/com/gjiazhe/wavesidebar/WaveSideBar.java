// Stand-in for the WaveSideBar library (com.gjiazhe.wavesidebar, not served by the reachable
// registries): a column of index letters; touching one reports it.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WaveSideBar extends LinearLayout {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] items = new String[26];
        for (int i = 0; i < 26; i++) {
            items[i] = String.valueOf((char) ('A' + i));
        }
        setIndexItems(items);
    }

    public void setIndexItems(String... items) {
        removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelectIndexItem(item);
                }
            });
            addView(tv);
        }
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }
}
