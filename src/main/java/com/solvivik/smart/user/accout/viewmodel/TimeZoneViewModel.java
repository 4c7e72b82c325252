/*
 * Gives the user a list of time zones to pick from and applies the chosen one to their account.
 * fetchTimeZones shows a loading indicator and asks SocketBusiness for zones near the longitude
 * and latitude held by LocationUtil. The JSON result is parsed into TimeZoneBean objects. If a
 * successful reply has no response, no payload or an empty list, the zones are loaded from the
 * bundled timezones XML resource instead. Both sources publish through timeZoneList. setTimeZone
 * sends the chosen zone through the home SDK user instance and reports the outcome through
 * updateResult.
 */
package com.solvivik.smart.user.accout.viewmodel;

import android.app.Application;
import android.content.res.XmlResourceParser;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.utils.LocationUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneViewModel extends BaseViewModel {

    private ArrayList<TimeZoneBean> timeZones = new ArrayList<>();;
    public MutableLiveData<List<TimeZoneBean>> timeZoneList = new MutableLiveData<>();
    public MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    private SocketBusiness socketBusiness = new SocketBusiness();

    public TimeZoneViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Walks the parser's events until END_DOCUMENT and builds a bean from each <timezone> start
     * tag. The attributes are read by position, index 0 as the zone name and index 1 as the
     * display name, so the order of attributes in the XML matters.
     */
    private void loadTimeZonesFromXml() {
        XmlResourceParser parser = null;
        try {
            List<TimeZoneBean> timeZones = new ArrayList<>();
            parser = getApplication().getResources().getXml(R.xml.timezones);
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals("timezone")) {
                    String displayName = parser.getAttributeValue(1);
                    String timeZoneName = parser.getAttributeValue(0);
                    timeZones.add(new TimeZoneBean(displayName,timeZoneName));
                }
                // next() must run on every pass, including non-matching events, or the loop never
                // reaches END_DOCUMENT.
                parser.next();
            }
            // The list is published only after a full pass; if anything throws, nothing is
            // published and the stack trace is printed.
            timeZoneList.setValue(timeZones);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The parser is closed in finally so it is released on both the success and the
            // exception path.
            if (parser != null) {
                parser.close();
            }
        }
    }

    public ArrayList<TimeZoneBean> getTimeZones() {
        return timeZones;
    }

    public MutableLiveData<List<TimeZoneBean>> getTimeZoneList() {
        return timeZoneList;
    }

    public MutableLiveData<Boolean> getUpdateResult() {
        return updateResult;
    }

    /**
     * 获取时区列表
     */
    public void fetchTimeZones() {
        LocationUtil locationUtil = LocationUtil.getInstance();
        // Both callbacks below dismiss this indicator, whether the request succeeded or failed.
        postShowLoading();
        socketBusiness.getTimeZoneList(locationUtil.longitude, locationUtil.latitude, new Business.ResultListener<Object>() {
           @Override
           public void onFailure(BusinessResponse businessResponse, Object bizResult, String apiName) {
               // A failed request only hides the loading state; it does not fall back to the XML
               // list, so timeZoneList keeps its previous value.
               showLoadingSuccessAsync();
           }

           @Override
           public void onSuccess(BusinessResponse bizResponse, Object bizResult, String apiName) {
               showLoadingSuccessAsync();
               if (bizResponse != null) {
                   String jsonString = bizResponse.getResult();
                   if (jsonString != null){
                       // fastjson maps each element of the JSON array onto a TimeZoneBean.
                       List<TimeZoneBean> list = JSON.parseArray(jsonString, TimeZoneBean.class);
                       if (list !=null && list.size()>0){
                           timeZoneList.setValue(list);
                       } else {
                           loadTimeZonesFromXml();
                       }
                   }else {
                       loadTimeZonesFromXml();
                   }
               } else {
                   loadTimeZonesFromXml();
               }
           }

       });
    }

    /**
     * 更新时区
     */
    public void setTimeZone(String timeZone) {
        // On error updateResult becomes false and the SDK's message is toasted; on success it
        // becomes true.
        ThingHomeSdk.getUserInstance().updateTimeZone(timeZone, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                updateResult.setValue(false);
                showToast(error);
            }

            @Override
            public void onSuccess() {
                updateResult.setValue(true);
            }
        });
    }

}
