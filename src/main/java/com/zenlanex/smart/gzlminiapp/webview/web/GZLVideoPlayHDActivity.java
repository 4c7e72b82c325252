/*
 * Pad-mode player started by GZLWebChromeClient; it runs the normal player setup and then applies
 * the pad window style.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class GZLVideoPlayHDActivity extends GZLVideoPlayActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyPadWindowStyle();
    }

}
