package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.view.GZLHalfPageActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The page activities of one mini app in the order they were opened, so that a page knows whether
 * the page on top is a half-screen page. A half page gets a transparent area above its content that
 * closes it when tapped.
 */
public class GZLHalfPageManager {

    private final List<WeakReference<Activity>> pages = new CopyOnWriteArrayList<>();

    public GZLHalfPageManager(MiniApp miniApp) {
    }

    public void push(Activity activity) {
        remove(activity);
        pages.add(new WeakReference<>(activity));
    }

    public void remove(Activity activity) {
        for (WeakReference<Activity> page : pages) {
            Activity held = page.get();
            if (held == null || held == activity) {
                pages.remove(page);
            }
        }
    }

    public boolean isTopHalfPage() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            Activity top = pages.get(i).get();
            if (top != null && !top.isFinishing()) {
                return top instanceof GZLHalfPageActivity;
            }
        }
        return false;
    }

    public void addOverlayView(Activity activity, ViewGroup rootLayout) {
        View overlay = new View(activity);
        overlay.setBackgroundColor(Color.TRANSPARENT);
        overlay.setOnClickListener(v -> activity.onBackPressed());
        rootLayout.addView(overlay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void release() {
        pages.clear();
    }
}
