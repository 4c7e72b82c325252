package com.calverex.sdk.matterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.nsd.NsdServiceInfo;
import android.os.Looper;

import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatterLibraryTest {

    private static NsdServiceInfo service(String name) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        return info;
    }

    @Test
    public void aDeviceWhoseOperationalServiceIsFoundComesOnline() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        long home = store.createHome("Home", 0, 0, "", new ArrayList<>()).getHomeId();
        DeviceBean plug = new DeviceBean();
        plug.devId = "matter-plug";
        plug.isOnline = false;
        store.addDevice(home, plug);
        ThingMatterDeviceConnectManager.INSTANCE.getOperationalDeviceMap().put("00000001-0000002A", "matter-plug");

        OperationalDiscoveryManager discovery = OperationalDiscoveryManager.getInstance();
        discovery.onServiceFound(service("11111111-00000099"));
        assertFalse(store.getDevice("matter-plug").getIsOnline());
        discovery.onServiceFound(service("00000001-0000002A"));
        assertTrue(store.getDevice("matter-plug").getIsOnline());
        assertTrue(discovery.getDiscoveredServices().contains("11111111-00000099"));

        discovery.onServiceLost(service("11111111-00000099"));
        assertFalse(discovery.getDiscoveredServices().contains("11111111-00000099"));
    }

    @Test
    public void theCacheFindsADeviceByFabricAndNodeUntilItIsRemoved() {
        MatterDeviceCacheManager cache = MatterDeviceCacheManager.getInstance();
        ThingMatterDeviceBean bean = new ThingMatterDeviceBean();
        bean.devId = "dev-42";
        bean.fabricId = 1;
        bean.nodeId = 42;
        cache.addMatterDevice(bean);
        assertEquals("dev-42", cache.getDevId(1, 42));
        assertNull(cache.getDevId(42, 1));

        assertTrue(cache.remove("dev-42"));
        assertNull(cache.getMatterDeviceBean(1, 42));
        assertFalse(cache.remove(1, 42));
    }

    @Test
    public void requestsPostTheirFieldsAndReportAMissingServer() {
        List<String> answers = new ArrayList<>();
        Business.ResultListener<String> listener = new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String value, String api) {
                answers.add("failed " + response.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse response, String value, String api) {
                answers.add(value);
            }
        };
        new MatterApiRequest().getPaaCert("0xFFF1", "0x8000", "", listener);
        Business.register("thing.m.matter.paa.cert.get",
                params -> "cert of " + params.getPostData().get("vid") + "/" + params.getPostData().get("pid"));
        new MatterApiRequest().getPaaCert("0xFFF1", "0x8000", "", listener);
        shadowOf(Looper.getMainLooper()).idle();
        Business.unregister("thing.m.matter.paa.cert.get");

        assertEquals("[failed NO_SERVER, cert of 0xFFF1/0x8000]", answers.toString());
    }
}
