// Stand-in for the vendor UI kit's panel bundle downloader (outside code, not served). The panel
// server and the RN host are not rebuilt: a download is recorded as asked for and fetches nothing.
package com.calverex.stencil.global.model;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public final class ThingUIDownloadManager {
    private static final ThingUIDownloadManager INSTANCE = new ThingUIDownloadManager();
    private final List<String> requested = new ArrayList<>();

    private ThingUIDownloadManager() {
    }

    public static ThingUIDownloadManager getInstance() {
        return INSTANCE;
    }

    public void startDownloader(String devId, long groupId, int priority, String uiId, String uiVersion,
                                String appRnVersion, String uiType, String phase) {
        record(uiId, uiVersion);
    }

    public void startDownloader(int priority, String uiId, String uiVersion, String appRnVersion, String uiType, String phase) {
        record(uiId, uiVersion);
    }

    public void startDownloader(DeviceBean deviceBean, long groupId, int priority, String uiId, String uiVersion) {
        record(uiId, uiVersion);
    }

    /** The UI bundles asked for, as "id_version". */
    public synchronized List<String> getRequested() {
        return new ArrayList<>(requested);
    }

    private synchronized void record(String uiId, String uiVersion) {
        requested.add(uiId + "_" + uiVersion);
        L.i("ThingUIDownloadManager", "no panel server: bundle " + uiId + "_" + uiVersion + " not fetched");
    }
}
