package com.calverex.smart.commonbiz.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ShortCutBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DpParseBeanTest {

    private static SchemaBean schema(String code, String schemaType, String property) {
        SchemaBean s = new SchemaBean();
        s.setCode(code);
        s.setSchemaType(schemaType);
        s.setProperty(property);
        return s;
    }

    @Test
    public void boolDpShowsItsLabelsAndTogglesInItsCommand() {
        HashMap<String, String> msgs = new HashMap<>();
        msgs.put("quickop_dp_switch_1_on", "On");
        msgs.put("dp_switch_1_off", "Closed");
        BoolDpParseBean bean = new BoolDpParseBean("1", true, schema("Switch_1", "bool", null), "", msgs);
        assertEquals("On", bean.getStatus());
        assertEquals("plain", bean.getShowType());
        assertEquals("{\"1\":false}", bean.getDps());
        assertEquals("quickop_dp_switch_1_off", bean.getBoolDps().get(1).second);

        bean.updateCurDpValue(false);
        assertEquals("", bean.getStatus());
        assertEquals("Closed", bean.getDisplayStatus());
    }

    @Test
    public void enumDpLabelsFallBackToTheirKeys() {
        HashMap<String, String> msgs = new HashMap<>();
        msgs.put("quickop_dp_mode_low", "Low");
        EnumDpParseBean bean = new EnumDpParseBean("4", "mid", schema("Mode", "enum", "{\"range\":[\"low\",\"mid\"]}"), "percent", msgs);
        assertEquals(Arrays.asList("Low", "quickop_dp_mode_mid"), bean.getDisplayNameList());
        assertEquals("quickop_dp_mode_mid", bean.getStatus());
        assertEquals(Arrays.asList("low", "mid"), bean.getRangList());
        assertEquals("percent", bean.getShowType());
        assertEquals("enum", bean.getType());
    }

    private static SchemaBean schema(String id, String code, String schemaType, String mode, String property) {
        SchemaBean s = schema(code, schemaType, property);
        s.setId(id);
        s.setMode(mode);
        return s;
    }

    @Test
    public void aDevicesSwitchAndDataPointsAreParsedFromItsShortcutAndSchema() {
        ProductBean product = new ProductBean();
        product.setId("p1");
        Map<String, SchemaBean> schemas = product.getSchemaInfo().getDpCodeSchemaMap();
        schemas.put("switch_1", schema("1", "switch_1", "bool", "rw", null));
        schemas.put("switch_2", schema("2", "switch_2", "bool", "rw", null));
        schemas.put("temp", schema("3", "temp", "value", "ro", "{\"min\":0,\"max\":500,\"scale\":1,\"unit\":\"C\"}"));
        schemas.put("bright", schema("4", "bright", "value", "rw", "{\"min\":10,\"max\":1010}"));
        product.getSchemaInfo().setSchemaExt("[{\"id\":4,\"inputType\":\"percent\"}]");
        ShortCutBean shortcut = new ShortCutBean();
        shortcut.setSwitchDps(Arrays.asList(2, 1));
        shortcut.setDisplayDps(Arrays.asList("3", "9"));
        shortcut.setQuickOpDps(Collections.singletonList("4"));
        product.setShortcut(shortcut);
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", false);
        dps.put("2", true);
        dps.put("3", 215);
        dps.put("4", 510);

        ClientParseBean client = new ClientParseBean(product, dps, Collections.singletonMap("3", "Room"));
        assertEquals(ClientParseBean.SWITCH_ON, client.getSwitchStatus());
        assertEquals("1", client.getSwitchDpId());
        assertEquals(1, client.getDpDisplayBeanList().size());
        assertEquals("Room", client.getDpDisplayBeanList().get(0).getName());
        assertEquals("21.5C", client.getDpDisplayBeanList().get(0).getStatus());
        assertEquals("50%", client.getDpParseBeanList().get(0).getStatus());
        assertEquals("quickop_dp_bright", client.getDpParseBeanList().get(0).getName());

        dps.put("2", false);
        client.update(product, dps, null);
        assertTrue(client.isDeviceClose());

        schemas.get("switch_1").setMode("wr");
        client.update(product, dps, null);
        assertEquals(IMultiBoolDpParseBean.SWITCH_TYPE_WRITE_ONLY, client.getSwitchType());
        assertFalse(client.getSwitchDpParseBean().getCurSwitchValue());
        client.toggleLastWriteOnlyStatus();
        assertEquals(ClientParseBean.SWITCH_ON, client.getSwitchStatus());
    }

    @Test
    public void theDeviceServiceSendsADataPointToADeviceAndRemovesIt() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        ThingHomeSdk.init(RuntimeEnvironment.getApplication());
        ThingWrapper.init(RuntimeEnvironment.getApplication(), (code, builder) -> { }, null);
        long homeId = store.createHome("Home", 0, 0, "", new ArrayList<>()).getHomeId();
        ProductBean product = new ProductBean();
        product.setId("plug");
        product.getSchemaInfo().getDpCodeSchemaMap().put("switch_1", schema("1", "switch_1", "bool", "rw", null));
        ShortCutBean shortcut = new ShortCutBean();
        shortcut.setSwitchDps(Collections.singletonList(1));
        product.setShortcut(shortcut);
        DeviceBean plug = new DeviceBean();
        plug.setDevId("plug1");
        plug.setProductBean(product);
        plug.setDps(new HashMap<>(Collections.singletonMap("1", false)));
        store.addDevice(homeId, plug);

        AbsDeviceService service = MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName());
        List<String> changed = new ArrayList<>();
        OnDeviceStatusListener listener = (devId, parseBean) -> changed.add(devId);
        service.registerClientStatusListener(listener, null);
        IClientParseBean parse = service.getDeviceParse("plug1");
        assertEquals(ClientParseBean.SWITCH_OFF, parse.getSwitchStatus());
        List<String> results = new ArrayList<>();
        service.publishDps("plug1", "{\"1\":true}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                results.add(code);
            }

            @Override
            public void onSuccess() {
                results.add("sent");
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("sent"), results);
        assertEquals(true, store.getDevice("plug1").getDps().get("1"));
        assertEquals(ClientParseBean.SWITCH_ON, parse.getSwitchStatus());
        assertEquals(Collections.singletonList("plug1"), changed);

        service.removeDevice("plug1", new ISingleDeviceRemoveResultCallback() {
            @Override
            public void onSuccess(String devId) {
                results.add("removed " + devId);
            }

            @Override
            public void onError(String devId, String code, String error) {
                results.add(code);
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("removed plug1", results.get(1));
        assertNull(store.getDevice("plug1"));
        assertNull(service.getDeviceParse("plug1"));
        service.unregisterClientStatusListener(listener, null);
    }

    @Test
    public void aBatchRemovalDissolvesTheGroupRemovesTheDeviceAndReportsTheUnknownOne() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        ThingHomeSdk.init(RuntimeEnvironment.getApplication());
        ThingWrapper.init(RuntimeEnvironment.getApplication(), (code, builder) -> { }, null);
        long homeId = store.createHome("Home", 0, 0, "", new ArrayList<>()).getHomeId();
        ProductBean product = new ProductBean();
        product.setId("plug");
        product.getSchemaInfo().getDpCodeSchemaMap().put("switch_1", schema("1", "switch_1", "bool", "rw", null));
        DeviceBean plug = new DeviceBean();
        plug.setDevId("plug1");
        plug.productId = "plug";
        plug.setProductBean(product);
        store.addDevice(homeId, plug);
        GroupBean group = new GroupBean();
        group.setId(77);
        group.setProductId("plug");
        group.setDevIds(new ArrayList<>(Collections.singletonList("plug1")));
        store.getHome(homeId).getGroupList().add(group);

        AbsDeviceService service = MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName());
        assertTrue(service.getDeviceParse(77L) != null);
        service.publishDps(77L, "{\"1\":true}", null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, store.getDevice("plug1").getDps().get("1"));

        List<List<DeviceRemovedBean>> results = new ArrayList<>();
        service.removeDeviceAndGroup(Arrays.asList(new DeviceRemovedBean(77L), new DeviceRemovedBean("ghost"),
                new DeviceRemovedBean("plug1")), (removed, failed) -> {
            results.add(removed);
            results.add(failed);
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertEquals(2, results.get(0).size());
        assertEquals("ghost", results.get(1).get(0).getDevId());
        assertEquals(ThingCloudStore.ERR_NOT_FOUND, results.get(1).get(0).getErrorCode());
        assertTrue(store.getHome(homeId).getGroupList().isEmpty());
        assertNull(service.getDeviceParse(77L));
        assertNull(store.getDevice("plug1"));
    }
}
