package com.zenlanex.smart.gzlminiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.thingtangramapi.LocalTangramService;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.api.service.MicroServiceManager;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel;
import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData;
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttMessageUtil;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppUtilServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject;
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext;
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs.QuickJSHelper;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.util.GrayEngineUtil;

import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.ide.R;
import com.zenlanex.smart.gzlminiapp.ide.dtools.MiniAppDToolsActivity;
import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity;
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLBaseWebView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.Robolectric;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.ConnectCallBack;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService;
import com.zenlanex.smart.gzlminiapp.ide.router.GZLAddIdeMiniAppRouter;
import android.app.Dialog;
import android.content.Intent;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService;
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity;
import org.robolectric.Shadows;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** Mini-app framework: the JS engine, the package signature check and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppFrameworkTest {

    /** Job 4: a service script runs in the engine; its functions are called from native code. */
    @Test
    public void serviceScriptRunsInEngineAndIsCalledBack() {
        QuickJSHelper helper = new QuickJSHelper();
        QuickJSContext runtime = helper.getContext();
        assertTrue(helper.isReady(runtime));
        helper.putString(runtime,
                "var pages = [];"
                        + "function onRoute(path, query) { pages.push(path); return pages.length + ':' + query.id; }"
                        + "var appName = 'demo';",
                "app-service.js");
        JSObject window = helper.resolveValue(runtime);
        assertNotNull(window);
        assertEquals("demo", helper.fetchProperty(window, "appName"));
        JSObject onRoute = helper.getObjectProperty(window, "onRoute");
        assertTrue(helper.isJsValue(onRoute));
        JSObject query = runtime.createNewJSObject();
        query.setProperty("id", "7");
        assertEquals("1:7", helper.callFunction(runtime, onRoute, "pages/index", query));
        assertEquals("2:7", helper.callFunction(runtime, onRoute, "pages/detail", query));
        assertEquals("[\"pages/index\",\"pages/detail\"]", helper.toJsonString(helper.getObjectProperty(window, "pages")));
        // A value that is not a function is refused, not called.
        assertEquals(null, helper.callFunction(runtime, helper.getObjectProperty(window, "pages"), "x"));
    }

    /**
     * Job 2: the package check verifies an RSA signature over appId.randomNumber.sha256(file) and
     * the fixed suffix; another random number or a changed file fails.
     */
    @Test
    public void packageSignatureCoversAppRandomAndFileDigest() throws Exception {
        File pkg = File.createTempFile("pkg", ".tar.gz");
        try (FileOutputStream out = new FileOutputStream(pkg)) {
            out.write("package-bytes".getBytes(StandardCharsets.UTF_8));
        }
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String fileSha = hex(MessageDigest.getInstance("SHA-256").digest("package-bytes".getBytes(StandardCharsets.UTF_8)));
        String signed = hex(MessageDigest.getInstance("SHA-256").digest(
                ("app1.r42." + fileSha + ".KiYkI0Bxd2U").getBytes(StandardCharsets.UTF_8)));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(signed.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        String pub = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        assertTrue(EncryptUtil.verifyPackageSignature("app1", new CheckInfo("r42", sign, pub), pkg.getAbsolutePath()));
        assertFalse(EncryptUtil.verifyPackageSignature("app1", new CheckInfo("r43", sign, pub), pkg.getAbsolutePath()));
        assertFalse(EncryptUtil.verifyPackageSignature("app2", new CheckInfo("r42", sign, pub), pkg.getAbsolutePath()));
        try (FileOutputStream out = new FileOutputStream(pkg)) {
            out.write("changed".getBytes(StandardCharsets.UTF_8));
        }
        assertFalse(EncryptUtil.verifyPackageSignature("app1", new CheckInfo("r42", sign, pub), pkg.getAbsolutePath()));
        pkg.delete();
    }

    /**
     * Job 5: an event sent on a mini-app channel reaches every observer of that channel, wherever
     * the channel was looked up, and no observer of another channel.
     */
    @Test
    public void eventChannelsDeliverToTheirOwnObservers() {
        List<MiniAppCloseModel> closed = new ArrayList<>();
        List<LoadingPageCloseModel> loadingClosed = new ArrayList<>();
        ThingLiveBus.of(MiniAppCloseEvent.class).getMiniAppCloseData().observeForever(closed::add);
        ThingLiveBus.of(LoadingPageCloseEvent.class).getLoadingPageCloseData().observeForever(loadingClosed::add);

        ThingLiveBus.of(MiniAppCloseEvent.class).getMiniAppCloseData().send(new MiniAppCloseModel("app1", "dev1"));

        assertEquals(1, closed.size());
        assertEquals("app1", closed.get(0).getMiniAppId());
        assertEquals("dev1", closed.get(0).getExtraId());
        assertTrue(loadingClosed.isEmpty());
    }

    /** An observer moved from one screen to another still hears its channel once the first screen is closed. */
    @Test
    public void anObserverMovedToAnotherScreenStillHearsItsChannelAfterTheFirstScreenCloses() {
        org.robolectric.android.controller.ActivityController<androidx.activity.ComponentActivity> first =
                Robolectric.buildActivity(androidx.activity.ComponentActivity.class).setup();
        androidx.activity.ComponentActivity second = Robolectric.buildActivity(androidx.activity.ComponentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        androidx.lifecycle.Observer<String> observer = heard::add;
        com.calverex.android.eventbus.ThingLiveData<String> channel = ThingLiveBus.with("moved-observer", String.class);
        channel.observe(first.get(), observer);
        channel.removeObserver(observer);
        channel.observe(second, observer);
        first.destroy();

        channel.send("after");
        assertEquals(Collections.singletonList("after"), heard);
    }

    /**
     * Job 8: an IDE message longer than the MQTT limit goes out in numbered parts and is put back
     * together once, in order, whatever order the parts arrive in and even with a part repeated.
     */
    @Test
    public void ideMessagesSplitAndReassembleInOrder() {
        List<MQTTData> parts = MqttMessageUtil.INSTANCE.splitMessage("abcdefghij", 4);
        assertEquals(3, parts.size());
        assertEquals("ij", parts.get(2).getData());
        assertEquals(3, parts.get(0).getTotal());

        List<String> done = new ArrayList<>();
        MqttMessageUtil.INSTANCE.reassemble(parts.get(2), text -> { done.add(text); return kotlin.Unit.INSTANCE; });
        MqttMessageUtil.INSTANCE.reassemble(parts.get(0), text -> { done.add(text); return kotlin.Unit.INSTANCE; });
        MqttMessageUtil.INSTANCE.reassemble(parts.get(0), text -> { done.add(text); return kotlin.Unit.INSTANCE; });
        assertTrue(done.isEmpty());
        MqttMessageUtil.INSTANCE.reassemble(parts.get(1), text -> { done.add(text); return kotlin.Unit.INSTANCE; });
        assertEquals(1, done.size());
        assertEquals("abcdefghij", done.get(0));
    }

    /** The engine gray range takes a seed's slot 0..99 (abs of hash mod 100); no seed is slot 0. */
    @Test
    public void grayRangeSlotsBySeedHash() {
        GrayEngineUtil gray = GrayEngineUtil.INSTANCE;
        // "a".hashCode() == 97
        assertTrue(gray.isInGrayRange("a", 90, 100));
        assertFalse(gray.isInGrayRange("a", 0, 96));
        // Integer.MIN_VALUE % 100 == -48: the slot is 48, not negative
        assertEquals(Integer.MIN_VALUE, "polygenelubricants".hashCode());
        assertTrue(gray.isInGrayRange("polygenelubricants", 48, 48));
        assertTrue(gray.isInGrayRange(null, null, 0));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** A signed-in user whose "help" business lives at help.example.com/help/faq; the app's remote settings. */
    private static LocalTangramService helpCentreConfig(Application app) {
        LauncherApplicationAgent.getInstance().attach(app);
        User user = new User();
        user.setUid("u1");
        ThingCloudStore.get().setCurrentUser(user);
        BizCodeDomainBean domain = new BizCodeDomainBean();
        domain.setAppDomain("help.example.com");
        domain.setUri("/help/faq");
        ThingCloudStore.get().bizDomains.put("help", Collections.singletonList(domain));
        LocalTangramService config = (LocalTangramService) MicroServiceManager.getInstance()
                .findServiceByInterface(TangramApiService.class.getName());
        return config;
    }

    @Test
    public void helpCentreWebPageOpensAsTheMiniAppThatItsBusinessMapsTo() {
        Application app = RuntimeEnvironment.getApplication();
        LocalTangramService config = helpCentreConfig(app);

        // while the redirect is off the web page stays a web page
        UrlBuilder web = new UrlBuilder(app, "thingweb").putString("Uri", "https://help.example.com/help/faq");
        UrlRouter.execute(web);
        assertEquals("thingweb", web.target);

        config.put("miniApp:redirectMatch", "redirectEnable", true);
        config.put("miniApp:redirectMatch", "matchBiz", JSON.parseObject(
                "{\"help\":{\"entryCode\":\"helpApp\",\"prefix\":\"/help/\",\"mappingPages\":{\"/faq\":\"pages/faq/index\"}}}"));
        UrlBuilder builder = new UrlBuilder(app, "thingweb").putString("Uri", "https://help.example.com/help/faq?lang=en");
        UrlRouter.execute(builder);
        assertEquals("miniApp", builder.target);
        assertEquals("helpApp", builder.params.getString("uniqueCode"));
        assertEquals("pages/faq/index", builder.params.getString("miniPagePath"));
        assertEquals("en", builder.params.getString("lang"));
    }

    /** A business whose redirect lists no pages opens the mini app's page named after the path. */
    @Test
    public void helpCentreRedirectWithoutMappedPagesOpensThePageNamedAfterThePath() {
        Application app = RuntimeEnvironment.getApplication();
        LocalTangramService config = helpCentreConfig(app);
        config.put("miniApp:redirectMatch", "redirectEnable", true);
        config.put("miniApp:redirectMatch", "matchBiz", JSON.parseObject("{\"help\":{\"entryCode\":\"helpApp\"}}"));

        UrlBuilder builder = new UrlBuilder(app, "thingweb").putString("Uri", "https://help.example.com/help/faq");
        UrlRouter.execute(builder);
        assertEquals("miniApp", builder.target);
        assertEquals("helpApp", builder.params.getString("uniqueCode"));
        assertEquals("pages/help/faq/index", builder.params.getString("miniPagePath"));
    }

    @Test
    public void utilServiceTurnsAMiniAppsCssColoursIntoHex() {
        MiniAppUtilServiceImpl util = new MiniAppUtilServiceImpl();
        assertEquals("#ff00cc", util.convertUtilText("#F0C"));
        assertEquals("#7fff0000", util.convertUtilText("rgba(255, 0, 0, 0.5)"));
        assertEquals("#FF0000", util.convertUtilText(" Red "));
        assertEquals("#FF000000", util.convertUtilText("no-such-colour"));
    }

    /** Join: the vendor URL router hands the mini-app routes to the route modules the start registers. */
    @Test
    public void miniAppRoutesReachTheRouterListenerOfTheConfig() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        List<String> heard = new ArrayList<>();
        OnRouterListener configListener = MiniAppConfig.getInstance().getRouterAdapter().getRouterListener();
        ((RouterAdapter) MiniAppConfig.getInstance().getRouterAdapter()).setListener(new OnRouterListener() {
            @Override
            public void onRouteStart(Context context, String url, Bundle bundle, Integer requestCode) {
                heard.add("debug " + url);
            }

            @Override
            public void onRouteFinish(Context context, String url, Bundle bundle, Integer requestCode) {
                heard.add("add " + url);
            }

            @Override
            public void onRouteSuccess(Context context, String url, Bundle bundle, Integer requestCode) {
                heard.add("widget " + url);
            }

            @Override
            public void onRouteFailed(Context context, String url, Bundle bundle, Integer requestCode) {
                heard.add("ide " + url);
            }

            @Override
            public void onRouteIntercepted(Context context, String url, Bundle bundle, Integer requestCode) {
                heard.add("open " + url + " " + bundle.getString("uniqueCode"));
            }
        });

        try {
            UrlRouter.execute(new UrlBuilder(app, "miniApp").putString("uniqueCode", "abc"));
            UrlRouter.execute(new UrlBuilder(app, "addMiniApp"));
            UrlRouter.execute(new UrlBuilder(app, "addIDEMiniApp"));
            UrlRouter.execute(new UrlBuilder(app, "miniWidget"));
        } finally {
            ((RouterAdapter) MiniAppConfig.getInstance().getRouterAdapter()).setListener(configListener);
        }
        assertEquals(java.util.Arrays.asList("open miniApp abc", "add addMiniApp", "ide addIDEMiniApp",
                "widget miniWidget"), heard);
    }

    /** A mini app's URL gives its id, page path with the query, and each query value; a query value wins. */
    @Test
    public void schemeUrlGivesTheAppIdPathAndQuery() {
        Bundle bundle = new Bundle();
        com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil.parseSchemeUrl("abc/pages/index?x=1", bundle);
        assertEquals("abc", bundle.getString("miniAppId"));
        assertEquals("pages/index?x=1", bundle.getString("path"));
        assertEquals("1", bundle.getString("x"));

        Bundle other = new Bundle();
        com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil.parseSchemeUrl("godzilla://abc?miniAppId=zz", other);
        assertEquals("zz", other.getString("miniAppId"));
        assertEquals("?miniAppId=zz", other.getString("path"));
    }

    /** Job 8: the dev-tools screen keeps the page link that the developer opens in the debug settings. */
    @Test
    public void devToolsLinkIsStoredInTheDebugSettings() {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication());
        MiniAppDToolsActivity activity = Robolectric.buildActivity(MiniAppDToolsActivity.class).setup().get();
        activity.findViewById(R.id.dtools_btn_link).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DToolsUrlRouterFragment");
        View content = sheet.requireView();
        ((EditText) content.findViewById(R.id.dtools_edt_input)).setText("Smart--miniApp?uniqueCode=abc");
        content.findViewById(R.id.btn_miniapp_dtools_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Smart--miniApp?uniqueCode=abc", GZLDebugUtil.INSTANCE.loadDToolsData().getRouterUrlString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_link_selected).getVisibility());
    }

    /** Job 1: the "miniApp" route with a mini app's URL passes the entrance checks' start and opens its loading page. */
    @Test
    public void miniAppRouteOpensItsLoadingPage() {
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        UrlRouter.execute(new UrlBuilder(host, "miniApp").putString("url", "godzilla://abc/pages/index?x=1"));
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(GZLLoadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("abc", started.getStringExtra("miniAppId"));
        assertEquals("pages/index?x=1", started.getStringExtra("path"));
    }

    /** The mini-app web view loads a package URL only while its path stays inside the package. */
    @Test
    public void webViewRefusesPackageUrlsThatClimbOutOfThePackage() {
        GZLBaseWebView webView = new GZLBaseWebView(RuntimeEnvironment.getApplication());
        ShadowWebView shadow = Shadows.shadowOf(webView);

        webView.loadUrl("gzlminiapp://abc/../../databases/user.db");
        assertNull(shadow.getLastLoadedUrl());
        webView.loadUrl("gzlminiapp://abc/pages/index.html");
        assertEquals("gzlminiapp://abc/pages/index.html", shadow.getLastLoadedUrl());
        webView.loadUrl("gzlwidget://w1/%2e%2e/secret.html");
        assertEquals("gzlminiapp://abc/pages/index.html", shadow.getLastLoadedUrl());
    }

    /**
     * Job 6: the widget service that the app looks up opens the widget dialog screen for a widget
     * URL; once the dialog shows, the caller gets it back.
     */
    @Test
    public void widgetServiceOpensTheWidgetDialogAndHandsItBack() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        AbsMiniWidgetService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniWidgetService.class.getName());
        List<Dialog> shown = new ArrayList<>();
        String url = "godzilla://tywidget01/widgets/card/index?miniWidgetStyle=middle";

        service.showWidget(app, url, shown::add);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(GZLWidgetDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("miniUrl"));
        assertTrue(shown.isEmpty());
        Robolectric.buildActivity(GZLWidgetDialogActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).isShowing());
    }

    /** Two widgets opened one after the other each get their own dialog back once it shows. */
    @Test
    public void twoWidgetDialogsOpenedTogetherEachReachTheirCaller() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        AbsMiniWidgetService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniWidgetService.class.getName());
        List<Dialog> first = new ArrayList<>();
        List<Dialog> second = new ArrayList<>();

        service.showWidget(app, "godzilla://tywidget01/widgets/card/index?miniWidgetStyle=middle", first::add);
        service.showWidget(app, "godzilla://tywidget02/widgets/card/index?miniWidgetStyle=middle", second::add);

        Intent[] started = {Shadows.shadowOf(app).getNextStartedActivity(), Shadows.shadowOf(app).getNextStartedActivity()};
        for (Intent dialogScreen : started) {
            Robolectric.buildActivity(GZLWidgetDialogActivity.class, dialogScreen).setup();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertTrue(first.get(0).isShowing());
        assertTrue(second.get(0).isShowing());
    }

    /** A preload whose QuickJS environment fails to load the framework retries on a V8 environment. */
    @Test
    public void quickJsEnvironmentFallsBackToV8() {
        IServiceJSEnvironment<?, ?> quickJs = GZLServiceEnvironment.createQuickJsEnvironment();
        assertEquals(JSEngineType.QuickJS, quickJs.getEngineType());

        IServiceJSEnvironment<?, ?> parent = quickJs.getParentEnvironment();
        assertNotNull(parent);
        assertEquals(JSEngineType.WrapperV8, parent.getEngineType());
    }

    /**
     * Job 8: the IDE route points the live-debug client at the broker that it names; where nothing
     * answers, the connect fails to its caller with the reason, and never reports success.
     */
    @Test
    public void ideRouteSetsTheBrokerAndAFailedConnectIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        int port;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Bundle extras = new Bundle();
        extras.putString("token", "t1");
        extras.putString("mqttIdeHost", "127.0.0.1:" + port);
        new GZLAddIdeMiniAppRouter().route(app, "addIDEMiniApp", extras, 0);
        assertEquals("ssl://127.0.0.1:" + port, MqttClientService.Companion.getServerUri());

        List<String> results = new ArrayList<>();
        IDEMessageService.getInstance().connect("t1", new ConnectCallBack() {
            @Override
            public void success() {
                results.add("connected");
            }

            @Override
            public void onFail(String msg) {
                results.add("failed " + msg);
            }
        });
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("failed "));
        assertFalse(MqttClientService.getInstance().isConnectedTo("t1"));
    }

    /** Job 8: the debug-entrance route opens the mini-app debug settings. */
    @Test
    public void debugEntranceRouteOpensTheDebugSettings() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        UrlRouter.execute(new UrlBuilder(host, "miniapp_debug_entrance"));

        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(GZLDebugSettingActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(GZLDebugSettingActivity.class, started).setup().get().isFinishing());
    }

    /** Writes a mini app into a packages folder: files as name, content pairs. */
    private static void writeMiniApp(File root, String id, String... files) throws Exception {
        for (int i = 0; i < files.length; i += 2) {
            File file = new File(new File(root, id), files[i]);
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The demo mini app: its entry page shows the room and a converted point, then opens a device's page. */
    private static File demoMiniApps() throws Exception {
        File root = java.nio.file.Files.createTempDirectory("miniapps").toFile();
        writeMiniApp(root, "demoapp",
                "miniapp.json", "{\"name\":\"Demo\",\"version\":\"1.0.0\",\"icon\":\"icon.png\",\"entryCodes\":{\"demo-code\":\"pages/index/index\"}}",
                "icon.png", "icon",
                "i18n/en.json", "{\"greeting\":\"Hello\"}",
                "app/app-config.json", "{\"window\":{\"navigationBarBackgroundColor\":\"#ffffff\",\"navigationBarTextStyle\":\"black\",\"backgroundColor\":\"#f6f6f6\"},\"entryPagePath\":\"pages/index/index\",\"pages\":{\"pages/index/index\":{},\"pages/device/index\":{}}}",
                "app/app-service.json", "{\"scripts\":[\"app.js\",\"pages/index/index.js\",\"pages/device/index.js\"]}",
                "app/app.js", "App({onLaunch: function (options) { console.log('launched', options.path); }});",
                "app/pages/index/index.html", "<script src=\"/framework/view.js\"></script><h1 id=\"greeting\"></h1>",
                "app/pages/index/index.js", "Page('pages/index/index', {onLoad: function (query) {"
                        + " gzl.transformLocation({latitude: 39.9, longitude: 116.4, type: 'gcj02', success: function (res) {"
                        + "   gzl.setNavigationBarTitle({title: query.room + ' ' + res.data.latitude.toFixed(3)});"
                        + "   gzl.navigateTo({url: 'pages/device/index?dev=lock1'});"
                        + " }});"
                        + "}});",
                "widget/widget-config.json", "{\"entryWidgetPath\":\"widgets/card/index\",\"widgets\":{\"widgets/card/index\":{}}}",
                "widget/widgets/card/index.js", "Widget({});",
                "app/pages/device/index.js", "Page('pages/device/index', {onLoad: function (query) {"
                        + " gzl.checkOTAUpgradeStatus({deviceId: query.dev, success: function (res) {"
                        + "   gzl.setNavigationBarTitle({title: 'Firmware ' + res.data.status});"
                        + " }});"
                        + "}});");
        String title = "function title(text) { gzl.setNavigationBarTitle({title: text}); }";
        writeMiniApp(root, "navapp",
                "miniapp.json", "{\"name\":\"Rooms\",\"version\":\"2.0.0\",\"entryCodes\":{\"rooms-code\":\"pages/home/index\"},\"experienceCodes\":[\"trial-7\"]}",
                "app/app-config.json", "{\"window\":{\"navigationBarBackgroundColor\":\"#ffffff\",\"navigationBarTextStyle\":\"black\",\"backgroundColor\":\"#f6f6f6\"},"
                        + "\"entryPagePath\":\"pages/home/index\",\"pages\":{\"pages/home/index\":{},\"pages/room/index\":{}}}",
                "app/app-service.json", "{\"scripts\":[\"app.js\",\"pages.js\"]}",
                "app/app.js", title + " App({});",
                "app/pages.js", "Page('pages/home/index', {"
                        + " onShow: function () { title('Home'); },"
                        + " leave: function () { gzl.navigateBackMiniProgram({extraData: {room: 'none'}}); },"
                        + " openMissing: function () { gzl.navigateTo({url: 'pages/none/index', fail: function (e) { title('Missing ' + e.errorCode); }}); },"
                        + " openRoom: function (n) { gzl.navigateTo({url: 'pages/room/index?n=' + n, fail: function (e) { title('Full ' + e.errorCode); }}); }"
                        + "});"
                        + "Page('pages/room/index', {"
                        + " onLoad: function (query) { this.n = Number(query.n); title('Room ' + query.n); },"
                        + " openRoom: function () { gzl.navigateTo({url: 'pages/room/index?n=' + (this.n + 1), fail: function (e) { title('Full ' + e.errorCode); }}); },"
                        + " replace: function () { gzl.redirectTo({url: 'pages/room/index?n=' + (this.n * 10)}); },"
                        + " back: function () { gzl.navigateBack({delta: 1}); },"
                        + " restart: function () { gzl.reLaunch({url: 'pages/home/index'}); }"
                        + "});");
        String window = "\"window\":{\"navigationBarBackgroundColor\":\"#ffffff\",\"navigationBarTextStyle\":\"black\",\"backgroundColor\":\"#f6f6f6\"}";
        writeMiniApp(root, "mapapp",
                "miniapp.json", "{\"name\":\"Garden\",\"version\":\"1.0.0\"}",
                "app/app-config.json", "{" + window + ",\"entryPagePath\":\"pages/map/index\",\"pages\":{\"pages/map/index\":{}}}",
                "app/app-service.json", "{\"scripts\":[\"app.js\"]}",
                "app/app.js", title + " App({}); Page('pages/map/index', {"
                        + " findMe: function () { gzl.getLocation({success: function (res) { title('At ' + res.data.latitude); },"
                        + "   fail: function (e) { title('No location ' + e.errorCode); }}); },"
                        + " allowLocation: function () { gzl.authorize({scope: 'scope.userLocation', success: function () { title('Allowed'); },"
                        + "   fail: function (e) { title('Refused ' + e.errorCode); }}); },"
                        + " locate: function (pageId) { gzl.invokeNativeView({id: 'map1', pageId: pageId, apiName: 'getCenterLocation',"
                        + "   success: function (res) { title('Centre ' + res.data.latitude + ', ' + res.data.longitude); }}); }"
                        + "});");
        writeMiniApp(root, "lampapp",
                "miniapp.json", "{\"name\":\"Lamp\",\"version\":\"1.0.0\",\"entryCodes\":{\"lamp-panel\":\"pages/panel/index\"}}",
                "app/app-config.json", "{" + window + ",\"entryPagePath\":\"pages/panel/index\",\"pages\":{\"pages/panel/index\":{}}}",
                "app/app-service.json", "{\"scripts\":[\"app.js\"]}",
                "app/app.js", title + " App({}); Page('pages/panel/index', {onShow: function () { title('Lamp panel'); }});");
        writeMiniApp(root, "tabapp",
                "miniapp.json", "{\"name\":\"House\",\"version\":\"1.0.0\"}",
                "app/app-config.json", "{" + window + ",\"entryPagePath\":\"pages/lights/index\","
                        + "\"pages\":{\"pages/lights/index\":{},\"pages/scenes/index\":{}},"
                        + "\"tabBar\":{\"color\":\"#666666\",\"selectedColor\":\"#1e88e5\",\"backgroundColor\":\"#ffffff\","
                        + "\"list\":[{\"pagePath\":\"pages/lights/index\",\"text\":\"Lights\"},{\"pagePath\":\"pages/scenes/index\",\"text\":\"Scenes\"}]}}",
                "app/app-service.json", "{\"scripts\":[\"app.js\"]}",
                "app/app.js", title + " App({});"
                        + " Page('pages/lights/index', {onShow: function () { title('Lights'); }, toScenes: function () { gzl.switchTab({url: 'pages/scenes/index'}); }});"
                        + " Page('pages/scenes/index', {onShow: function () { title('Scenes'); }});");
        return root;
    }

    /** What a tap on a page does: the page's script asks the service to run one of the page's methods. */
    private static void tap(Activity page, String method) {
        tap(page, method, null);
    }

    private static void tap(Activity page, String method, Object data) {
        com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView web = findView(page.getWindow().getDecorView(), com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView.class);
        ((com.zenlanex.smart.gzlminiapp.webview.web.GZLJsBridgeWeb) web.getRenderBridge()).viewInvoke("{\"method\":\"" + method + "\",\"data\":" + JSON.toJSONString(data) + "}", 1);
    }

    /** Runs the main looper until the condition holds while the engine, download and check threads work. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // the main looper's clock moves as real time passes; a latch waits in real time
        java.util.concurrent.CountDownLatch never = new java.util.concurrent.CountDownLatch(1);
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            never.await(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The screens shown, top first, with their lifecycles driven as Android drives them. */
    private final java.util.Deque<org.robolectric.android.controller.ActivityController<? extends Activity>> screens = new java.util.ArrayDeque<>();
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();

    /** The next screen that the app starts, shown over the current one. */
    private <T extends Activity> T showNext(Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        if (!screens.isEmpty() && paused.add(screens.peek().get())) {
            screens.peek().pause();
        }
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, next[0]).setup();
        screens.push(screen);
        return screen.get();
    }

    /** A screen that asks for itself on top again (as a tab page does) gets the new intent. */
    private <T extends Activity> T deliverNext(Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), screens.peek().get().getClass().getName());
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        screens.peek().newIntent(next[0]);
        return type.cast(screens.peek().get());
    }

    /** Finished screens go away and the one below them comes back. */
    private Activity settle() {
        screens.removeIf(screen -> {
            if (!screen.get().isFinishing()) return false;
            if (!paused.remove(screen.get())) screen.pause();
            screen.stop().destroy();
            return true;
        });
        if (paused.remove(screens.peek().get())) {
            screens.peek().resume();
        }
        return screens.peek().get();
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String read(android.webkit.WebResourceResponse response) throws java.io.IOException {
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String title(Activity page) {
        return ((android.widget.TextView) page.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.gzl_navigationbar_tv_title)).getText().toString();
    }

    /**
     * Job 1: the "miniApp" route opens a mini app served by the stand-in cloud: the checks fetch
     * and verify the framework and the package, its service script runs, calls native plugins
     * through the bridge (launch options, location, navigation bar, navigator, OTA) and its pages
     * navigate.
     */
    @Test
    public void miniAppRouteOpensAServedMiniAppWhoseScriptCallsPluginsAndNavigates() throws Exception {
        Activity entry = openMiniApp("url", "godzilla://demoapp/pages/index/index?room=Kitchen", com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        com.calverex.smart.sdk.bean.DeviceBean lock = new com.calverex.smart.sdk.bean.DeviceBean();
        lock.setDevId("lock1");
        lock.setName("Front door");
        ThingCloudStore.get().addDevice(0, lock);
        ThingCloudStore.get().upgradeStatus.put("lock1", 1);
        await(() -> "Kitchen 39.901".equals(title(entry)));
        // the page's web view loads the page from the package, and the framework it asks for
        // comes with the app's texts in the user's language
        com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView web = findView(entry.getWindow().getDecorView(), com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView.class);
        String pageUrl = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.startsWith("gzlminiapp://MINI_APP_LOCAL_DOMAIN/pages/index/index.html?room=Kitchen"));
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        assertEquals("<script src=\"/framework/view.js\"></script><h1 id=\"greeting\"></h1>", read(client.shouldInterceptRequest(web, pageUrl)));
        String viewJs = read(client.shouldInterceptRequest(web, "gzlminiapp://MINI_APP_LOCAL_DOMAIN/framework/view.js"));
        assertTrue(viewJs, viewJs.contains("{\"greeting\":\"Hello\"}") && viewJs.contains("gzlView"));
        Activity device = showNext(com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        assertEquals("pages/device/index?dev=lock1", device.getIntent().getStringExtra("pagePath"));
        await(() -> "Firmware 1".equals(title(device)));
    }

    /** A page whose script sets the navigation bar's colour (written into the served packages when a test asks). */
    private static void writePaintApp() throws Exception {
        writeMiniApp(new File(System.getProperty(com.calverex.smart.home.sdk.StandInMiniAppCloud.PACKAGES_DIR)), "paintapp",
                "miniapp.json", "{\"name\":\"Paint\",\"version\":\"1.0.0\"}",
                "app/app-config.json", "{\"window\":{\"navigationBarBackgroundColor\":\"#ffffff\",\"navigationBarTextStyle\":\"black\",\"backgroundColor\":\"#f6f6f6\"},"
                        + "\"entryPagePath\":\"pages/paint/index\",\"pages\":{\"pages/paint/index\":{}}}",
                "app/app-service.json", "{\"scripts\":[\"app.js\"]}",
                "app/app.js", "function title(text) { gzl.setNavigationBarTitle({title: text}); }"
                        + " App({}); Page('pages/paint/index', {"
                        + " onShow: function () { title('Paint'); },"
                        + " paint: function (colour) { gzl.setNavigationBarColor({frontColor: '#000000', backgroundColor: colour,"
                        + "   success: function () { title('Painted ' + colour); }}); },"
                        + " fadeThenPaint: function (colour) {"
                        + "   gzl.setNavigationBarColor({frontColor: '#000000', backgroundColor: '#ff0000', animation: {duration: 2000, timingFunc: 'linear'}});"
                        + "   gzl.setNavigationBarColor({frontColor: '#000000', backgroundColor: colour, success: function () { title('Painted ' + colour); }}); }"
                        + "});");
    }

    private static int barColour(Activity page) {
        View bar = page.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.gzl_navigationbar_layout_container);
        return ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor();
    }

    /** A navigation bar colour that the page's script sets; one that does not resolve leaves the bar's colour. */
    @Test
    public void aPageColoursItsNavigationBarAndAnUnknownColourLeavesIt() throws Exception {
        startWithMiniApps();
        writePaintApp();
        Activity page = openMiniApp("url", "godzilla://paintapp/pages/paint/index", com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        await(() -> "Paint".equals(title(page)));
        tap(page, "paint", "#ff0000");
        await(() -> "Painted #ff0000".equals(title(page)) && barColour(page) == 0xFFFF0000);
        tap(page, "paint", "sky");
        await(() -> "Painted sky".equals(title(page)));
        long later = android.os.SystemClock.uptimeMillis() + 500;
        await(() -> android.os.SystemClock.uptimeMillis() > later);
        assertEquals(Integer.toHexString(0xFFFF0000), Integer.toHexString(barColour(page)));
    }

    /** A colour change while the last one still fades ends on the newer colour. */
    @Test
    public void aNavigationBarColourSetDuringAFadeStays() throws Exception {
        startWithMiniApps();
        writePaintApp();
        Activity page = openMiniApp("url", "godzilla://paintapp/pages/paint/index", com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        await(() -> "Paint".equals(title(page)));
        tap(page, "fadeThenPaint", "#0000ff");
        await(() -> "Painted #0000ff".equals(title(page)));
        // past the end of the two-second fade
        long later = android.os.SystemClock.uptimeMillis() + 2500;
        await(() -> android.os.SystemClock.uptimeMillis() > later);
        assertEquals(Integer.toHexString(0xFF0000FF), Integer.toHexString(barColour(page)));
    }

    /** Calls the service sends to a page that is not ready yet wait for it across the page's reload. */
    @Test
    public void callsForAPageThatIsNotReadyYetWaitAcrossItsReload() {
        com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager pages = new com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager();
        pages.callPageMethod("page1", 1, "{\"greeting\":\"Hello\"}");
        pages.callPageMethod("page1", 2, "{\"greeting\":\"Hi\"}");

        pages.reloadPage("page1");
        pages.reloadPage("page1");
    }

    /** A call for a page whose view has loaded reaches it at once, though the page has no back history. */
    @Test
    public void aCallForALoadedPageReachesItAtOnce() throws Exception {
        startWithMiniApps();
        com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager pages = new com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager();
        com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView page = (com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView) pages.getPage("page1");
        ((com.zenlanex.smart.gzlminiapp.webview.web.GZLJsBridgeWeb) page.getRenderBridge()).onViewLoaded();
        pages.callPageMethod("page1", 1, "{\"greeting\":\"Hello\"}");
        await(() -> String.valueOf(Shadows.shadowOf(page).getLastEvaluatedJavascript()).contains("Hello"));
    }

    /** Job 6: the widget sheet route opens a served mini app's widget in its dialog, whose page gets the widget's files. */
    @Test
    public void widgetSheetRouteShowsTheServedWidget() throws Exception {
        UrlRouter.execute(new UrlBuilder(startWithMiniApps(), "miniWidgetSheet").putString("miniUrl", "godzilla://demoapp/widgets/card/index"));
        showNext(GZLWidgetDialogActivity.class);
        Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        android.webkit.WebView card = findView(sheet.getWindow().getDecorView(), android.webkit.WebView.class);
        await(() -> "gzlwidget://mini.widget.com/app/BaseWidgetPage.html".equals(Shadows.shadowOf(card).getLastLoadedUrl()));
        // the page holds a frame for the widget at the mini app's address, where the widget's runtime
        // (after the polyfill), its constants and its own script come from
        android.webkit.WebViewClient client = Shadows.shadowOf(card).getWebViewClient();
        String page = read(client.shouldInterceptRequest(card, "gzlwidget://mini.widget.com/app/BaseWidgetPage.html"));
        assertTrue(page, page.contains("'/app/widget-config.js?'") && !page.contains("MINI_WIDGET_TIMESTAMP"));
        String config = read(client.shouldInterceptRequest(card, "gzlwidget://mini.widget.com/app/widget-config.js"));
        assertTrue(config, config.contains("\"domain\":\"gzlwidget://demoapp\"") && config.contains("\"query\":\"?widgetPath=/widgets/card/index\""));
        String runtime = read(client.shouldInterceptRequest(card, "gzlwidget://demoapp/app/widget-runtime.js?widgetPath=/widgets/card/index"));
        assertTrue(runtime, runtime.contains("'globalThis'") && runtime.contains("appId = 'demoapp';") && runtime.contains("widgetPath = '/widgets/card/index';"));
        String constants = read(client.shouldInterceptRequest(card, "gzlwidget://demoapp/app/constant.js"));
        assertTrue(constants, constants.contains("deviceInfo = {\"") && !constants.contains("${"));
        assertEquals("Widget({});", read(client.shouldInterceptRequest(card, "gzlwidget://demoapp/widgets/card/index.js")));
    }

    /** A widget's API call answers through its channel's matching callback, and its script gets the matching reply. */
    @Test
    public void aWidgetApiCallReachesTheCallbackOfItsOutcome() throws Exception {
        UrlRouter.execute(new UrlBuilder(startWithMiniApps(), "miniWidgetSheet").putString("miniUrl", "godzilla://demoapp/widgets/card/index"));
        showNext(GZLWidgetDialogActivity.class);
        android.webkit.WebView card = findView(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.webkit.WebView.class);
        await(() -> "gzlwidget://mini.widget.com/app/BaseWidgetPage.html".equals(Shadows.shadowOf(card).getLastLoadedUrl()));
        com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy deploy = new com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy("demoapp", "widgets/card/index",
                com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType.VERSION_RELEASE, com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle.MIDDLE);
        deploy.setContext(RuntimeEnvironment.getApplication());
        List<String> replies = new ArrayList<>();
        deploy.getApiChannel().callWithInterceptor("demoapp", "TUNINoSuchManager", "x", "{}", "0", new com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback<String>() {
            @Override
            public void onSuccess(String result, String callbackId) {
                replies.add("success");
            }

            @Override
            public void onFail(String result, String callbackId) {
                replies.add("fail");
            }
        });
        await(() -> !replies.isEmpty());
        assertEquals(java.util.Collections.singletonList("fail"), replies);
        com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetJsBridge bridge = (com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetJsBridge) Shadows.shadowOf(card).getJavascriptInterface("widgetView");
        bridge.callNativeAsync("demoapp", "/widgets/card/index", "TUNILocationManager", "transformLocation", "{\"latitude\":39.9,\"longitude\":116.4,\"type\":\"wgs84\"}", 1);
        await(() -> String.valueOf(Shadows.shadowOf(card).getLastEvaluatedJavascript()).contains("\"callbackId\":1"));
        assertTrue(Shadows.shadowOf(card).getLastEvaluatedJavascript().startsWith("javascript:window.widgetBridge.applySuccessCallback("));
    }

    /** A shown widget keeps taking framework files from the build it started with when a newer build becomes current. */
    @Test
    public void aShownWidgetKeepsItsFrameworkBuildWhenANewerOneBecomesCurrent() throws Exception {
        UrlRouter.execute(new UrlBuilder(startWithMiniApps(), "miniWidgetSheet").putString("miniUrl", "godzilla://demoapp/widgets/card/index"));
        showNext(GZLWidgetDialogActivity.class);
        android.webkit.WebView card = findView(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.webkit.WebView.class);
        await(() -> "gzlwidget://mini.widget.com/app/BaseWidgetPage.html".equals(Shadows.shadowOf(card).getLastLoadedUrl()));
        android.webkit.WebViewClient client = Shadows.shadowOf(card).getWebViewClient();
        com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo started = com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.getCurrentFramework();
        assertFalse(read(client.shouldInterceptRequest(card, "gzlwidget://demoapp/app/framework/service.js")).isEmpty());
        // a newer framework build is fetched and becomes current while the widget is shown
        com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo newer = new com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo();
        newer.setJssdkVersion("1.0.1");
        newer.setRandomNumber("newer");
        File newerDir = new File(com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.getFrameworkDirectory(newer));
        writeMiniApp(newerDir.getParentFile(), newerDir.getName(), "service.js", "newer service", "view.js", "newer view");
        com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.setCurrentFramework(newer);
        try {
            String view = read(client.shouldInterceptRequest(card, "gzlwidget://demoapp/app/framework/view.js"));
            assertEquals(new String(java.nio.file.Files.readAllBytes(new File(com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
                    .getFrameworkDirectory(started), "view.js").toPath()), StandardCharsets.UTF_8), view);
        } finally {
            com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.setCurrentFramework(started);
        }
    }

    /**
     * Job 2: a mini app opened by its entry code navigates between its pages as its script asks:
     * navigateTo, redirectTo, navigateBack and reLaunch; a page the package lacks is refused, and
     * so is an eleventh page.
     */
    @Test
    public void entryCodeOpensAMiniAppWhosePagesNavigate() throws Exception {
        Class<com.zenlanex.smart.gzlminiapp.core.view.GZLActivity> page = com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class;
        Activity home = openMiniApp("uniqueCode", "rooms-code", page);
        await(() -> "Home".equals(title(home)));

        tap(home, "openMissing");
        await(() -> "Missing 2013".equals(title(home)));

        tap(home, "openRoom", 1);
        Activity room1 = showNext(page);
        await(() -> "Room 1".equals(title(room1)));

        // redirectTo replaces the page
        tap(room1, "replace");
        Activity room10 = showNext(page);
        assertTrue(room1.isFinishing());
        await(() -> "Room 10".equals(title(room10)));

        // navigateBack goes back to the entry page
        tap(room10, "back");
        await(room10::isFinishing);
        assertEquals(home, settle());

        // ten pages at most: the entry page and nine rooms
        tap(home, "openRoom", 2);
        Activity top = showNext(page);
        for (int n = 3; n <= 10; n++) {
            tap(top, "openRoom");
            top = showNext(page);
        }
        Activity tenth = top;
        await(() -> "Room 10".equals(title(tenth)));
        tap(tenth, "openRoom");
        await(() -> "Full 2018".equals(title(tenth)));

        // reLaunch closes them all and opens the entry page again
        tap(tenth, "restart");
        Activity restarted = showNext(page);
        assertEquals("pages/home/index", restarted.getIntent().getStringExtra("pagePath"));
        await(() -> "Home".equals(title(restarted)));
    }

    /** The entrance checks refuse a mini app that the cloud does not publish; the loading page says why. */
    @Test
    public void anUnknownMiniAppIsRefusedOnItsLoadingPage() throws Exception {
        UrlRouter.execute(new UrlBuilder(startWithMiniApps(), "miniApp").putString("url", "godzilla://nosuchapp/pages/index/index"));
        GZLLoadingActivity loading = showNext(GZLLoadingActivity.class);
        View error = loading.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.miniapp_layout_exception);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("No mini app nosuchapp is published", ((android.widget.TextView) error.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.miniapp_exception_content)).getText().toString());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }


    /** The screens close, and what a sign-out does to the mini apps: none stays open or cached for the next test. */
    @org.junit.After
    public void closeMiniApps() {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : screens) {
            screen.get().finish();
            if (!paused.remove(screen.get())) screen.pause();
            screen.stop().destroy();
        }
        com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil.destroyAll();
        com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager.getInstance().clearMiniApps();
        com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager.getInstance().clearWidgets();
        ((LocalTangramService) MicroServiceManager.getInstance().findServiceByInterface(TangramApiService.class.getName()))
                .put("miniApp:ReleaseRule", "ReleaseRule", "{}");
        System.clearProperty(com.calverex.smart.home.sdk.StandInMiniAppCloud.PACKAGES_DIR);
    }

    private Activity host;

    /** The app, with the stand-in cloud serving the demo mini apps; the screen that opens them. */
    private Activity startWithMiniApps() throws Exception {
        if (host == null) {
            LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication());
            ThingCloudStore.get().reset();
            System.setProperty(com.calverex.smart.home.sdk.StandInMiniAppCloud.PACKAGES_DIR, demoMiniApps().getPath());
            host = Robolectric.buildActivity(Activity.class).setup().get();
        }
        return host;
    }

    /** Opens a served mini app from the "miniApp" route (by "url" or "uniqueCode") and shows its entry page. */
    private <T extends Activity> T openMiniApp(String key, String value, Class<T> entryType) throws Exception {
        UrlRouter.execute(new UrlBuilder(startWithMiniApps(), "miniApp").putString(key, value));
        showNext(GZLLoadingActivity.class);
        return showNext(entryType);
    }

    /**
     * Job 7: a native view inside a page (the map that gzl_config.json names) is made when the
     * page asks, and the service script reaches it through the diff-layer plugin; here the
     * service runs on the QuickJS engine, as for users in the config centre's QuickJS range.
     */
    @Test
    public void aPageMakesAMapWhoseApiTheServiceScriptCalls() throws Exception {
        startWithMiniApps();
        ((LocalTangramService) MicroServiceManager.getInstance().findServiceByInterface(TangramApiService.class.getName()))
                .put("miniApp:ReleaseRule", "ReleaseRule", "{\"Android_quickjs_gray_range\":[0,99]}");
        // the rule applies to the next mini app that the container preloads
        com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager.getInstance().clearPreload();
        Activity page = openMiniApp("url", "godzilla://mapapp/pages/map/index", com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        String pageId = page.getIntent().getStringExtra("pageId");
        com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView web = findView(page.getWindow().getDecorView(), com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView.class);
        // what the page's script sends when it shows a map, from the web view's script thread
        Thread script = new Thread(() -> ((com.zenlanex.smart.gzlminiapp.webview.web.GZLJsBridgeWeb) web.getRenderBridge()).nativeInvokes(
                "{\"nativeInvoke\":true,\"eventName\":\"createView\",\"nativeApi\":{\"data\":{\"id\":\"map1\",\"type\":1,"
                        + "\"viewPos\":{\"left\":0,\"top\":0,\"width\":300,\"height\":200},\"style\":{},"
                        + "\"data\":{\"latitude\":30.25,\"longitude\":120.15,\"scale\":12}}}}", 1));
        script.start();
        await(() -> !script.isAlive());
        com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager views = com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler.Companion.getInstance()
                .getPageManager("mapapp", page.getIntent().getStringExtra("extraId"));
        await(() -> views.hasView("map1", pageId));

        tap(page, "locate", pageId);
        await(() -> "Centre 30.25, 120.15".equals(title(page)));
    }

    /** A page's video goes full screen again after the user left the first player with back. */
    @Test
    public void aVideoGoesFullScreenAgainAfterThePlayerWasLeftWithBack() throws Exception {
        Activity entry = openMiniApp("url", "godzilla://tabapp/pages/lights/index", com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity.class);
        await(() -> findView(entry.getWindow().getDecorView(), com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView.class) != null);
        android.webkit.WebChromeClient chrome = Shadows.shadowOf(findView(entry.getWindow().getDecorView(), com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView.class)).getWebChromeClient();
        chrome.onShowCustomView(new View(entry), () -> { });
        showNext(com.zenlanex.smart.gzlminiapp.webview.web.GZLVideoPlayActivity.class).onBackPressed();
        settle();
        View second = new View(entry);
        chrome.onShowCustomView(second, () -> { });
        Activity player = showNext(com.zenlanex.smart.gzlminiapp.webview.web.GZLVideoPlayActivity.class);
        assertEquals(player.findViewById(com.zenlanex.smart.gzlminiapp.webview.R.id.gzl_video_container), second.getParent());
    }

    /** Job 2: a tab page switches to the other tab when its script asks. */
    @Test
    public void aTabPageSwitchesTabs() throws Exception {
        com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity tabs = openMiniApp("url", "godzilla://tabapp/pages/lights/index", com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity.class);
        com.google.android.material.bottomnavigation.BottomNavigationView bar = findView(tabs.getWindow().getDecorView(), com.google.android.material.bottomnavigation.BottomNavigationView.class);
        assertEquals("Lights", bar.getMenu().getItem(0).getTitle().toString());
        assertEquals("Scenes", bar.getMenu().getItem(1).getTitle().toString());
        await(() -> findView(tabs.getWindow().getDecorView(), com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView.class) != null);
        tap(tabs, "toScenes");
        deliverNext(com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity.class);
        await(() -> tabs.getCurrentTabIndex() == 1);
        await(() -> "Scenes".equals(title(tabs)));
    }

    /** The view last added to a tab of the bottom bar, where the tab's red dot or badge goes. */
    private static View lastOnTab(Activity tabs, int index) {
        android.view.ViewGroup menu = (android.view.ViewGroup) findView(tabs.getWindow().getDecorView(), com.google.android.material.bottomnavigation.BottomNavigationView.class).getChildAt(0);
        android.view.ViewGroup item = (android.view.ViewGroup) menu.getChildAt(index);
        return item.getChildAt(item.getChildCount() - 1);
    }

    /** A mini app shows a red dot on a tab. */
    @Test
    public void aTabShowsARedDot() throws Exception {
        com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity tabs = openMiniApp("url", "godzilla://tabapp/pages/lights/index", com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity.class);
        tabs.showRedDot(1);
        await(() -> "MiniAppTabDotView".equals(lastOnTab(tabs, 1).getTag()));
    }

    /** A mini app hides the red dot it showed on a tab. */
    @Test
    public void aTabHidesItsRedDot() throws Exception {
        com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity tabs = openMiniApp("url", "godzilla://tabapp/pages/lights/index", com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity.class);
        tabs.showRedDot(1);
        ShadowLooper.idleMainLooper();
        tabs.hideRedDot(1);
        ShadowLooper.idleMainLooper();
        assertFalse("MiniAppTabDotView".equals(lastOnTab(tabs, 1).getTag()));
    }

    /** A mini app puts a badge with its text on a tab. */
    @Test
    public void aTabShowsABadge() throws Exception {
        com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity tabs = openMiniApp("url", "godzilla://tabapp/pages/lights/index", com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity.class);
        tabs.setTabBadge(1, "3");
        await(() -> "MiniAppTabBadgeView".equals(lastOnTab(tabs, 1).getTag()));
        assertEquals("3", ((android.widget.TextView) lastOnTab(tabs, 1).findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.tv_badge)).getText().toString());
    }

    /** A mini app renames a tab. */
    @Test
    public void aTabTakesANewText() throws Exception {
        com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity tabs = openMiniApp("url", "godzilla://tabapp/pages/lights/index", com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity.class);
        com.google.android.material.bottomnavigation.BottomNavigationView bar = findView(tabs.getWindow().getDecorView(), com.google.android.material.bottomnavigation.BottomNavigationView.class);
        tabs.setTabText(1, "Moods");
        await(() -> "Moods".equals(bar.getMenu().getItem(1).getTitle().toString()));
    }

    /** A tab page that gets a new intent other than a tab switch keeps one bar item per tab. */
    @Test
    public void aTabPageKeepsItsTabsOnANewIntent() throws Exception {
        com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity tabs = openMiniApp("url", "godzilla://tabapp/pages/lights/index", com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity.class);
        com.google.android.material.bottomnavigation.BottomNavigationView bar = findView(tabs.getWindow().getDecorView(), com.google.android.material.bottomnavigation.BottomNavigationView.class);
        Intent again = new Intent(tabs.getIntent());
        again.removeExtra("switchTab");
        screens.peek().newIntent(again);
        ShadowLooper.idleMainLooper();
        assertEquals(2, bar.getMenu().size());
    }

    /** Reading a mini app's scope states opens no screen. */
    @Test
    public void readingScopeStatesOpensNoScreen() throws Exception {
        Activity page = openMiniApp("url", "godzilla://lampapp/pages/panel/index", com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        new com.zenlanex.smart.gzlminiapp.core.service.MiniAppExtInfoServiceImpl().getExtInfoStates(page, page.getIntent().getStringExtra("miniAppId"));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A navigation bar colour whose background does not parse is reported as failed. */
    @Test
    public void aNavigationBarColourThatDoesNotParseFails() throws Exception {
        Activity page = openMiniApp("url", "godzilla://lampapp/pages/panel/index", com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        String[] result = new String[1];
        findView(page.getWindow().getDecorView(), com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar.class).setNavigationBarColor("#000000", "#12345", null,
                new com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack() {
                    @Override public void success() { result[0] = "success"; }
                    @Override public void fail() { result[0] = "fail"; }
                });
        assertEquals("fail", result[0]);
    }

    /** Job 3: the addMiniApp route with a trial code opens the mini app's trial version, tagged as such. */
    @Test
    public void addMiniAppRouteOpensATrialVersion() throws Exception {
        UrlRouter.execute(new UrlBuilder(startWithMiniApps(), "addMiniApp")
                .putString("url", "godzilla://navapp/pages/home/index").putString("token", "trial-7"));
        showNext(GZLLoadingActivity.class);
        Activity home = showNext(com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        android.widget.TextView tag = home.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.tv_experience_tag);
        await(() -> tag.getVisibility() == View.VISIBLE);
        assertEquals("Trial", tag.getText().toString());
    }

    /** Job 4: a mini app's script closes the mini app with data for its caller: its pages close and the container lets it go. */
    @Test
    public void aMiniAppClosesItselfWithData() throws Exception {
        Activity home = openMiniApp("uniqueCode", "rooms-code", com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        await(() -> "Home".equals(title(home)));
        tap(home, "leave");
        await(home::isFinishing);
        assertNull(com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager.getInstance().getMiniApp("navapp", home.getIntent().getStringExtra("extraId")));
    }

    /** Job 5: the clear-cache service that a host looks up removes the downloaded mini apps. */
    @Test
    public void clearCacheRemovesDownloadedMiniApps() throws Exception {
        openMiniApp("uniqueCode", "rooms-code", com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        File navapp = new File(com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp.getInstance().getMiniAppRootDirPath(), EncryptUtil.md5("navapp"));
        assertTrue(navapp.isDirectory());
        com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService cache = MicroServiceManager.getInstance()
                .findServiceByInterface(com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService.class.getName());
        cache.clearCache();
        await(() -> !navapp.exists());
    }

    /**
     * Job 9: a call that needs the user's permission is refused until the mini app asks for it;
     * the permission dialog asks the user, and once allowed the call goes through. The mini app's
     * settings (from the capsule's ··· menu) list the permission, and taking it back there refuses
     * the call again; the capsule's × closes the mini app.
     */
    @Test
    public void aPermissionIsAskedForBeforeTheCallThatNeedsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(locations).simulateLocation(here);
        // the user signs in once the mini-app container is up
        startWithMiniApps();
        com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial.init();
        User user = new User();
        user.setUid("u1");
        ThingCloudStore.get().setCurrentUser(user);
        com.calverex.smart.wrapper.api.ThingWrapper.onLogin();
        // signing in fetches the framework; the user opens the mini app a while later
        await(() -> com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.getLoadState() == 2);
        Activity page = openMiniApp("url", "godzilla://mapapp/pages/map/index", com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);

        tap(page, "findMe");
        int notAsked = com.calverex.smart.plugin.tunicode.bean.TUNIPluginError.MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API.code;
        await(() -> ("No location " + notAsked).equals(title(page)));

        tap(page, "allowLocation");
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Use your location", ((android.widget.TextView) ask.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.miniapp_permission_title)).getText().toString());
        ask.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.miniapp_permission_btnyes).performClick();
        await(() -> "Allowed".equals(title(page)));

        tap(page, "findMe");
        await(() -> "At 30.25".equals(title(page)));

        // the page shows the capsule: its "more" menu opens the mini app's settings, which list the
        // permission; the user takes it back
        View moreButton = page.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.gzl_capsule_btn_more);
        View close = page.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.gzl_capsule_btn_exit);
        await(() -> moreButton.isShown() && close.isShown());
        moreButton.performClick();
        Dialog more = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((View) findText(more.getWindow().getDecorView(), "Settings").getParent()).performClick();
        Activity settings = showNext(com.zenlanex.smart.gzlminiapp.core.more.GZLMoreSettingActivity.class);
        androidx.recyclerview.widget.RecyclerView list = settings.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.miniapp_rv_permissions);
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() == 1;
        });
        View row = list.getChildAt(0);
        assertEquals("Location", ((android.widget.TextView) row.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.miniapp_tv_permission_title)).getText().toString());
        assertEquals("Allowed", ((android.widget.TextView) row.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.miniapp_tv_permission_status)).getText().toString());
        row.performClick();
        Activity choice = showNext(com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionChoiceActivity.class);
        assertEquals("Not allowed", ((android.widget.TextView) choice.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.tv_permission_denied)).getText().toString());
        choice.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.miniapp_ll_denied).performClick();
        choice.onBackPressed();
        settings.onBackPressed();
        assertEquals(page, settle());

        tap(page, "findMe");
        await(() -> ("No location " + notAsked).equals(title(page)));
        // the capsule's × closes the mini app (after the first page's hold time: the test's web view
        // never reports the page rendered)
        await(() -> !((com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity) page).isInFirstPageHoldTime());
        close.performClick();
        await(page::isFinishing);
        assertNull(com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager.getInstance().getMiniApp("mapapp", page.getIntent().getStringExtra("extraId")));
    }

    /** The kit white list that the cloud sends again guards the next call at once, without a restart. */
    @Test
    public void aKitWhiteListFetchedAgainGuardsTheNextCall() throws Exception {
        startWithMiniApps();
        com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor guard = new com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor();
        com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo call =
                new com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo(null, "mapapp", "TUNIDoorKit", "unlock", "{}");
        String unlockFor = "{\"kitWhitelistInfoList\":[{\"moduleName\":\"TUNIDoorKit\",\"methodName\":\"unlock\",\"miniprogramIds\":%s}]}";
        try {
            com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor.cacheWhiteList(JSON.parseObject(
                    String.format(unlockFor, "[\"demoapp\"]"), com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean.class));
            assertEquals(com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor.DealAction.CONSUMED, guard.processInfo(call, null));
            // the cloud now lets the map app call it too
            com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor.cacheWhiteList(JSON.parseObject(
                    String.format(unlockFor, "[\"demoapp\",\"mapapp\"]"), com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean.class));
            assertEquals(com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor.DealAction.NEXT, guard.processInfo(call, null));
        } finally {
            com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor.cacheWhiteList(new com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean());
        }
    }

    /**
     * The app started as a signed-in user with the devices in a home: the splash opens the main
     * screen (each signs the user in to the modules); the stand-in cloud serves the demo mini apps.
     */
    private com.solvivik.smart.home.activity.MainActivity signedInMain(com.calverex.smart.sdk.bean.DeviceBean... devices) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.solvivik.smart.AppServers.start();
        LauncherApplicationAgent.getInstance().attach(app);
        com.solvivik.smart.utils.ToastUtil.init(app);
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().setContext(app);
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        System.setProperty(com.calverex.smart.home.sdk.StandInMiniAppCloud.PACKAGES_DIR, demoMiniApps().getPath());
        store.register("1", "owner@example.com", "secret", true);
        com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().loginWithEmail("1", "owner@example.com", "secret", new com.calverex.smart.android.user.api.ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        ShadowLooper.idleMainLooper();
        long homeId = store.createHome("My home", 0, 0, "", Collections.singletonList("Living room")).getHomeId();
        for (com.calverex.smart.sdk.bean.DeviceBean device : devices) {
            store.addDevice(homeId, device);
        }
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("lastShowTime", System.currentTimeMillis());
        screens.push(Robolectric.buildActivity(com.solvivik.smart.user.FlashActivity.class).setup());
        return showNext(com.solvivik.smart.home.activity.MainActivity.class);
    }

    /** A device whose panel is the mini app that the product's UI names (its entry code). */
    @Test
    public void aDeviceTileOpensTheDevicesMiniAppWithItsProductTexts() throws Exception {
        com.calverex.smart.sdk.bean.UiInfo ui = new com.calverex.smart.sdk.bean.UiInfo();
        ui.type = "SMART_MINIPG";
        ui.bizClientId = "lamp-panel";
        com.calverex.smart.sdk.bean.ProductBean product = new com.calverex.smart.sdk.bean.ProductBean();
        product.setId("pid_lamp");
        product.setSchema("[]");
        product.setCapability(com.calverex.smart.sdk.bean.ProductBean.CAP_WIFI);
        product.uiInfo = ui;
        com.calverex.smart.sdk.bean.DeviceBean lamp = new com.calverex.smart.sdk.bean.DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setName("Desk lamp");
        lamp.setDeviceCategory("dj");
        lamp.setProductId("pid_lamp");
        lamp.setProductBean(product);
        lamp.isOnline = true;
        com.solvivik.smart.home.activity.MainActivity main = signedInMain(lamp);
        ThingCloudStore.get().productTexts.put("pid_lamp", Collections.singletonMap("en", Collections.singletonMap("power", "Power")));

        androidx.recyclerview.widget.RecyclerView tiles = main.findViewById(com.solvivik.tuya.R.id.recyclerView);
        tiles.getChildAt(0).performClick();
        GZLLoadingActivity loading = showNext(GZLLoadingActivity.class);
        assertEquals("lamp1", loading.getIntent().getStringExtra("extraId"));
        Activity panel = showNext(com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
        await(() -> "Lamp panel".equals(title(panel)));
        // the page's framework comes with the product's texts
        com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView web = findView(panel.getWindow().getDecorView(), com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView.class);
        String viewJs = read(Shadows.shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "gzlminiapp://MINI_APP_LOCAL_DOMAIN/framework/view.js"));
        assertTrue(viewJs, viewJs.contains("{\"power\":\"Power\"}"));
    }

    /** Right after signing in the user opens a mini app, closes it and opens it again. */
    @Test
    public void aMiniAppOpensRightAfterSigningInTwice() throws Exception {
        com.solvivik.smart.home.activity.MainActivity main = signedInMain();
        for (int open = 0; open < 2; open++) {
            UrlRouter.execute(new UrlBuilder(main, "miniApp").putString("uniqueCode", "rooms-code"));
            showNext(GZLLoadingActivity.class);
            Activity home = showNext(com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class);
            await(() -> "Home".equals(title(home)));
            await(() -> !((com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity) home).isInFirstPageHoldTime());
            home.findViewById(com.zenlanex.smart.gzlminiapp.core.R.id.gzl_capsule_btn_exit).performClick();
            await(home::isFinishing);
            assertEquals(main, settle());
        }
    }

    /** The sign-in's framework fetch and an open's can run at the same time: each installs the framework. */
    @Test
    public void overlappingFrameworkFetchesBothInstallIt() throws Exception {
        startWithMiniApps();
        com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo info = new com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest()
                .getFrameworkInfo(com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion.getVersion()).getBizResult();
        java.util.concurrent.CountDownLatch go = new java.util.concurrent.CountDownLatch(1);
        List<java.util.concurrent.FutureTask<Integer>> fetches = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            java.util.concurrent.FutureTask<Integer> fetch = new java.util.concurrent.FutureTask<>(() -> {
                go.await();
                return com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.downloadFramework(info);
            });
            new Thread(fetch).start();
            fetches.add(fetch);
        }
        go.countDown();
        for (java.util.concurrent.FutureTask<Integer> fetch : fetches) {
            assertEquals(90909090, (int) fetch.get(30, java.util.concurrent.TimeUnit.SECONDS));
        }
        assertTrue(com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.isFrameworkComplete(info));
    }

    /** A download that the server answers with an error fails: no file is saved or handed on as the download. */
    @Test
    public void aDownloadTheServerAnswersWithAnErrorSavesNoFile() throws Exception {
        startWithMiniApps();
        String missing = com.solvivik.smart.AppServers.start().url() + "miniapp/none.tar.gz";
        File dir = java.nio.file.Files.createTempDirectory("downloads").toFile();
        String saved = null;
        try {
            saved = com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader.downloadFile(missing, dir.getPath(), "none.tar.gz");
        } catch (java.io.IOException expected) {
            // the caller gets the failure
        }
        assertNull(saved);
        assertFalse(new File(dir, "none.tar.gz").exists());
    }

    /** A package download the server answers after a second is handed on, not reported timed out. */
    @Test
    public void aDownloadTakingASecondIsHandedOn() throws Exception {
        startWithMiniApps();
        java.net.ServerSocket server = new java.net.ServerSocket(0);
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        new Thread(() -> {
            try (java.net.Socket socket = server.accept()) {
                asked.countDown();
                answer.await();
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3\r\nConnection: close\r\n\r\npkg".getBytes(StandardCharsets.UTF_8));
            } catch (Exception closed) {
                // the client gave up
            }
        }).start();
        // a fresh instance, so its timeouts run on this test's main looper
        java.lang.reflect.Constructor<com.zenlanex.smart.gzlminiapp.core.download.DownloadUtil> make =
                com.zenlanex.smart.gzlminiapp.core.download.DownloadUtil.class.getDeclaredConstructor();
        make.setAccessible(true);
        com.zenlanex.smart.gzlminiapp.core.download.DownloadUtil downloads = make.newInstance();
        File dir = java.nio.file.Files.createTempDirectory("downloads").toFile();
        java.util.concurrent.FutureTask<String> download = new java.util.concurrent.FutureTask<>(() -> downloads.downloadBlocking(
                "http://127.0.0.1:" + server.getLocalPort() + "/pkg.tar.gz", dir.getPath(), "pkg.tar.gz"));
        new Thread(download).start();
        assertTrue(asked.await(10, java.util.concurrent.TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        answer.countDown();
        await(download::isDone);
        server.close();
        assertEquals(new File(dir, "pkg.tar.gz").getAbsolutePath(), download.get());
    }

    /** A download told not to overwrite keeps the file already saved under its name and hands that file on. */
    @Test
    public void aDownloadThatMayNotOverwriteKeepsTheSavedFile() throws Exception {
        appserver.AppServer server = com.solvivik.smart.AppServers.start();
        server.files.put("app.tar.gz", "new".getBytes(StandardCharsets.UTF_8));
        File kept = new File(java.nio.file.Files.createTempDirectory("downloads").toFile(), "app.tar.gz");
        java.nio.file.Files.write(kept.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        String[] handed = new String[1];
        com.calverex.utilscore.ThingFileDownloader.init(RuntimeEnvironment.getApplication())
                .setUrl(server.url() + "files/app.tar.gz").savePath(kept.getParent(), "app.tar.gz").setOverWrite(false)
                .setListener(new com.calverex.utilscore.filedownloader.Downloader.OnDownloaderListener() {
                    @Override
                    public void onDownloadError(int errorCode, String errorMsg) {
                        handed[0] = "error " + errorMsg;
                    }

                    @Override
                    public void onDownloadFinish(String path) {
                        handed[0] = path;
                    }

                    @Override
                    public void onDownloadProgress(int progress) {
                    }
                }).start();
        await(() -> handed[0] != null);
        assertEquals(kept.getAbsolutePath(), handed[0]);
        assertEquals("kept", new String(java.nio.file.Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }

    private static android.widget.TextView findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
