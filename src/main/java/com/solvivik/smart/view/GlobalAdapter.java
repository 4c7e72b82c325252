package com.solvivik.smart.view;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.billy.android.loading.Gloading;
import com.solvivik.module.user.R;

/**
 * The app's status views for Gloading: one text view that says loading, failed (a tap retries) or
 * empty; a successful load shows the wrapped view again.
 */
public class GlobalAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        if (status == Gloading.STATUS_LOAD_SUCCESS) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(holder.getContext());
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(null);
        if (status == Gloading.STATUS_LOADING) {
            view.setText(R.string.gloading_loading);
        } else if (status == Gloading.STATUS_LOAD_FAILED) {
            view.setText(R.string.gloading_failed);
            Runnable retry = holder.getRetryTask();
            if (retry != null) {
                view.setOnClickListener(v -> retry.run());
            }
        } else {
            view.setText(R.string.gloading_empty);
        }
        return view;
    }
}
