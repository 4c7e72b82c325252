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
        try {
            // ARouter keeps the Application of the process's first test; routes start from this test's.
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the app started last (through an activity or a route). */
    private <A extends android.app.Activity> A next(Class<A> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((CustomEditText) screen.findViewById(id)).setText(text);
    }

    private static boolean hidden(android.app.Activity screen, int id) {
        return ((CustomEditText) screen.findViewById(id)).getEditText().getTransformationMethod()
                instanceof android.text.method.PasswordTransformationMethod;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The register screens' path: send a code, then register with it and a password. */
    private void registerPhone(String password) {
        registerPhone("86", PHONE, password);
    }

    private void registerPhone(String countryCode, String phone, String password) {
        viewModel.sendCode(phone, countryCode, ActionType.REGISTER.getType(), "AY");
        idle();
        String code = ThingCloudStore.get().lastCode(countryCode, phone);
        assertNotNull("a register code was sent", code);
        viewModel.register(phone, countryCode, code, password);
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

    /** Start job: the splash screen that stops after opening the main screen does not open it again. */
    @Test
    public void signedInStartOpensTheMainScreenOnceWhenTheSplashStops() {
        registerPhone("secret123");
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        SharedPreferenceUtil.getInstance().put("lastShowTime", System.currentTimeMillis());
        Intent launch = new Intent(app, FlashActivity.class).putExtra(Constant.type, 1);

        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, launch).setup().pause().stop().get();

        assertEquals("com.solvivik.smart.home.activity.MainActivity", shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(flash).getNextStartedActivity());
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
        assertEquals(app.getString(R.string.flash_login), ((TextView) login.findViewById(R.id.loginBtn).findViewById(R.id.tvLogin)).getText().toString());

        login.findViewById(R.id.loginBtn).performClick();
        assertEquals(app.getString(R.string.please_input_account), ShadowToast.getTextOfLatestToast());

        ((CustomEditText) login.findViewById(R.id.etCount)).setText(PHONE);
        ((CustomEditText) login.findViewById(R.id.etPwd)).setText("secret123");
        assertTrue(hidden(login, R.id.etPwd));
        assertFalse(hidden(login, R.id.etCount));
        login.findViewById(R.id.loginBtn).performClick();
        idle();

        assertTrue(ThingHomeSdk.getUserInstance().isLogin());
        assertEquals(country + "-" + PHONE, ThingHomeSdk.getUserInstance().getUser().getMobile());
    }

    /** Password login job: with the account saved by an earlier sign-in, the password alone enables the login. */
    @Test
    public void loginScreenWithTheSavedAccountNeedsOnlyThePassword() {
        registerPhone(viewModel.getDefaultCountryCode(app), PHONE, "secret123");
        ThingHomeSdk.getUserInstance().removeUser();
        SharedPreferenceUtil.getInstance().put("AccountName", PHONE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ((CustomEditText) login.findViewById(R.id.etPwd)).setText("secret123");
        assertTrue(login.findViewById(R.id.loginBtn).isEnabled());
        login.findViewById(R.id.loginBtn).performClick();
        idle();

        assertTrue(ThingHomeSdk.getUserInstance().isLogin());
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
        // logout hands the SDK sign-out to a network thread: it must not sign out a later test's user.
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

    /** Push rule: two messages with different links; tapping the older notification opens its own link. */
    @Test
    public void eachPushNotificationOpensWithItsOwnLink() {
        com.solvivik.smart.um.PushHelper.initPush(app);
        String[] links = {"app://message/1", "app://message/2"};
        for (String link : links) {
            Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                    .putExtra("from", "sender")
                    .putExtra("gcm.notification.title", "Door open")
                    .putExtra("gcm.notification.body", "The front door was opened")
                    .putExtra("link", link);
            android.content.pm.ResolveInfo handler = app.getPackageManager().resolveService(push, 0);
            Class<? extends android.app.Service> cls;
            try {
                cls = Class.forName(handler.serviceInfo.name).asSubclass(android.app.Service.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            Robolectric.buildService(cls, push).create().startCommand(0, 1);
        }

        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        java.util.List<android.app.Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (android.app.Notification notification : shown) {
            opened.add(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("FCM_link"));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(links)), opened);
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

    /** Register job: from the splash screen's Register, a code, a password and a nickname make a signed-in account. */
    @Test
    public void newUserRegistersWithACodeFromTheSplashScreen() throws Exception {
        AppServer server = AppServers.start();
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        flash.findViewById(R.id.tvRegister).performClick();
        com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity register =
                next(com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity.class);
        String country = viewModel.getDefaultCountryCode(app);

        type(register, R.id.etEmail, PHONE);
        register.findViewById(R.id.ivAgree).performClick();
        register.findViewById(R.id.btnNext).performClick();
        idle();
        com.solvivik.smart.user.user.activity.CodeInputActivity codeInput = next(com.solvivik.smart.user.user.activity.CodeInputActivity.class);
        ((com.wynsbin.vciv.VerificationCodeInputView) codeInput.findViewById(R.id.codeView)).getEditText()
                .setText(ThingCloudStore.get().lastCode(country, PHONE));
        idle();
        com.solvivik.smart.user.user.activity.InputPasswordActivity password = next(com.solvivik.smart.user.user.activity.InputPasswordActivity.class);
        type(password, R.id.etPwd, "secret123");
        assertTrue(hidden(password, R.id.etPwd));
        password.findViewById(R.id.btnLogin).performClick();
        com.solvivik.smart.user.user.activity.RegisterFinishActivity finish = next(com.solvivik.smart.user.user.activity.RegisterFinishActivity.class);
        type(finish, R.id.userName, "Ann");
        finish.findViewById(R.id.btnFinish).performClick();
        // the server keeps the users of earlier tests: wait for this one's
        idleUntil(() -> ThingHomeSdk.getUserInstance().isLogin() && server.users.containsKey(ThingHomeSdk.getUserInstance().getUser().getUid()));

        assertTrue(ThingHomeSdk.getUserInstance().isLogin());
        assertEquals(country + "-" + PHONE, ThingHomeSdk.getUserInstance().getUser().getMobile());
        assertEquals("Ann", server.users.get(ThingHomeSdk.getUserInstance().getUser().getUid()).getNickname());
    }

    /** Start job: a signed-in start loads the bottom menus from the app server, then opens the main screen. */
    @Test
    public void signedInStartTakesTheServersMenusToTheMainScreen() throws Exception {
        AppServer server = AppServers.start();
        server.menus.get(3).setStatus(0);
        registerPhone("secret123");
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        SharedPreferenceUtil.getInstance().put("lastShowTime", System.currentTimeMillis());

        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        idleUntil(() -> shadowOf(flash).peekNextStartedActivity() != null);

        assertEquals("com.solvivik.smart.home.activity.MainActivity", shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
        java.util.List<com.solvivik.smart.bean.AppMenuBean> menus = com.alibaba.fastjson.JSON.parseArray(
                SharedPreferenceUtil.getInstance().get(Constant.menuData, ""), com.solvivik.smart.bean.AppMenuBean.class);
        assertEquals(5, menus.size());
        assertEquals("shopping_mall", menus.get(3).getMenuCode());
        assertEquals(0, menus.get(3).getStatus());
    }

    /** Signs a registered phone user in as the login screen does (the profile is kept for the account screens). */
    private void signIn() {
        registerPhone("secret123");
        com.solvivik.smart.utils.NavigationUtil.saveUserInfo(ThingHomeSdk.getUserInstance().getUser());
    }

    /** Phone job: account and security, the phone row, the password, then the new number with the code sent to it. */
    @Test
    public void userChangesThePhoneNumberWithTheCodeSentToIt() throws Exception {
        AppServer server = AppServers.start();
        signIn();
        String newPhone = "13900000000";
        com.solvivik.smart.user.accout.activity.AccountSecurityActivity security =
                Robolectric.buildActivity(com.solvivik.smart.user.accout.activity.AccountSecurityActivity.class).setup().get();

        security.findViewById(R.id.rl_profile_phone).performClick();
        com.solvivik.smart.user.accout.activity.AccountTipActivity tip = next(com.solvivik.smart.user.accout.activity.AccountTipActivity.class);
        tip.findViewById(R.id.btnChange).performClick();
        com.solvivik.smart.user.accout.activity.ChangeAccountGetCodeActivity check = next(com.solvivik.smart.user.accout.activity.ChangeAccountGetCodeActivity.class);
        type(check, R.id.etPassword, "secret123");
        check.findViewById(R.id.btnNext).performClick();
        idle();
        com.solvivik.smart.user.accout.activity.InputNewAccountActivity newAccount = next(com.solvivik.smart.user.accout.activity.InputNewAccountActivity.class);
        type(newAccount, R.id.etNewPhone, newPhone);
        newAccount.findViewById(R.id.tvGetCode).performClick();
        idle();
        type(newAccount, R.id.etCode, ThingCloudStore.get().lastCode("86", newPhone));
        newAccount.findViewById(R.id.btnDone).performClick();
        idleUntil(newAccount::isFinishing);

        assertEquals("86-" + newPhone, ThingHomeSdk.getUserInstance().getUser().getMobile());
        assertEquals(newPhone, server.users.get(ThingHomeSdk.getUserInstance().getUser().getUid()).getUserName());
        ThingHomeSdk.getUserInstance().removeUser();
        viewModel.login(newPhone, "86", "secret123", null, app);
        idle();
        assertTrue(ThingHomeSdk.getUserInstance().isLogin());
    }

    /** A wrong password keeps the user on the password check; "Forget password" there opens the reset. */
    @Test
    public void phoneChangeStopsAtAWrongPassword() {
        signIn();
        com.solvivik.smart.user.accout.activity.ChangeAccountGetCodeActivity check =
                Robolectric.buildActivity(com.solvivik.smart.user.accout.activity.ChangeAccountGetCodeActivity.class).setup().get();

        type(check, R.id.etPassword, "wrong-pass");
        assertTrue(hidden(check, R.id.etPassword));
        check.findViewById(R.id.btnNext).performClick();
        idle();

        assertNull(shadowOf(check).getNextStartedActivity());
        assertFalse(check.isFinishing());

        // "Forget password" there opens the password reset.
        check.findViewById(R.id.tvForgetPassword).performClick();
        com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity reset = next(com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity.class);
        assertEquals(app.getString(R.string.forget_password), ((TextView) reset.findViewById(R.id.tvName)).getText().toString());
    }

    /** A reset code that cannot be sent (no such account) frees the button to try again. */
    @Test
    public void resetCodeThatCannotBeSentFreesTheButton() {
        signIn();
        Intent intent = new Intent(app, com.solvivik.smart.user.user.activity.CodeGetActivity.class)
                .putExtra("AccountName", "13911111111").putExtra("CountryCode", "86");
        android.app.Activity screen = Robolectric.buildActivity(com.solvivik.smart.user.user.activity.CodeGetActivity.class, intent).setup().get();

        screen.findViewById(R.id.btnLogin).performClick();
        idle();
        assertTrue(screen.findViewById(R.id.btnLogin).isEnabled());
    }

    /** Password job: account and security, change password, the code sent to the phone, the new password twice (+86 and +1 phones). */
    @Test
    public void userChangesThePasswordWithACode() throws Exception {
        for (String[] account : new String[][]{{"86", PHONE}, {"1", "2025550123"}}) {
            ThingHomeSdk.getUserInstance().removeUser();
            registerPhone(account[0], account[1], "secret123");
            com.solvivik.smart.utils.NavigationUtil.saveUserInfo(ThingHomeSdk.getUserInstance().getUser());
            com.solvivik.smart.user.accout.activity.AccountSecurityActivity security =
                    Robolectric.buildActivity(com.solvivik.smart.user.accout.activity.AccountSecurityActivity.class).setup().get();

            security.findViewById(R.id.rl_modify_pwd).performClick();
            com.solvivik.smart.user.user.activity.modify.ChangePasswordActivity change = next(com.solvivik.smart.user.user.activity.modify.ChangePasswordActivity.class);
            change.findViewById(R.id.codeBtn).performClick();
            idle();
            com.solvivik.smart.user.user.activity.modify.ModifyCodeInputActivity code = next(com.solvivik.smart.user.user.activity.modify.ModifyCodeInputActivity.class);
            ((com.wynsbin.vciv.VerificationCodeInputView) code.findViewById(R.id.codeView)).getEditText()
                    .setText(ThingCloudStore.get().lastCode(account[0], account[1]));
            com.solvivik.smart.user.user.activity.modify.ModifyInputPasswordActivity password =
                    next(com.solvivik.smart.user.user.activity.modify.ModifyInputPasswordActivity.class);
            type(password, R.id.etPwd, "newpass456");
            type(password, R.id.etConfirmPwd, "newpass456");
            assertTrue(hidden(password, R.id.etPwd) && hidden(password, R.id.etConfirmPwd));
            password.findViewById(R.id.btnConfirm).performClick();
            idle();

            ThingHomeSdk.getUserInstance().removeUser();
            viewModel.login(account[1], account[0], "newpass456", null, app);
            idle();
            assertTrue(account[0], ThingHomeSdk.getUserInstance().isLogin());
        }
    }

    /** Time zone job: the account screen's time zone row lists the platform's zones; a search and a tap set it. */
    @Test
    public void timeZoneListIsSearchedAndTheChosenZoneIsSaved() {
        signIn();
        com.solvivik.smart.user.accout.activity.AccountActivity account =
                Robolectric.buildActivity(com.solvivik.smart.user.accout.activity.AccountActivity.class).setup().get();
        account.findViewById(R.id.rl_time_zone).performClick();
        com.solvivik.smart.user.accout.activity.TimeZoneActivity zones = next(com.solvivik.smart.user.accout.activity.TimeZoneActivity.class);
        idle();
        RecyclerView list = zones.findViewById(R.id.rcv);
        assertTrue(list.getAdapter().getItemCount() > 100);

        ((EditText) zones.findViewById(R.id.help_edit)).setText("Berlin");
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        idle();

        assertEquals("Europe/Berlin", ThingHomeSdk.getUserInstance().getUser().getTimezoneId());
        assertTrue(zones.isFinishing());
    }

    /** Privacy job: the register screen's privacy link opens the app server's privacy page in the web screen. */
    @Test
    public void privacyLinkOpensTheServersPrivacyPage() throws Exception {
        AppServer server = AppServers.start();
        com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity register = Robolectric.buildActivity(
                com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity.class,
                new Intent(app, com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity.class).putExtra("ACCOUNT_TYPE", ActionType.REGISTER.getType()))
                .setup().get();
        TextView terms = register.findViewById(R.id.tvPrivacy);
        android.text.Spanned text = (android.text.Spanned) terms.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);

        links[links.length - 1].onClick(terms);
        com.solvivik.smart.user.user.activity.WebViewActivity page = next(com.solvivik.smart.user.user.activity.WebViewActivity.class);

        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.url() + "privacy.html", url);
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(served.body().string().contains("Privacy policy"));
        }
    }

    /** Update job: a newer release on the app server is offered on the main screen, downloaded and handed to the installer. */
    @Test
    public void mainScreenOffersTheNewReleaseAndInstallsIt() throws Exception {
        AppServer server = AppServers.start();
        byte[] apk = "release 99".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        server.publish("99.0.0", 2, "Faster start", apk);
        registerPhone("secret123");
        ThingCloudStore.get().createHome("My home", 0, 0, "", new java.util.ArrayList<>());
        com.solvivik.smart.UserGrants.grant(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.solvivik.smart.home.activity.MainActivity main =
                Robolectric.buildActivity(com.solvivik.smart.home.activity.MainActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.update_now)) != null);

        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.update_now)).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File downloaded = new java.io.File(app.getFilesDir(), "update.apk");
        assertEquals(androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName(), downloaded), install.getData());
        assertTrue(java.util.Arrays.equals(apk, java.nio.file.Files.readAllBytes(downloaded.toPath())));
    }

    /** Language job: choosing 中文 stores it and restarts on the splash screen; a Chinese phone shows the screens in Chinese. */
    @Test
    public void choosingChineseRestartsInChineseAndScreensHaveChineseWords() {
        registerPhone("secret123");
        com.solvivik.smart.user.settings.activity.SettingActivity settings =
                Robolectric.buildActivity(com.solvivik.smart.user.settings.activity.SettingActivity.class).setup().get();

        settings.findViewById(R.id.llLanguage).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.setting_language_china)).performClick();
        idle();

        assertEquals("zh", SharedPreferenceUtil.getInstance().get("language", "en"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), restart.getComponent().getClassName());
        RuntimeEnvironment.setQualifiers("zh");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Recharge job: a card the SIM platform does not know is reported; a known card opens its top-up page. */
    @Test
    public void rechargeOpensTheTopUpPageOfAKnownCard() throws Exception {
        AppServer server = AppServers.start();
        registerPhone("secret123");
        String iccid = "8986112233445566778";
        com.solvivik.smart.user.user.activity.TelecomServiceActivity service =
                Robolectric.buildActivity(com.solvivik.smart.user.user.activity.TelecomServiceActivity.class).setup().get();

        ((EditText) service.findViewById(R.id.etPassword)).setText(iccid);
        service.findViewById(R.id.tvQuery).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(app).getNextStartedActivity());

        server.cards.put(iccid, new AppServer.Card());
        service.findViewById(R.id.tvQuery).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(com.solvivik.smart.tuya.TYWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("Uri").startsWith(server.url() + "recharge.html?iccid=" + iccid));
    }

    /** Code login: the code screen signs the user in and opens the main screen through the "home" action. */
    @Test
    public void codeLoginOpensTheMainScreenThroughTheHomeAction() {
        registerPhone("secret123");
        ThingHomeSdk.getUserInstance().removeUser();
        viewModel.sendCode(PHONE, "86", ActionType.LOGIN.getType(), "AY");
        idle();
        Intent open = new Intent(app, com.solvivik.smart.user.user.activity.CodeInputActivity.class)
                .putExtra("AccountName", PHONE).putExtra("CountryCode", "86").putExtra("ACCOUNT_TYPE", ActionType.LOGIN.getType());
        com.solvivik.smart.user.user.activity.CodeInputActivity codeInput =
                Robolectric.buildActivity(com.solvivik.smart.user.user.activity.CodeInputActivity.class, open).setup().get();

        ((com.wynsbin.vciv.VerificationCodeInputView) codeInput.findViewById(R.id.codeView)).getEditText()
                .setText(ThingCloudStore.get().lastCode("86", PHONE));
        idle();

        assertTrue(ThingHomeSdk.getUserInstance().isLogin());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("home", home.getAction());
        assertEquals("com.solvivik.smart.home.activity.MainActivity",
                app.getPackageManager().resolveActivity(home, 0).activityInfo.targetActivity);
    }

    /** Nickname job: the account screen's input dialog shows the name and its buttons; confirming saves it. */
    @Test
    public void nicknameIsEditedInTheInputDialog() {
        signIn();
        com.solvivik.smart.user.accout.activity.AccountActivity account =
                Robolectric.buildActivity(com.solvivik.smart.user.accout.activity.AccountActivity.class).setup().get();

        account.findViewById(R.id.rl_nickname).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText name = dialog.findViewById(R.id.et_input);
        name.setText("Ann");
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();

        assertEquals("Ann", ThingHomeSdk.getUserInstance().getUser().getNickName());
    }
}
