// Stand-in for the vendor home page's trigger API (outside code, not served): a lifecycle listener
// that ignores every event unless a subclass overrides it.
package com.calverex.smart.homepage.trigger.api.impl;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calverex.smart.homepage.trigger.api.listener.LifecycleListener;

public class DefaultLifecycleListener implements LifecycleListener {
    @Override
    public void onFragmentOnDestroy(Activity activity, Fragment fragment) {
    }
}
