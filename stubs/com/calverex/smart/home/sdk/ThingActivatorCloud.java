// Stand-in for the vendor cloud's pairing side and for the devices around the phone: devices in
// pairing mode ("the air"), pairing tokens issued per home, the product and category catalogue,
// and the pairing REST endpoints. A device found in the air and activated with a token that this
// cloud issued (or with a home id, for Bluetooth ways) is bound into that home of ThingCloudStore,
// so the home's device list shows it. Callbacks come back on the main looper.
package com.calverex.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ThingActivatorCloud {

    public static final String ERR_TOKEN = "TOKEN_INVALID";
    public static final String ERR_TIMEOUT = "TIME_OUT";
    public static final String ERR_WIFI_PASSWORD = "1004";
    public static final String ERR_LIMITED = "1007";
    public static final String ALREADY_BIND = "DEVICE_ALREADY_BIND";

    /** A device in pairing mode: how it pairs ("EZ", "AP", "QC", "BLE", "BLE_WIFI", "MESH", "SUB", "GW",
     * "LIGHTNING", "MATTER", "NB", "QR", "CLOUD"), what it is, and the router it expects, if any. */
    public static final class PairingDevice {
        public String uuid;
        public String way;
        public String productId;
        public String name;
        public String mac;
        public String ssid;
        public String password;
        public String parentUuid;
        public String setupCode;
        public int discriminator;

        public PairingDevice(String uuid, String way, String productId, String name) {
            this.uuid = uuid;
            this.way = way;
            this.productId = productId;
            this.name = name;
            this.mac = uuid;
        }
    }

    /** What one activation reports back; each SDK activator maps it to its own listener. */
    public interface Result {
        void onFound(PairingDevice device);

        void onBound(DeviceBean bean);

        void onLimited(PairingDevice device, DeviceBean boundElsewhere);

        void onError(String code, String msg);
    }

    private static final Map<String, PairingDevice> AIR = new LinkedHashMap<>();
    private static final Map<String, Long> TOKENS = new LinkedHashMap<>();
    private static final Map<String, JSONObject> PRODUCTS = new LinkedHashMap<>();
    private static JSONObject catalogue = JSON.parseObject(DEFAULT_CATALOGUE());
    private static String securityConfig;
    private static String manualBindMiniProgram;
    private static final Map<String, List<String>> LEAD_TIPS = new LinkedHashMap<>();

    private ThingActivatorCloud() {
    }

    /** Registers the pairing REST endpoints with the request base. */
    public static void install() {
        PluginManager.registerPlugin(IThingBlePlugin.class, ThingActivatorDeviceCoreKit::getBleOperator);
        PluginManager.registerPlugin(IThingDevicePlugin.class, devId -> (name, callback) -> ThingActivatorDeviceCoreKit.newDeviceInstance(devId).renameDevice(name, callback));
        Business.register("thing.m.category.scheme.level.one.list", p -> catalogue);
        Business.register("thing.m.category.scheme.sub.list", p -> {
            JSONArray list = catalogue.getJSONObject("level2").getJSONArray(String.valueOf(p.getPostData().get("levelOneCode")));
            return list == null ? new JSONArray() : list;
        });
        Business.register("thing.m.category.scheme.third.detail", p -> findLevel3(String.valueOf(p.getPostData().get("bizValue"))));
        Business.register("thing.m.product.info.get", p -> {
            JSONObject product = PRODUCTS.get(String.valueOf(p.getPostData().get("productId")));
            if (product == null) {
                throw new IllegalArgumentException("no product " + p.getPostData().get("productId"));
            }
            return product;
        });
        Business.register("thing.m.common.lead.tip", p -> leadTips(p.getPostData().get("type")));
        Business.register("thing.m.oem.network.ist", p -> catalogue.getJSONArray("defaultWglist"));
        Business.register("thing.m.product.guide.get", p -> productGuide(String.valueOf(p.getPostData().get("productId"))));
        Business.register("thing.m.qrcode.parse", p -> parseCode(String.valueOf(p.getPostData().get("code"))));
        Business.register("thing.m.sub.device.gateway.get", p -> gatewayOfSubDevice(String.valueOf(p.getPostData().get("mac"))));
        Business.register("*.m.gateway.aoturelation.applet.url.query", p -> {
            if (manualBindMiniProgram == null) {
                throw new IllegalStateException("no mini program binds devices by hand");
            }
            return manualBindMiniProgram;
        });
        Business.register("thing.m.device.reset", p -> resetDevices(p));
        Business.register("thing.m.device.repeat.active.check", p -> new JSONObject());
        Business.register("thing.m.nb.device.user.bind", p -> bindByUuid(p, String.valueOf(p.getPostData().get("hid"))));
        Business.register("thing.m.device.user.bind", p -> bindByUuid(p, String.valueOf(p.getPostData().get("token"))));
        Business.register("thing.m.device.group.bind", p -> bindByUuid(p, String.valueOf(p.getPostData().get("uuid"))));
        Business.register("s.m.dev.virtual.add", p -> addVirtual(p));
        Business.register("thing.m.device.sub.room.support", p -> subRoomSupport(String.valueOf(p.getPostData().get("productIds"))));
        Business.register("m.life.solution.linkmode.url", p -> linkModeMiniPrograms(String.valueOf(p.getPostData().get("productId"))));
    }

    /** The mini program through which a device of this product pairs in the given link mode. */
    public static synchronized void setLinkModeMiniProgram(String productId, int linkMode, String path) {
        JSONObject entry = new JSONObject();
        entry.put("linkMode", linkMode);
        entry.put("miniProgramPath", path);
        JSONObject product = PRODUCTS.get(productId);
        if (product != null) {
            if (product.getJSONArray("linkModeMiniPrograms") == null) {
                product.put("linkModeMiniPrograms", new JSONArray());
            }
            product.getJSONArray("linkModeMiniPrograms").add(entry);
        }
    }

    /** The product's link modes that pair through a mini program, with its path. */
    private static synchronized JSONArray linkModeMiniPrograms(String productId) {
        JSONObject product = PRODUCTS.get(productId);
        if (product == null) {
            throw new IllegalArgumentException("no product " + productId);
        }
        JSONArray list = product.getJSONArray("linkModeMiniPrograms");
        return list == null ? new JSONArray() : list;
    }

    /** The protocol flags (0x02: pairs Zigbee sub-devices) that the devices of this product carry. */
    public static synchronized void setProtocolAttribute(String productId, int attribute) {
        JSONObject product = PRODUCTS.get(productId);
        if (product != null) {
            product.put("protocolAttribute", attribute);
        }
    }

    /** Lets the sub-devices of a gateway of this product be put into rooms as they are added. */
    public static synchronized void setSubRoomSupport(String productId, boolean support) {
        JSONObject product = PRODUCTS.get(productId);
        if (product != null) {
            product.put("subRoomSupport", support);
        }
    }

    /** For each product id of the comma-separated list: whether its gateways' sub-devices take rooms. */
    private static synchronized JSONArray subRoomSupport(String productIds) {
        JSONArray out = new JSONArray();
        for (String id : productIds.split(",")) {
            JSONObject product = PRODUCTS.get(id);
            JSONObject o = new JSONObject();
            o.put("productId", id);
            o.put("support", product != null && product.getBooleanValue("subRoomSupport"));
            out.add(o);
        }
        return out;
    }

    // ---- the air -------------------------------------------------------------------------------

    public static synchronized void putInPairingMode(PairingDevice device) {
        AIR.put(device.uuid, device);
    }

    public static synchronized List<PairingDevice> waiting(String... ways) {
        List<PairingDevice> out = new ArrayList<>();
        for (PairingDevice d : AIR.values()) {
            for (String way : ways) {
                if (way.equals(d.way)) {
                    out.add(d);
                }
            }
        }
        return out;
    }

    public static synchronized PairingDevice find(String uuid) {
        return uuid == null ? null : AIR.get(uuid);
    }

    /** A product of the given category code (as "cz" for sockets), which its bound devices carry. */
    public static synchronized void putProduct(String productId, String name, String icon, String category) {
        JSONObject p = new JSONObject();
        p.put("productId", productId);
        p.put("name", name);
        p.put("icon", icon);
        p.put("category", category);
        PRODUCTS.put(productId, p);
    }

    public static synchronized void setCatalogue(String json) {
        catalogue = JSON.parseObject(json);
    }

    public static synchronized void reset() {
        ThingActivatorDeviceCoreKit.BleOperator.INSTANCE.endScan();
        AIR.clear();
        TOKENS.clear();
        PRODUCTS.clear();
        LEAD_TIPS.clear();
        securityConfig = null;
        manualBindMiniProgram = null;
        catalogue = JSON.parseObject(DEFAULT_CATALOGUE());
    }

    // ---- tokens --------------------------------------------------------------------------------

    /** A pairing token of a home: 2 region letters, an 8-character id, then a secret. */
    public static synchronized String issueToken(long homeId) {
        String raw = UUID.randomUUID().toString().replace("-", "");
        String token = "AY" + raw.substring(0, 8) + raw.substring(8, 16);
        TOKENS.put(token, homeId);
        return token;
    }

    public static synchronized Long homeOfToken(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /** The security config the cloud hands out for hotspot pairing; null while it holds none. */
    public static synchronized String getSecurityConfig() {
        return securityConfig;
    }

    public static synchronized void setSecurityConfig(String config) {
        securityConfig = config;
    }

    /** The pairing tips shown before the category list of a lead type. */
    public static synchronized void setLeadTips(int type, List<String> tips) {
        LEAD_TIPS.put(String.valueOf(type), new ArrayList<>(tips));
    }

    /** The mini program through which devices are bound by hand. */
    public static synchronized void setManualBindMiniProgram(String path) {
        manualBindMiniProgram = path;
    }

    // ---- activation ----------------------------------------------------------------------------

    /**
     * Activates every waiting device of the given ways (or only the one whose uuid is given) into
     * the home of the token, or into homeId when no token is needed (homeId > 0, token null).
     * With nothing to pair, the activation ends with TIME_OUT after timeoutSec.
     */
    public static void activate(String token, long homeId, String ssid, String password, String onlyUuid,
                                long timeoutSec, Result result, String... ways) {
        ThingCloudStore store = ThingCloudStore.get();
        Long home = token != null ? homeOfToken(token) : (homeId > 0 ? homeId : null);
        if (home == null || store.getHome(home) == null) {
            store.post(() -> result.onError(ERR_TOKEN, "pairing token or home is not valid"));
            return;
        }
        List<PairingDevice> devices = new ArrayList<>();
        for (PairingDevice d : waiting(ways)) {
            if (onlyUuid == null || onlyUuid.equals(d.uuid)) {
                devices.add(d);
            }
        }
        if (devices.isEmpty()) {
            store.postDelayed(() -> result.onError(ERR_TIMEOUT, "no device answered"), Math.max(timeoutSec, 1) * 1000L);
            return;
        }
        // The devices answer first; each then joins the network and is bound.
        store.post(() -> devices.forEach(result::onFound));
        for (PairingDevice d : devices) {
            store.post(() -> {
                if (d.ssid != null && (!d.ssid.equals(ssid) || (d.password != null && !d.password.equals(password)))) {
                    result.onError(ERR_WIFI_PASSWORD, "the device could not join " + ssid);
                    return;
                }
                DeviceBean elsewhere = boundDevice(d.uuid);
                if (elsewhere != null) {
                    result.onLimited(d, elsewhere);
                    return;
                }
                result.onBound(bind(d, home));
            });
        }
    }

    /** The JSON list of limit entries that a "1007" error carries. */
    public static String limitJson(PairingDevice d, DeviceBean elsewhere) {
        JSONObject o = new JSONObject();
        o.put("uuid", d.uuid);
        o.put("id", elsewhere.getDevId());
        o.put("name", elsewhere.getName());
        o.put("iconUrl", elsewhere.getIconUrl());
        o.put("errorCode", ALREADY_BIND);
        o.put("errorMsg", "the device is bound in another home");
        JSONArray a = new JSONArray();
        a.add(o);
        return a.toJSONString();
    }

    public static synchronized DeviceBean boundDevice(String uuid) {
        for (DeviceBean b : ThingCloudStore.get().devices.values()) {
            if (uuid != null && uuid.equals(b.getUuid())) {
                return b;
            }
        }
        return null;
    }

    /** Binds a device from the air into a home and returns it as the home now lists it. */
    public static synchronized DeviceBean bind(PairingDevice d, long homeId) {
        ThingCloudStore store = ThingCloudStore.get();
        DeviceBean bean = new DeviceBean();
        bean.setDevId("vdevo" + store.nextId());
        bean.setUuid(d.uuid);
        bean.mac = d.mac;
        bean.setProductId(d.productId);
        JSONObject product = PRODUCTS.get(d.productId);
        bean.setName(d.name != null ? d.name : (product != null ? product.getString("name") : d.uuid));
        bean.setIconUrl(product != null ? product.getString("icon") : null);
        bean.setDeviceCategory(product != null ? product.getString("category") : null);
        bean.setProtocolAttribute(product != null ? product.getIntValue("protocolAttribute") : 0);
        bean.setIsOnline(true);
        bean.setTime(System.currentTimeMillis());
        if (d.parentUuid != null) {
            DeviceBean parent = boundDevice(d.parentUuid);
            bean.setParentId(parent != null ? parent.getDevId() : d.parentUuid);
        }
        AIR.remove(d.uuid);
        // addDevice tells the home's listeners of the new device, as the cloud's message would on a phone.
        store.addDevice(homeId, bean);
        return bean;
    }

    // ---- REST handlers -------------------------------------------------------------------------

    private static Object findLevel3(String bizValue) {
        for (Object o : catalogue.getJSONArray("defaultWglist")) {
            if (bizValue.equals(((JSONObject) o).getString("bizValue"))) {
                return o;
            }
        }
        for (Object list : catalogue.getJSONObject("level2").values()) {
            for (Object l2 : (JSONArray) list) {
                for (Object l3 : ((JSONObject) l2).getJSONArray("level3List")) {
                    if (bizValue.equals(((JSONObject) l3).getString("bizValue"))) {
                        return l3;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no category " + bizValue);
    }

    private static synchronized Object leadTips(Object type) {
        JSONObject o = new JSONObject();
        o.put("activatorLeadList", LEAD_TIPS.getOrDefault(String.valueOf(type), new ArrayList<>()));
        return o;
    }

    /** A product's ways, from the category that is that product. */
    private static Object productGuide(String productId) {
        List<Object> categories = new ArrayList<>(catalogue.getJSONArray("defaultWglist"));
        for (Object list : catalogue.getJSONObject("level2").values()) {
            for (Object l2 : (JSONArray) list) {
                categories.addAll(((JSONObject) l2).getJSONArray("level3List"));
            }
        }
        for (Object o : categories) {
            if (productId.equals(((JSONObject) o).getString("pid"))) {
                JSONObject guide = new JSONObject();
                guide.put("productId", productId);
                guide.put("linkModes", ((JSONObject) o).getJSONArray("linkModes"));
                return guide;
            }
        }
        throw new IllegalArgumentException("no guide for product " + productId);
    }

    /** A scanned code that names a device in pairing mode (its id, or the code printed on it) asks to activate it. */
    private static synchronized Object parseCode(String code) {
        for (PairingDevice d : AIR.values()) {
            if (code.equals(d.uuid) || code.equals(d.setupCode)) {
                JSONObject data = new JSONObject();
                data.put("uuid", d.uuid);
                data.put("productId", d.productId);
                data.put("way", d.way);
                JSONObject action = new JSONObject();
                action.put("actionName", "DEVICE_ACTIVATE");
                action.put("actionData", data);
                return action;
            }
        }
        throw new IllegalArgumentException("no device answers to the code " + code);
    }

    /** The bound gateway through which the sub-device of this MAC address pairs (waiting) or is bound. */
    private static synchronized Object gatewayOfSubDevice(String mac) {
        DeviceBean gateway = null;
        for (PairingDevice d : AIR.values()) {
            if (mac.equals(d.mac) && d.parentUuid != null) {
                gateway = boundDevice(d.parentUuid);
            }
        }
        for (DeviceBean b : ThingCloudStore.get().devices.values()) {
            if (gateway == null && mac.equals(b.getMac()) && b.getParentId() != null) {
                gateway = ThingCloudStore.get().getDevice(b.getParentId());
            }
        }
        if (gateway == null) {
            throw new IllegalArgumentException("no gateway of " + mac);
        }
        JSONObject o = new JSONObject();
        o.put("gwId", gateway.getDevId());
        o.put("name", gateway.getName());
        return o;
    }

    private static Object resetDevices(ThingApiParams p) {
        List<String> devIds = JSON.parseArray(String.valueOf(p.getPostData().get("devIds")), String.class);
        if (devIds != null) {
            for (String devId : devIds) {
                ThingCloudStore.get().removeDevice(devId);
            }
        }
        return Boolean.TRUE;
    }

    private static Object bindByUuid(ThingApiParams p, String uuid) throws Exception {
        PairingDevice d = find(uuid);
        DeviceBean bound = boundDevice(uuid);
        if (d == null) {
            if (bound != null) {
                JSONObject err = new JSONObject();
                err.put("errorCode", ALREADY_BIND);
                err.put("errorMsg", "the device is bound already");
                return err;
            }
            throw new Exception("no device " + uuid + " is waiting to be bound");
        }
        if (ThingCloudStore.get().getHome(p.getGid()) == null) {
            throw new Exception("no home " + p.getGid());
        }
        JSONObject o = new JSONObject();
        o.put("devId", bind(d, p.getGid()).getDevId());
        return o;
    }

    private static Object addVirtual(ThingApiParams p) throws Exception {
        String token = String.valueOf(p.getPostData().get("token"));
        Long home = homeOfToken(token);
        String productId = String.valueOf(p.getPostData().get("productId"));
        if (home == null || home != p.getGid() || !PRODUCTS.containsKey(productId)) {
            throw new Exception("token or product is not valid");
        }
        PairingDevice d = new PairingDevice("virtual" + ThingCloudStore.get().nextId(), "VIRTUAL", productId, null);
        DeviceBean bean = bind(d, home);
        bean.setVirtual(true);
        JSONObject o = new JSONObject();
        o.put("devId", bean.getDevId());
        return o;
    }

    /** Categories of the electrical group paired through a gateway, over NB-IoT or by a code. */
    private static final String SENSOR_AND_CODE_GROUPS = ""
                + "{\"level2Code\":\"sensor\",\"name\":\"Sensor and meter\",\"level3List\":["
                + "{\"name\":\"Door sensor (Zigbee)\",\"bizType\":0,\"bizValue\":\"sensor_zigbee\",\"linkModes\":[{\"linkMode\":3}]},"
                + "{\"name\":\"Water meter (NB-IoT)\",\"bizType\":0,\"bizValue\":\"meter_nb\",\"linkModes\":[{\"linkMode\":5}]}]},"
                + "{\"level2Code\":\"code\",\"name\":\"Added by a code\",\"level3List\":["
                + "{\"name\":\"Smart lock (QR code)\",\"bizType\":0,\"bizValue\":\"lock_qr\",\"linkModes\":[{\"linkMode\":9}]},"
                + "{\"name\":\"Matter device (setup code)\",\"bizType\":0,\"bizValue\":\"matter_code\",\"linkModes\":[{\"linkMode\":9}]}]}";

    private static String DEFAULT_CATALOGUE() {
        return "{\"level1List\":[{\"level1Code\":\"electrician\",\"name\":\"Electrical\"},"
                + "{\"level1Code\":\"lighting\",\"name\":\"Lighting\"}],"
                + "\"defaultLevel2List\":[{\"level2Code\":\"socket\",\"name\":\"Socket\",\"level3List\":["
                + "{\"name\":\"Socket (Wi-Fi)\",\"bizType\":0,\"bizValue\":\"socket_wifi\",\"linkModes\":[{\"linkMode\":0},{\"linkMode\":1}]},"
                + "{\"name\":\"Socket (Bluetooth)\",\"bizType\":0,\"bizValue\":\"socket_ble\",\"linkModes\":[{\"linkMode\":7}]}]},"
                + "{\"level2Code\":\"gateway\",\"name\":\"Gateway\",\"level3List\":["
                + "{\"name\":\"Gateway (wired)\",\"bizType\":0,\"bizValue\":\"gw_wired\",\"linkModes\":[{\"linkMode\":8}]}]}," + SENSOR_AND_CODE_GROUPS + "],"
                + "\"defaultWglist\":[{\"name\":\"Gateway (wired)\",\"bizType\":0,\"bizValue\":\"gw_wired\",\"linkModes\":[{\"linkMode\":8}]},"
                + "{\"name\":\"Gateway (Wi-Fi)\",\"bizType\":0,\"bizValue\":\"gw_wifi\",\"linkModes\":[{\"linkMode\":0}]}],"
                + "\"level2\":{\"electrician\":[{\"level2Code\":\"socket\",\"name\":\"Socket\",\"level3List\":["
                + "{\"name\":\"Socket (Wi-Fi)\",\"bizType\":0,\"bizValue\":\"socket_wifi\",\"linkModes\":[{\"linkMode\":0},{\"linkMode\":1}]},"
                + "{\"name\":\"Socket (Bluetooth)\",\"bizType\":0,\"bizValue\":\"socket_ble\",\"linkModes\":[{\"linkMode\":7}]}]},"
                + "{\"level2Code\":\"gateway\",\"name\":\"Gateway\",\"level3List\":["
                + "{\"name\":\"Gateway (wired)\",\"bizType\":0,\"bizValue\":\"gw_wired\",\"linkModes\":[{\"linkMode\":8}]}]}," + SENSOR_AND_CODE_GROUPS + "],"
                + "\"lighting\":[{\"level2Code\":\"bulb\",\"name\":\"Bulb\",\"level3List\":["
                + "{\"name\":\"Bulb (Wi-Fi)\",\"bizType\":0,\"bizValue\":\"bulb_wifi\",\"linkModes\":[{\"linkMode\":0}]}]}]}}";
    }
}
