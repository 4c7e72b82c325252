/*
 * Keeps named Bundles of launch extras for the panel caller. putExpandLaunchExtra stores a Bundle
 * under a key, the getters return either the whole holder or the one Bundle stored under a key,
 * and onDestroy drops the holder.
 */
package com.calverex.smart.panelcaller;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService")
public class PanelCallerExpandServiceImpl extends AbsPanelCallerExpandService {

    private Bundle expandArgs = new Bundle();

    @Override
    public Bundle getExpandLaunchExtra() {
        return expandArgs;
    }

    @Override
    public Bundle getExpandLaunchExtraByKey(@NonNull String key) {
        return expandArgs.getBundle(key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        expandArgs = null;
    }


    @Override
    public void putExpandLaunchExtra(@NonNull String key, @Nullable Bundle value) {
        // A null value is ignored, so any Bundle already stored under the key stays in place
        // rather than being cleared.
        if (null!=value){
            expandArgs.putBundle(key,value);
        }
    }
}
