// Stand-in for the vendor home page's trigger API (outside code, not served): told when a home page
// fragment is destroyed.
package com.calverex.smart.homepage.trigger.api.listener;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface LifecycleListener {
    void onFragmentOnDestroy(Activity activity, Fragment fragment);
}
