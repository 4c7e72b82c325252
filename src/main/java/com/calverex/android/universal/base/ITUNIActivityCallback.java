package com.calverex.android.universal.base;

import android.content.Intent;

/**
 * Container lifecycle and activity results that the runtime forwards to each plugin.
 */
public interface ITUNIActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onContainerPause();

    void onContainerResume();

    void onContainerDestroy();
}
