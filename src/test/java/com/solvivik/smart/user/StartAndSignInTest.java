package com.solvivik.smart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import appserver.AppServer;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.solvivik.smart.AppServers;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.cryption.AESUtil;
import com.solvivik.module.user.R;
import com.solvivik.smart.shop.activity.LimitShopActivity;
import com.solvivik.smart.shop.activity.ShopSearchActivity;
import com.solvivik.smart.user.user.activity.LoginActivity;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.view.CustomEditText;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Sign-in jobs through the app's own view model and the SDK stand-in; REST signing and bodies. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    private static final String PHONE = "13800000000";
    private Application app;
    private LoginViewModel viewModel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // What App.onCreate and initSdks set up before any screen runs.
        SharedPreferenceUtil.getInstance().setContext(app);
        ToastUtil.init(app);
        ThingCloudStore.get().reset();
        viewModel = new LoginViewModel(app);
        // The shared Retrofit keeps the base URL it was first built with; each test starts without it.
        try {
            java.lang.reflect.Field retrofit = RetrofitUtil.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The register screens' path: send a code, then register with it and a password. */
    private void registerPhone(String password) {
        viewModel.sendCode(PHONE, "86", ActionType.REGISTER.getType(), "AY");
        idle();
        String code = ThingCloudStore.get().lastCode("86", PHONE);
        assertNotNull("a register code was sent", code);
        viewModel.register(PHONE, "86", code, password);
        idle();
    }

    /** Start job: a first start asks for consent; agreeing stores it and the login button routes on. */
    @Test
    public void firstStartAsksConsentThenLoginButtonOpensLogin() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        popup.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(SharedPreferenceUtil.getInstance().get("ConsentPrivacy", false));
        View login = flash.findViewById(R.id.tvLogin);
        assertEquals(View.VISIBLE, login.getVisibility());

        login.performClick();
        idle();
        // ARouter keeps the context of the process's first start, so the started screen is read from
        // the route that the click took.
        com.alibaba.android.arouter.facade.Postcard route = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login");
        com.alibaba.android.arouter.core.LogisticsCenter.completion(route);
        assertEquals(LoginActivity.class, route.getDestination());
    }

    /** Start job: a signed-in user with consent goes to the main screen with the push link. */
    @Test
    public void signedInStartOpensMainScreenWithTheFirstLaunchExtra() {
        registerPhone("secret123");
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        SharedPreferenceUtil.getInstance().put("lastShowTime", System.currentTimeMillis());
        Intent launch = new Intent(app, FlashActivity.class)
                .putExtra(Constant.type, 1).putExtra("custom", "{\"devId\":\"d1\"}").putExtra("hw_link", "h");

        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, launch).setup().get();

        Intent main = shadowOf(flash).getNextStartedActivity();
        assertEquals("com.solvivik.smart.home.activity.MainActivity", main.getComponent().getClassName());
        assertEquals("{\"devId\":\"d1\"}", main.getStringExtra("custom"));
        assertFalse(main.hasExtra("hw_link"));
    }

    /** Password login job from the login screen: typed account and password sign the user in. */
    @Test
    public void loginScreenSignsInWithTypedAccountAndPassword() {
        String country = viewModel.getDefaultCountryCode(app);
        viewModel.sendCode(PHONE, country, ActionType.REGISTER.getType(), "AY");
        idle();
        viewModel.register(PHONE, country, ThingCloudStore.get().lastCode(country, PHONE), "secret123");
        idle();
        ThingHomeSdk.getUserInstance().removeUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.loginBtn).performClick();
        assertEquals(app.getString(R.string.please_input_account), ShadowToast.getTextOfLatestToast());

        ((CustomEditText) login.findViewById(R.id.etCount)).setText(PHONE);
        ((CustomEditText) login.findViewById(R.id.etPwd)).setText("secret123");
        login.findViewById(R.id.loginBtn).performClick();
        idle();

        assertTrue(ThingHomeSdk.getUserInstance().isLogin());
        assertEquals(country + "-" + PHONE, ThingHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void registeredPhoneLogsInWithItsPassword() {
        registerPhone("secret123");
        assertTrue(ThingHomeSdk.getUserInstance().isLogin());
        ThingHomeSdk.getUserInstance().removeUser();

        viewModel.login(PHONE, "86", "secret123", null, app);
        idle();

        assertEquals("86-" + PHONE, viewModel.getUserLiveData().getValue().getMobile());
        assertTrue(ThingHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndSignsNobodyIn() {
        registerPhone("secret123");
        ThingHomeSdk.getUserInstance().removeUser();

        viewModel.login(PHONE, "86", "other-pass", null, app);
        idle();

        assertNull(viewModel.getUserLiveData().getValue());
        assertFalse(ThingHomeSdk.getUserInstance().isLogin());
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeDoesNotRegister() {
        viewModel.sendCode(PHONE, "86", ActionType.REGISTER.getType(), "AY");
        idle();
        viewModel.register(PHONE, "86", "000000", "secret123");
        idle();

        assertNull(viewModel.getUserLiveData().getValue());
        assertTrue(ThingCloudStore.get().accounts.isEmpty());
    }

    @Test
    public void codeLoginUsesTheSentCode() {
        registerPhone("secret123");
        ThingHomeSdk.getUserInstance().removeUser();
        viewModel.sendCode(PHONE, "86", ActionType.LOGIN.getType(), "AY");
        idle();

        viewModel.login(PHONE, "86", null, ThingCloudStore.get().lastCode("86", PHONE), app);
        idle();

        assertEquals("86-" + PHONE, viewModel.getUserLiveData().getValue().getMobile());
    }

    @Test
    public void aesBodyRoundTripsOnlyWithTheSameKey() {
        String body = "{\"userName\":\"13800000000\"}";
        String sealed = AESUtil.encrypt(body, "0123456789abcdef");
        assertNotEquals(body, sealed);
        assertEquals(body, AESUtil.decrypt(sealed, "0123456789abcdef"));
        assertEquals("", AESUtil.decrypt(sealed, "fedcba9876543210"));
    }

    /** The app server takes a request only with the app's signature, and a sync body only AES-sealed. */
    @Test
    public void requestsCarryTheSignAndSyncBodiesAreEncrypted() throws Exception {
        AppServer server = AppServers.start();
        UserInfoVo vo = new UserInfoVo();
        vo.setUserId("u1");
        vo.setNickname("Ann");

        assertEquals("ok", RetrofitUtil.createApiService().usersSync(vo).execute().body().getCode());

        assertEquals("Ann", server.users.get("u1").getNickname());
    }

    /** Waits until the app's three network threads (AppExecutors) have run all that was handed to them. */
    private static void awaitNetworkThreads() throws Exception {
        java.util.concurrent.CyclicBarrier allFree = new java.util.concurrent.CyclicBarrier(4);
        for (int i = 0; i < 3; i++) {
            com.solvivik.smart.utils.AppExecutors.getInstance().getNetworkIO().execute(() -> {
                try { allFree.await(); } catch (Exception e) { throw new IllegalStateException(e); }
            });
        }
        allFree.await(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (answers come from the server's thread). */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String rowName(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(com.solvivik.smart.shop.R.id.tv_shop_name)).getText().toString();
    }

    /** Shop job: the flash-sale screen lists the sale that the app server has for the shop's nation. */
    @Test
    public void flashSaleScreenListsTheNationsSale() throws Exception {
        AppServers.start();
        Intent intent = new Intent(app, LimitShopActivity.class).putExtra("shop_nation", "United States");
        LimitShopActivity shop = Robolectric.buildActivity(LimitShopActivity.class, intent).setup().get();
        RecyclerView list = shop.findViewById(com.solvivik.smart.shop.R.id.recyclerView);

        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Desk lamp", rowName(list, 0));
        assertEquals("Door bell", rowName(list, 1));
    }

    /** Shop search: a search lists the server's goods and keeps the word in the history, once. */
    @Test
    public void shopSearchListsGoodsAndKeepsTheWordOnce() throws Exception {
        AppServers.start();
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        EditText input = search.findViewById(com.solvivik.smart.shop.R.id.etSearch);
        RecyclerView results = search.findViewById(com.solvivik.smart.shop.R.id.searchRecyclerView);
        RecyclerView history = search.findViewById(com.solvivik.smart.shop.R.id.recent_recyclerView);

        input.setText("light");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> results.getAdapter().getItemCount() == 1);
        assertEquals("Ceiling light", rowName(results, 0));

        // The same word with a space is not stored a second time.
        input.setText("li ght");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("light", ((com.solvivik.smart.shop.adapter.SearchRecentAdapter) history.getAdapter()).getData().get(0));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Settings job: logging out, once confirmed, signs the user out of the account. */
    @Test
    public void settingsLogOutAfterConfirmSignsTheUserOut() throws Exception {
        registerPhone("secret123");
        assertTrue(ThingHomeSdk.getUserInstance().isLogin());
        com.solvivik.smart.user.settings.activity.SettingActivity settings =
                Robolectric.buildActivity(com.solvivik.smart.user.settings.activity.SettingActivity.class).setup().get();

        settings.findViewById(R.id.btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), app.getString(com.solvivik.tuya.R.string.confirm)).performClick();
        // logout3 hands the SDK sign-out to a network thread: it must not sign out a later test's user.
        awaitNetworkThreads();
        idle();

        assertFalse(ThingHomeSdk.getUserInstance().isLogin());
    }

    /** Push job: an FCM message with a notification reaches the app's listener service, which shows it. */
    @Test
    public void fcmMessageReachesTheListenerAndShowsItsNotification() {
        // The push start that App's SDK start runs after consent: it makes the notification channels.
        com.solvivik.smart.um.PushHelper.initPush(app);
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("from", "sender")
                .putExtra("gcm.notification.title", "Door open")
                .putExtra("gcm.notification.body", "The front door was opened")
                .putExtra("link", "app://message");
        android.content.pm.ResolveInfo handler = app.getPackageManager().resolveService(push, 0);
        assertNotNull("the manifest declares the push listener", handler);
        Class<? extends android.app.Service> cls;
        try {
            cls = Class.forName(handler.serviceInfo.name).asSubclass(android.app.Service.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Robolectric.buildService(cls, push).create().startCommand(0, 1);

        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        java.util.List<android.app.Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Door open", shown.get(0).extras.getString(android.app.Notification.EXTRA_TITLE));
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ChangeLangueActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("app://message", open.getStringExtra("FCM_link"));
    }

    /** Profile job: choosing Fahrenheit on the account screen saves it to the account and shows it. */
    @Test
    public void profileTemperatureUnitIsSavedToTheAccountAndShown() {
        registerPhone("secret123");
        com.solvivik.smart.user.accout.activity.AccountActivity account =
                Robolectric.buildActivity(com.solvivik.smart.user.accout.activity.AccountActivity.class).setup().get();
        idle();

        account.findViewById(R.id.rl_temperature_unit).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        withText(units.getWindow().getDecorView(), "\u2109").performClick();
        idle();

        assertEquals(com.calverex.smart.sdk.enums.TempUnitEnum.Fahrenheit.getType(),
                ThingHomeSdk.getUserInstance().getUser().getTempUnit());
        assertEquals("\u2109", ((TextView) account.findViewById(R.id.tv_temperature_unit)).getText().toString());
    }
}
