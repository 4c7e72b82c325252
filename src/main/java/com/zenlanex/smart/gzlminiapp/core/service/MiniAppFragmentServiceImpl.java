/*
 * Hands out GZLExternalFragment instances keyed by a caller-chosen unique code. It keeps them in a
 * map so they can later be hidden or released by that code.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.Map;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService")
public class MiniAppFragmentServiceImpl extends AbsMiniAppFragmentService {

    /**
     * Holds one fragment per code; a newer fragment under the same code replaces the older one.
     */
    private Map<String, GZLExternalFragment> fragments = new HashMap<>();

    @Override
    public void releaseFragment(@NonNull String uniqueCode) {
        GZLExternalFragment fragment = fragments.remove(uniqueCode);
        if (fragment != null) {
            fragment.onHide();
        }
    }

    @Nullable
    @Override
    public Fragment getFragment(@NonNull String uniqueCode) {
        // Always creates a new fragment. An earlier one under the same code leaves the map without
        // onHide being called.
        GZLExternalFragment fragment = new GZLExternalFragment(uniqueCode);
        fragments.put(uniqueCode, fragment);
        return fragment;
    }

    @Override
    public void preloadFragment(@NonNull String uniqueCode) {
        // Acts only on a fragment already handed out by getFragment; unknown codes do nothing.
        GZLExternalFragment fragment = fragments.get(uniqueCode);
        if (fragment != null) {
            fragment.onHide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Entries are dropped without onHide being called on them.
        fragments.clear();
    }
}
