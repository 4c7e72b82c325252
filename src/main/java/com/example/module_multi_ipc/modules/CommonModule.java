/*
 * Gives JavaScript a popNative call that tears down every tracked PlayView, resets PlayViewManager
 * and finishes the current activity.
 */
package com.example.module_multi_ipc.modules;

import androidx.annotation.NonNull;

import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.PlayView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class CommonModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext context;

    public CommonModule(@NotNull ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "CommonModule";
    }

    @ReactMethod
    public void popNative() {
        HashMap<String, PlayView> map = PlayViewManager.getInstance().getPlayViews();
        if (map != null && map.size() > 0) {
            try {
                // Iterates a copy of the keys. An exception from any release stops the loop for
                // the remaining views, but clearAll below still runs.
                ArrayList<String> devIds = new ArrayList<>(map.keySet());
                for (String devId : devIds) {
                    PlayView playView = map.get(devId);
                    playView.releaseViewModel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PlayViewManager.getInstance().clearAll();
        }
        // The activity is finished even when no play views were tracked.
        if (context.getCurrentActivity() != null) {
            context.getCurrentActivity().finish();
        }
    }
}
