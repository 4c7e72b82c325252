// Stand-in for the Baidu map SDK (not served): address suggestions, handed on to the platform's
// Geocoder (none where the platform has none: the result then holds no places).
package com.baidu.mapapi.search.sug;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (listener == null || option == null || option.keyword == null) {
            return false;
        }
        List<SuggestionResult.SuggestionInfo> found = null;
        android.content.Context context = com.baidu.mapapi.SDKInitializer.getContext();
        if (context != null && Geocoder.isPresent()) {
            try {
                String query = option.city == null ? option.keyword : option.keyword + ", " + option.city;
                List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocationName(query, 10);
                if (list != null && !list.isEmpty()) {
                    found = new ArrayList<>();
                    for (Address a : list) {
                        String key = a.getFeatureName() != null ? a.getFeatureName() : a.getAddressLine(0);
                        found.add(new SuggestionResult.SuggestionInfo(key, a.getLocality(), new LatLng(a.getLatitude(), a.getLongitude())));
                    }
                }
            } catch (java.io.IOException e) {
                found = null;
            }
        }
        SuggestionResult result = new SuggestionResult(found);
        OnGetSuggestionResultListener l = listener;
        handler.post(() -> l.onGetSuggestionResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
