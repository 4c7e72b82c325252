package com.calverex.smart.ipc.recognition.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.calverex.smart.ipc.recognition.view.IFaceDetailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A face of the camera's face library: its records from the cloud, a page at a time and grouped
 * by day, and renaming or deleting the face and its records.
 */
public class FaceDetailPresenter {
    private static final String TAG = "FaceDetailPresenter";
    static final String API_RECORD_LIST = "thing.m.ipc.face.record.list";
    static final String API_RENAME = "thing.m.ipc.face.rename";
    static final String API_DELETE = "thing.m.ipc.face.delete";
    static final String API_RECORD_DELETE = "thing.m.ipc.face.record.delete";
    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final IFaceDetailView view;
    private final String devId;
    private final FaceDetectItem item;
    private final Business business = new Business();
    private String name;
    private int offset;
    private boolean loaded;

    public FaceDetailPresenter(Context context, IFaceDetailView view, String devId, FaceDetectItem item) {
        this.context = context;
        this.view = view;
        this.devId = devId;
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private ThingApiParams params(String api) {
        ThingApiParams params = new ThingApiParams(api, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("faceId", item.getId());
        return params;
    }

    /** The next page of the face's records; the first page makes the list, later ones add to it. */
    public void getMoreFace() {
        ThingApiParams params = params(API_RECORD_LIST);
        params.putPostData("offset", offset);
        params.putPostData("limit", PAGE_SIZE);
        business.asyncArrayList(params, FaceRecordAllBean.class, new Business.ResultListener<ArrayList<FaceRecordAllBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<FaceRecordAllBean> result, String apiName) {
                L.e(TAG, "records: " + response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<FaceRecordAllBean> result, String apiName) {
                offset += result.size();
                List<FaceDetailCatalogBean> catalogs = byDay(result);
                if (loaded) {
                    view.updateList(catalogs);
                } else {
                    loaded = true;
                    view.initList(catalogs);
                }
            }
        });
    }

    static List<FaceDetailCatalogBean> byDay(List<FaceRecordAllBean> records) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<FaceDetailCatalogBean> catalogs = new ArrayList<>();
        FaceDetailCatalogBean current = null;
        for (FaceRecordAllBean record : records) {
            String day = format.format(new Date(record.getTime()));
            if (current == null || !current.getDay().equals(day)) {
                current = new FaceDetailCatalogBean(day);
                catalogs.add(current);
            }
            current.getRecords().add(record);
        }
        return catalogs;
    }

    public void renameFace(String newName, long faceId) {
        ThingApiParams params = params(API_RENAME);
        params.putPostData("faceId", faceId);
        params.putPostData("name", newName);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                view.updateName(name);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                view.updateName(newName);
            }
        });
    }

    public void deleteFace(long faceId) {
        ThingApiParams params = params(API_DELETE);
        params.putPostData("faceId", faceId);
        business.asyncRequestBoolean(params, null);
    }

    public void deleteRecord(List<FaceRecordAllBean> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (FaceRecordAllBean record : records) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(record.getId());
        }
        ThingApiParams params = params(API_RECORD_DELETE);
        params.putPostData("ids", ids.toString());
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                L.e(TAG, "record delete: " + response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                offset = Math.max(0, offset - records.size());
            }
        });
    }

    /** Shows the record's picture. */
    public void gotoRecordActivity(Activity activity, FaceRecordAllBean record, int position) {
        if (record.getUrl() != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(record.getUrl())));
        }
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
