// Stand-in for the vendor JS-bridge web container's fragment: a WebView that opens the "Uri" argument
// (no bridge to the page).
package com.calverex.smart.jsbridge.base.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class WebViewFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        String url = getArguments() == null ? null : getArguments().getString("Uri");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
