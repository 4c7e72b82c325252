// Stand-in for the vendor cloud's mini-app service and for the download server it points at (neither
// is available here). The APIs are answered through Business.register; the download server runs on
// this machine (127.0.0.1, a free port, started on first use) and serves what the answers name.
//
// What it serves: the framework stand-in (StandInMiniAppFramework) and the mini apps that a user puts
// in the folder that the setting "miniapp.packages.dir" names (no folder: no mini app). Each mini app
// is a folder named by its id (README, "Mini-app packages"):
//   miniapp.json      {"name", "version", "icon" (a file of the folder; without one a plain square),
//                      "entryCodes": {code: page path}, "experienceCodes": [trial codes, as the
//                      addMiniApp route's "token" gives them],
//                      "routers": [...], "requestDomains": [...]}
//   app/              the code package: app-config.json, app-service.json and the files they name
//   widget/           optional, the widget package: widget-config.json and its files
//   i18n/<lang>.json  optional, the texts of a language ({key: text})
// A package is packed as .tar.gz when it is asked for and signed as the container checks it:
// SHA256withRSA over sha256hex(id + "." + randomNumber + "." + sha256hex(file) + ".KiYkI0Bxd2U")
// with this stand-in's own key pair, whose public key goes out with the answer. The framework is
// signed the same way with its version as the id. The random number is taken from the packed bytes,
// so an unchanged package keeps it and is not fetched again. It also answers the kits' permission
// scopes (which methods need the user's permission), the container's own texts (English: the more
// menu, the settings and each permission's dialog), a product's panel texts for a device's mini app
// (what ThingCloudStore.productTexts holds) and an empty list of data authorisations.
package com.calverex.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInMiniAppCloud {

    /** The setting naming the folder of the mini apps that the stand-in serves. */
    public static final String PACKAGES_DIR = "miniapp.packages.dir";
    public static final String FRAMEWORK_VERSION = "1.0.0";
    private static final String SIGN_SUFFIX = ".KiYkI0Bxd2U";

    private static StandInMiniAppCloud instance;

    private final KeyPair keys;
    private final String publicKey;
    private final HttpServer server;
    /** What the download server hands out, by URL path. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private StandInMiniAppCloud() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "miniapp-download-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    static synchronized StandInMiniAppCloud get() throws Exception {
        if (instance == null) {
            instance = new StandInMiniAppCloud();
        }
        return instance;
    }

    /** Called from ThingCloudStore's constructor. */
    static void register() {
        Business.register("*.m.miniprogram.basiclibrary.get", params -> get().framework());
        Business.register("*.m.miniprogram.info.get", params -> get().info(params));
        Business.register("*.m.miniprogram.entrance.config.get", params -> get().entranceConfig(params));
        Business.register("*.m.miniprogram.i18n.get", params -> get().i18n(params));
        Business.register("*.m.miniprogram.i18n.base.get", params -> containerTexts(params));
        Business.register("*.m.miniprogram.kit.list.query", params -> kitPermissions(params));
        Business.register("*.m.miniprogram.kit.whitelist.query", params -> new JSONObject());
        Business.register("*.m.miniprogram.auth.check", params -> true);
        // data that a mini app asks to read besides the permissions: none is kept here
        Business.register("*.m.miniprogram.kit.data.auth.list", params -> JSON.parseObject("{\"dataAuthInfoList\":[]}"));
        Business.register("*.m.i18n.get", params -> productTexts(params));
    }

    /** The scopes that a kit's methods ask the user for, by kit name: "plugin.method" to its scopes. */
    private static final Map<String, Map<String, List<String>>> KIT_SCOPES = new TreeMap<>();
    /** The container's own texts (English): each permission scope's name, and what its dialog says. */
    private static final Map<String, String> CONTAINER_TEXTS = new TreeMap<>();

    static {
        Map<String, List<String>> base = new TreeMap<>();
        base.put("TUNILocationManager.getLocation", Collections.singletonList("scope.userLocation"));
        base.put("TUNILocationManager.chooseLocation", Collections.singletonList("scope.userLocation"));
        KIT_SCOPES.put("BaseKit", base);
        String[][] texts = {
                {"CANCEL", "Cancel"}, {"CONFIRM", "OK"}, {"SITE", "Settings"}, {"DEVICE_SITE", "Device settings"},
                {"SITE_DESCRIPTION", " uses the permissions below"}, {"RELOAD", "Reload"}, {"FEEDBACK", "Feedback"},
                {"SCOPE_BTN_AGREE", "Allow"}, {"SCOPE_BTN_REJECT", "Don't allow"}, {"SCOPE_SELECT_AGREE", "Allowed"},
                {"SCOPE_SELECT_NOT_AGREE", "Not allowed"}, {"SCOPE_LOOK_AUTH", "View permissions"},
                {"INFORMATION_DESCRIBE", "Information this mini app uses"}, {"GAINDE_INFO_DESCRIBE", "Data this mini app may read"},
                {"GAINDE_INFO_MANAGE", "Manage"}, {"GAINDE_INFO_COMPLETE", "Done"},
                {"GAINDE_INFO_DELETE_DES", "Remove the data this mini app may read"}};
        for (String[] text : texts) {
            CONTAINER_TEXTS.put("MINI_PLATFORM_" + text[0], text[1]);
        }
        scopeTexts("LOCATION", "Location", "Use your location", "The mini app uses where you are to show what is around you.");
        scopeTexts("CAMERA", "Camera", "Use your camera", "The mini app takes pictures and scans codes with your camera.");
        scopeTexts("MICROPHONE", "Microphone", "Use your microphone", "The mini app records sound with your microphone.");
        scopeTexts("ALBUM", "Photos", "Use your photos", "The mini app reads and saves pictures in your photos.");
        scopeTexts("BLUETOOTH", "Bluetooth", "Use Bluetooth", "The mini app finds and talks to devices near you over Bluetooth.");
    }

    private static void scopeTexts(String scope, String name, String title, String content) {
        CONTAINER_TEXTS.put("MINI_PLATFORM_SCOPE_" + scope, name);
        CONTAINER_TEXTS.put("MINI_PLATFORM_SCOPE_" + scope + "_DES_TITLE", title);
        CONTAINER_TEXTS.put("MINI_PLATFORM_SCOPE_" + scope + "_DES_CONTENT", content);
    }

    /** {"version", "langKey", "langContent": {lang: texts}} in the asked language (English texts). */
    private static String containerTexts(ThingApiParams params) {
        String lang = String.valueOf(params.getPostData().get("langKey"));
        JSONObject content = new JSONObject();
        content.put(lang, new JSONObject(new TreeMap<>(CONTAINER_TEXTS)));
        JSONObject result = new JSONObject();
        result.put("version", "1");
        result.put("langKey", lang);
        result.put("langContent", content);
        return result.toJSONString();
    }

    /** A product's panel texts that the store holds, every language: {lang: {key: text}}; "" when it holds none. */
    private static String productTexts(ThingApiParams params) {
        Map<String, Map<String, String>> texts = ThingCloudStore.get().productTexts.get(String.valueOf(params.getPostData().get("productId")));
        return texts == null ? "" : JSON.toJSONString(texts);
    }

    /** The methods of the asked kits that need the user's permission: {"kitInfoList": [...]}. */
    private static JSONObject kitPermissions(ThingApiParams params) {
        JSONObject query = JSON.parseObject(JSON.toJSONString(params.getPostData().get("paramJson")));
        JSONArray kits = query == null ? null : query.getJSONArray("kitVersionList");
        JSONArray kitInfoList = new JSONArray();
        for (int i = 0; kits != null && i < kits.size(); i++) {
            JSONObject kit = kits.getJSONObject(i);
            Map<String, List<String>> scopes = KIT_SCOPES.get(kit.getString("kitName"));
            if (scopes == null) continue;
            JSONArray methods = new JSONArray();
            for (Map.Entry<String, List<String>> method : scopes.entrySet()) {
                JSONObject info = new JSONObject();
                info.put("plugin", method.getKey().substring(0, method.getKey().indexOf('.')));
                info.put("methodName", method.getKey().substring(method.getKey().indexOf('.') + 1));
                info.put("authScopeList", method.getValue());
                methods.add(info);
            }
            JSONObject info = new JSONObject();
            info.put("kitName", kit.getString("kitName"));
            info.put("kitVersion", kit.getString("kitVersion"));
            info.put("kitMethodInfoList", methods);
            kitInfoList.add(info);
        }
        JSONObject result = new JSONObject();
        result.put("kitInfoList", kitInfoList);
        return result;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private JSONObject framework() throws Exception {
        Map<String, byte[]> content = new TreeMap<>();
        content.put("service.js", StandInMiniAppFramework.SERVICE_JS.getBytes(StandardCharsets.UTF_8));
        content.put("view.js", StandInMiniAppFramework.VIEW_JS.getBytes(StandardCharsets.UTF_8));
        byte[] pack = pack(content);
        String random = randomOf(pack);
        String path = "/framework/" + FRAMEWORK_VERSION + "_" + random + ".tar.gz";
        files.put(path, pack);
        JSONObject info = new JSONObject();
        info.put("jssdkVersion", FRAMEWORK_VERSION);
        info.put("jssdkUrl", url(path));
        info.put("randomNumber", random);
        info.put("versionStatus", 3);
        info.put("sign", sign(FRAMEWORK_VERSION, random, pack));
        info.put("publicKey", publicKey);
        return info;
    }

    private static File appDir(String miniAppId) {
        String root = System.getProperty(PACKAGES_DIR);
        if (root == null || miniAppId == null || miniAppId.isEmpty() || miniAppId.contains("/") || miniAppId.contains("..")) {
            return null;
        }
        File dir = new File(root, miniAppId);
        return new File(dir, "miniapp.json").isFile() && new File(dir, "app").isDirectory() ? dir : null;
    }

    private static JSONObject manifestOf(File dir) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(new File(dir, "miniapp.json").toPath()), StandardCharsets.UTF_8));
    }

    private JSONObject info(ThingApiParams params) throws Exception {
        String miniAppId = (String) params.getPostData().get("miniprogramId");
        File dir = appDir(miniAppId);
        if (dir == null) {
            throw new IllegalArgumentException("No mini app " + miniAppId + " is published");
        }
        JSONObject manifest = manifestOf(dir);
        // a trial version is served for a trial code that the mini app lists
        Object trialCode = params.getPostData().get("experienceCode");
        if (trialCode != null && !listOf(manifest.getJSONArray("experienceCodes")).contains(String.valueOf(trialCode))) {
            throw new IllegalArgumentException("The trial code of " + miniAppId + " is not valid");
        }
        byte[] appPack = pack(filesOf(new File(dir, "app")));
        String random = randomOf(appPack);
        String appPath = "/miniapp/" + miniAppId + "/" + random + ".tar.gz";
        files.put(appPath, appPack);

        JSONObject info = new JSONObject();
        info.put("miniProgramId", miniAppId);
        info.put("miniProgramName", manifest.getString("name"));
        info.put("versionCode", manifest.getString("version"));
        info.put("versionType", 0);
        info.put("versionStatus", 3);
        info.put("experienceState", trialCode != null ? 1 : 0);
        info.put("codeDownloadUrl", url(appPath));
        // every mini app has an icon: its own, or a plain square
        String icon = manifest.getString("icon");
        boolean ownIcon = icon != null && !icon.contains("..") && new File(dir, icon).isFile();
        String iconPath = "/miniapp/" + miniAppId + "/" + (ownIcon ? icon : "icon.png");
        files.put(iconPath, ownIcon ? Files.readAllBytes(new File(dir, icon).toPath()) : plainIcon());
        info.put("icon", url(iconPath));
        JSONObject check = new JSONObject();
        check.put("randomNumber", random);
        check.put("sign", sign(miniAppId, random, appPack));
        check.put("publicKey", publicKey);
        info.put("checkInfoVO", check);
        JSONObject auth = new JSONObject();
        auth.put("routerList", listOf(manifest.getJSONArray("routers")));
        auth.put("legalRequestDomainNameList", listOf(manifest.getJSONArray("requestDomains")));
        info.put("authControlVO", auth);

        File widgetDir = new File(dir, "widget");
        if (widgetDir.isDirectory()) {
            // the widget is checked with the package's random number and public key
            byte[] widgetPack = pack(filesOf(widgetDir));
            String widgetPath = "/miniapp/" + miniAppId + "/widget_" + randomOf(widgetPack) + ".tar.gz";
            files.put(widgetPath, widgetPack);
            JSONObject widget = new JSONObject();
            widget.put("randomNumber", random);
            widget.put("codeDownloadUrl", url(widgetPath));
            widget.put("sign", sign(miniAppId, random, widgetPack));
            widget.put("publicKey", publicKey);
            widget.put("versionCode", manifest.getString("version"));
            info.put("widgetInfoVO", widget);
        }
        return info;
    }

    private static byte[] plainIcon() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, 0x1e88e5);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static List<String> listOf(JSONArray array) {
        return array == null ? Collections.emptyList() : array.toJavaList(String.class);
    }

    /** The mini apps that an entry code opens: {"configMap": {code: {miniprogramId, miniprogramPath, entranceCode}}}. */
    private JSONObject entranceConfig(ThingApiParams params) throws IOException {
        JSONArray codes = JSON.parseArray(String.valueOf(params.getPostData().get("entranceCodes")));
        JSONObject configMap = new JSONObject();
        String root = System.getProperty(PACKAGES_DIR);
        File[] apps = root == null ? null : new File(root).listFiles();
        for (File dir : apps == null ? new File[0] : apps) {
            if (appDir(dir.getName()) == null) continue;
            JSONObject entryCodes = manifestOf(dir).getJSONObject("entryCodes");
            for (Object code : codes) {
                if (entryCodes != null && entryCodes.containsKey(String.valueOf(code))) {
                    JSONObject config = new JSONObject();
                    config.put("miniprogramId", dir.getName());
                    config.put("miniprogramPath", entryCodes.getString(String.valueOf(code)));
                    config.put("entranceCode", String.valueOf(code));
                    configMap.put(String.valueOf(code), config);
                }
            }
        }
        if (configMap.isEmpty()) {
            throw new IllegalArgumentException("No mini app opens with " + codes);
        }
        JSONObject result = new JSONObject();
        result.put("configMap", configMap);
        return result;
    }

    /**
     * The texts of the asked language as the container keeps them: {"version", "langKey",
     * "langContent": {lang: texts}}; "{}" when the caller already has this version or there are
     * none.
     */
    private String i18n(ThingApiParams params) throws Exception {
        File dir = appDir((String) params.getPostData().get("miniProgramId"));
        String lang = (String) params.getPostData().get("langKey");
        if (dir == null || lang == null || lang.contains("/") || lang.contains("..")) {
            return "{}";
        }
        File texts = new File(dir, "i18n/" + lang + ".json");
        if (!texts.isFile()) {
            return "{}";
        }
        byte[] bytes = Files.readAllBytes(texts.toPath());
        String version = randomOf(bytes);
        if (version.equals(params.getPostData().get("version"))) {
            return "{}";
        }
        JSONObject content = new JSONObject();
        content.put(lang, JSON.parseObject(new String(bytes, StandardCharsets.UTF_8)));
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("version", version);
        result.put("langKey", lang);
        result.put("langContent", content);
        return result.toJSONString();
    }

    private static Map<String, byte[]> filesOf(File root) throws IOException {
        Map<String, byte[]> content = new TreeMap<>();
        List<File> pending = new ArrayList<>();
        pending.add(root);
        while (!pending.isEmpty()) {
            File file = pending.remove(pending.size() - 1);
            File[] children = file.listFiles();
            if (children != null) {
                Collections.addAll(pending, children);
            } else if (file.isFile()) {
                content.put(root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/'),
                        Files.readAllBytes(file.toPath()));
            }
        }
        return content;
    }

    /** A .tar.gz of the files, in name order and with a fixed time, so that equal files pack alike. */
    private static byte[] pack(Map<String, byte[]> content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(bytes))) {
            tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            for (Map.Entry<String, byte[]> file : content.entrySet()) {
                TarArchiveEntry entry = new TarArchiveEntry(file.getKey());
                entry.setSize(file.getValue().length);
                entry.setModTime(0);
                tar.putArchiveEntry(entry);
                tar.write(file.getValue());
                tar.closeArchiveEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String sha256(byte[] data) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(data));
    }

    private static String randomOf(byte[] data) throws Exception {
        return sha256(data).substring(0, 16);
    }

    private String sign(String id, String random, byte[] file) throws Exception {
        String signed = sha256((id + "." + random + "." + sha256(file) + SIGN_SUFFIX).getBytes(StandardCharsets.UTF_8));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(signed.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signer.sign());
    }
}
