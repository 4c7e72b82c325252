/*
 * Parses a scheme list response and logs, for each scheme entry, the category of its first scheme
 * item; nothing is stored or returned.
 */
package com.solvivik.smart.home.viewmodel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.api.IThingDataCallback;

class SchemeCallback implements IThingDataCallback<String> {
    @Override
    public void onSuccess(String result) {
        // Expects a JSON array of objects whose every value is itself a JSON array; the cast under
        // each key throws otherwise.
        JSONArray schemes = JSON.parseArray(result);
        for(int i = 0; i < schemes.size(); i++){
            JSONObject job = schemes.getJSONObject(i);
            for (String key : job.keySet()) {//Subcategories
                JSONArray scheme = (JSONArray) job.get(key);
                for(int j = 0; j < scheme.size(); j++){
                    JSONObject jo = scheme.getJSONObject(j);
                    JSONArray schemeItems = (JSONArray) jo.get("schemeItems");
                    // Entries with no schemeItems, or an empty one, are skipped without logging.
                    if(schemeItems != null && schemeItems.size() > 0){
                        String category = schemeItems.getJSONObject(0).getString("category");
                        Log.e("tw33", "str==" + category);
                    }
                }
            }
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {

    }
}
