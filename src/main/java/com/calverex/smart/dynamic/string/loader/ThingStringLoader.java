package com.calverex.smart.dynamic.string.loader;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.resource.StringRepository;
import com.calverex.smart.dynamic.string.AppInfoHelper;
import com.calverex.smart.dynamic.string.LanguageTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's strings loader: the downloaded strings are kept by language key; after an app update
 * the strings of the old version are dropped, so the packaged ones show until new ones arrive. Each
 * load asks the cloud for the language pack (name to text) of the app's language and bucket.
 */
public class ThingStringLoader implements DynamicResource.ResourceLoader {

    /** The cloud's language pack of the app: post data "lang" and "languageBucket". */
    static final String API_LANGUAGE_PACK = "m.app.language.pack.get";

    @Override
    public void loadStringResource(StringRepository stringRepository) {
        if (AppInfoHelper.getInstance().checkVersionChange()) {
            stringRepository.clearString();
        }
        String lang = getLanguage();
        ApiParams params = new ApiParams(API_LANGUAGE_PACK, "1.0");
        params.putPostData("lang", lang);
        params.putPostData("languageBucket", AppInfoHelper.getInstance().getLanguageBucket());
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (bizResult == null) {
                    return;
                }
                Map<String, String> strings = new HashMap<>();
                for (Map.Entry<String, Object> entry : bizResult.entrySet()) {
                    strings.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                stringRepository.setStrings(lang, LanguageTransformer.getFormatString(strings));
            }
        });
    }

    @Override
    public String getLanguage() {
        return LanguageTransformer.getTransformLanguage();
    }
}
