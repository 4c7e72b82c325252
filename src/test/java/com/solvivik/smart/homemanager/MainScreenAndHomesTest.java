package com.solvivik.smart.homemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.solvivik.smart.homemanager.activity.AddMemberActivity;
import com.solvivik.smart.homemanager.activity.AddRoomActivity;
import com.solvivik.smart.tuya.TYWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Homes, rooms and members, through the home manager's own screens and the SDK stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenAndHomesTest {

    private final ThingCloudStore store = ThingCloudStore.get();
    private HomeBean home;

    @Before
    public void signInWithAHome() {
        // What the app's Application does at its start.
        com.solvivik.smart.utils.ToastUtil.init(RuntimeEnvironment.getApplication());
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().setContext(RuntimeEnvironment.getApplication());
        store.reset();
        store.register("1", "owner@example.com", "secret", true);
        ThingHomeSdk.getUserInstance().loginWithEmail("1", "owner@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        List<String> rooms = new ArrayList<>();
        rooms.add("Living room");
        ThingHomeSdk.getHomeManagerInstance().createHome("My home", 116.4, 39.9, "Beijing", rooms, new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        idle();
        // ARouter keeps the Application of the process's first test; routes start from this test's.
        arouterContext = arouterContext(RuntimeEnvironment.getApplication());
    }

    private Object arouterContext;

    @org.junit.After
    public void giveBackARoutersContext() {
        arouterContext(arouterContext);
    }

    /** Sets the context ARouter starts routes from; answers the one it had. */
    private static Object arouterContext(Object context) {
        try {
            java.lang.reflect.Field field = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            field.setAccessible(true);
            Object old = field.get(null);
            field.set(null, context);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signed-in start: the splash screen (consent given) hands on to the main screen. */
    private static com.solvivik.smart.home.activity.MainActivity openMainScreen() {
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("lastShowTime", System.currentTimeMillis());
        com.solvivik.smart.user.FlashActivity flash = Robolectric.buildActivity(com.solvivik.smart.user.FlashActivity.class).setup().get();
        Intent next = shadowOf(flash).getNextStartedActivity();
        com.solvivik.smart.home.activity.MainActivity main = Robolectric.buildActivity(com.solvivik.smart.home.activity.MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** The texts shown in the view and below it. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the view that shows the text (the row around it that takes the tap). */
    private static void tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
        idle();
    }

    private static View latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void signIn(String email, String password) {
        ThingHomeSdk.getUserInstance().loginWithEmail("1", email, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
    }

    private static <A extends android.app.Activity> A open(Class<A> cls, long homeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("home_id", homeId);
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    @Test
    public void addRoomSavesTheTypedRoomInTheHome() {
        AddRoomActivity activity = open(AddRoomActivity.class, home.getHomeId());
        ((EditText) activity.findViewById(com.solvivik.module.homemanager.R.id.etName)).setText("Kitchen");
        activity.findViewById(com.solvivik.tuya.R.id.tvRight).performClick();
        idle();
        List<String> names = new ArrayList<>();
        for (RoomBean room : store.getHome(home.getHomeId()).getRooms()) {
            names.add(room.getName());
        }
        assertEquals("[Living room, Kitchen]", names.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addRoomWithoutANameAddsNothing() {
        AddRoomActivity activity = open(AddRoomActivity.class, home.getHomeId());
        activity.findViewById(com.solvivik.tuya.R.id.tvRight).performClick();
        idle();
        assertEquals(1, store.getHome(home.getHomeId()).getRooms().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addRoomRefusedByTheCloudShowsItsMessageAndKeepsTheForm() {
        AddRoomActivity activity = open(AddRoomActivity.class, home.getHomeId());
        ((EditText) activity.findViewById(com.solvivik.module.homemanager.R.id.etName)).setText("   ");
        activity.findViewById(com.solvivik.tuya.R.id.tvRight).performClick();
        idle();
        assertEquals("The room name is empty", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.getHome(home.getHomeId()).getRooms().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void inviteAMemberByAccount() {
        store.register("1", "friend@example.com", "pw", true);
        AddMemberActivity activity = open(AddMemberActivity.class, home.getHomeId());
        ((EditText) activity.findViewById(com.solvivik.module.homemanager.R.id.etName)).setText("Friend");
        ((EditText) activity.findViewById(com.solvivik.module.homemanager.R.id.etAccount)).setText("friend@example.com");
        ((TextView) activity.findViewById(com.solvivik.module.homemanager.R.id.btnAdd)).performClick();
        idle();
        List<MemberBean> members = store.membersOf(home.getHomeId());
        assertEquals(2, members.size());
        MemberBean invited = members.get(1);
        assertEquals("Friend", invited.getNickName());
        assertEquals(com.calverex.smart.home.sdk.api.IThingHomeMember.STATUS_PENDING, invited.getMemberStatus());
        assertFalse(invited.isAdmin());
    }

    @Test
    public void inviteAnAccountNotRegisteredInTheChosenCountryAddsNoMember() {
        store.register("86", "abroad@example.com", "pw", true);
        AddMemberActivity activity = open(AddMemberActivity.class, home.getHomeId());
        ((EditText) activity.findViewById(com.solvivik.module.homemanager.R.id.etName)).setText("Abroad");
        ((EditText) activity.findViewById(com.solvivik.module.homemanager.R.id.etAccount)).setText("abroad@example.com");
        ((TextView) activity.findViewById(com.solvivik.module.homemanager.R.id.btnAdd)).performClick();
        idle();
        assertEquals(1, store.membersOf(home.getHomeId()).size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void createAHomeWithTheLocationPickedOnTheMap() {
        com.solvivik.smart.homemanager.activity.CreateHomeActivity activity =
                Robolectric.buildActivity(com.solvivik.smart.homemanager.activity.CreateHomeActivity.class).setup().get();
        ((EditText) activity.findViewById(com.solvivik.module.homemanager.R.id.etName)).setText("Beach house");
        activity.findViewById(com.solvivik.module.homemanager.R.id.homeLocationView).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.solvivik.smart.homemanager.activity.MapMapActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("lon", 121.5).putExtra("lat", 31.2).putExtra("name", "Sea road"));
        activity.findViewById(com.solvivik.tuya.R.id.tvRight).performClick();
        idle();
        HomeBean created = null;
        for (HomeBean h : store.homeList()) {
            if ("Beach house".equals(h.getName())) created = h;
        }
        assertEquals("Sea road", created.getGeoName());
        assertEquals(31.2, created.getLat(), 1e-9);
    }

    @Test
    public void theMapInLocationModeLocatesOnceTheUserGrantsLocation() {
        String[] location = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
        com.solvivik.smart.homemanager.activity.MapMapActivity map = Robolectric.buildActivity(com.solvivik.smart.homemanager.activity.MapMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.solvivik.smart.homemanager.activity.MapMapActivity.class).putExtra("isLocation", true)).setup().get();
        com.solvivik.smart.UserGrants.grant(location);
        map.onRequestPermissionsResult(1000, location, new int[]{0, 0});
        idle();
        // No fix on this machine: the default country is kept.
        assertEquals("United States", com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().get("country", ""));
    }

    @Test
    public void aMapPausedAndClosedLocatesNoMore() {
        com.solvivik.smart.UserGrants.grant(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        ActivityController<com.solvivik.smart.homemanager.activity.MapMapActivity> map =
                Robolectric.buildActivity(com.solvivik.smart.homemanager.activity.MapMapActivity.class).setup();
        com.baidu.mapapi.map.BaiduMap baiduMap = ((com.baidu.mapapi.map.MapView) map.get().findViewById(com.solvivik.module.homemanager.R.id.bmapView)).getMap();
        assertEquals(1, baiduMap.getOverlays().size());
        map.pause().resume().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertTrue(baiduMap.getOverlays().isEmpty());
    }

    @Test
    public void theTitleBarSettersChangeThePartsTheyName() {
        View bar = View.inflate(RuntimeEnvironment.getApplication(), com.solvivik.tuya.R.layout.tool_bar, null);
        com.solvivik.smart.view.TitleBar titleBar = new com.solvivik.smart.view.TitleBar(bar);
        titleBar.setTitle("Rooms");
        titleBar.setTitleColor(0xFFFFFFFF);
        titleBar.setRightText("Edit");
        titleBar.setRightIcon(android.R.drawable.ic_menu_add);
        titleBar.setLeftIcon(android.R.drawable.ic_menu_close_clear_cancel);
        titleBar.setBackVisible(false);
        titleBar.setRightVisible(false);
        TextView title = bar.findViewById(com.solvivik.tuya.R.id.tvTitle);
        TextView right = bar.findViewById(com.solvivik.tuya.R.id.tvRight);
        android.widget.ImageView back = bar.findViewById(com.solvivik.tuya.R.id.ivBack);
        android.widget.ImageView rightIcon = bar.findViewById(com.solvivik.tuya.R.id.ivRight);
        assertEquals("Rooms", title.getText().toString());
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Edit", right.getText().toString());
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(android.R.drawable.ic_menu_add, shadowOf(rightIcon.getDrawable()).getCreatedFromResId());
        assertEquals(android.R.drawable.ic_menu_close_clear_cancel, shadowOf(back.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, back.getVisibility());
    }

    @Test
    public void homeManagerListsTheJoinedHomes() {
        com.solvivik.smart.homemanager.activity.HomeMangerActivity activity =
                Robolectric.buildActivity(com.solvivik.smart.homemanager.activity.HomeMangerActivity.class).setup().get();
        idle();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(com.solvivik.module.homemanager.R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void refusingADoorbellCallStopsTheRingAndClosesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.solvivik.smart.home.activity.DoorBellWakeUpActivity.class)
                .putExtra("device_id", "bell1").putExtra(com.solvivik.smart.common.Constant.doorBellMessageId, "m1").putExtra("title", "Door");
        com.solvivik.smart.home.activity.DoorBellWakeUpActivity activity =
                Robolectric.buildActivity(com.solvivik.smart.home.activity.DoorBellWakeUpActivity.class, intent).setup().get();
        assertEquals(com.solvivik.smart.um.mfr.MusicService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        activity.findViewById(com.solvivik.smart.home.R.id.rl_hang_up).performClick();
        assertEquals(com.solvivik.smart.um.mfr.MusicService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingARingingDoorbellPageStopsTheRing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.solvivik.smart.home.activity.DoorBellWakeUpActivity.class)
                .putExtra("device_id", "bell1").putExtra(com.solvivik.smart.common.Constant.doorBellMessageId, "m1").putExtra("title", "Door");
        ActivityController<com.solvivik.smart.home.activity.DoorBellWakeUpActivity> page =
                Robolectric.buildActivity(com.solvivik.smart.home.activity.DoorBellWakeUpActivity.class, intent).setup();
        page.pause().stop().destroy();
        assertEquals(com.solvivik.smart.um.mfr.MusicService.class.getName(), shadowOf(page.get()).getNextStoppedService().getComponent().getClassName());
    }

    /** A tapped doorbell push whose time is empty opens the main screen with the call. */
    @Test
    public void aDoorbellPushWithAnEmptyTimeOpensTheCallOnTheMainScreen() {
        String push = "{\"body\":{\"custom\":\"type=ac_doorbell&msgId=m1&devId=bell1&time=\"}}";
        Robolectric.buildActivity(com.solvivik.smart.um.mfr.MfrMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.solvivik.smart.um.mfr.MfrMessageActivity.class).putExtra("body", push)).setup();
        idle();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.solvivik.smart.home.activity.MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("m1", main.getStringExtra(com.solvivik.smart.common.Constant.doorBellMessageId));
        assertEquals("bell1", main.getStringExtra("device_id"));
    }

    @Test
    public void userCentreOpensTheCallSwitch() {
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.solvivik.smart.home.fragment.UserFragment fragment = new com.solvivik.smart.home.fragment.UserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        fragment.getView().findViewById(com.solvivik.smart.home.R.id.tv_call_switch).performClick();
        assertEquals(com.solvivik.smart.user.settings.activity.CallSwitchActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Main screen job: a signed-in start opens the main screen, which shows the current home and its devices. */
    @Test
    public void signedInStartOpensTheMainScreenWithTheHomesDevices() {
        com.calverex.smart.sdk.bean.DeviceBean lamp = new com.calverex.smart.sdk.bean.DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setName("Desk lamp");
        lamp.setDeviceCategory("dj");
        lamp.isOnline = true;
        store.addDevice(home.getHomeId(), lamp);
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();

        assertEquals("My home", ((TextView) main.findViewById(com.solvivik.smart.home.R.id.tvHomeName)).getText().toString());
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(com.solvivik.tuya.R.id.recyclerView);
        // The first room page is the home's "all devices" room.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Desk lamp", ((TextView) list.getChildAt(0).findViewById(com.solvivik.tuya.R.id.tvName)).getText().toString());
    }

    @Test
    public void mainScreenShowsTheWeatherAtTheHomesPlaceInTheChosenUnit() {
        store.weatherReports.add(new com.calverex.smart.home.sdk.StandInWeather.Report(39.92, 116.38, "Sunny", 20, 40, 35, 42));
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("unit", com.calverex.smart.sdk.enums.TempUnitEnum.Fahrenheit.getType());
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        assertEquals("Sunny", ((TextView) main.findViewById(com.solvivik.smart.home.R.id.tv_condition)).getText().toString());
        assertEquals("68", ((TextView) main.findViewById(com.solvivik.smart.home.R.id.tv_temperature_value)).getText().toString());
        assertEquals("℉", ((TextView) main.findViewById(com.solvivik.smart.home.R.id.tv_temperature_unit)).getText().toString());
    }

    @Test
    public void homeSwitcherListsEveryHomeTheUserJoined() {
        ThingHomeSdk.getHomeManagerInstance().createHome("Beach house", 121.5, 31.2, "Sea road", new ArrayList<>(), new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        idle();
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        main.findViewById(com.solvivik.smart.home.R.id.tvHomeName).performClick();
        assertEquals("[My home, Beach house, Home management]", texts(latestDialog()).toString());
    }

    @Test
    public void aDevicePairedWhileTheMainScreenIsOpenShowsInItsList() {
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        com.calverex.smart.sdk.bean.DeviceBean plug = new com.calverex.smart.sdk.bean.DeviceBean();
        plug.setDevId("plug1");
        plug.setName("Kettle plug");
        plug.setDeviceCategory("cz");
        plug.isOnline = true;
        // What the cloud does when pairing ends: the device joins the home, whose listeners hear of it.
        store.addDevice(home.getHomeId(), plug);
        idle();
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(com.solvivik.tuya.R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Kettle plug", ((TextView) list.getChildAt(0).findViewById(com.solvivik.tuya.R.id.tvName)).getText().toString());
    }

    /** Main screen job: once the device page turns from grid to list, a device's switch there still switches it. */
    @Test
    public void aDeviceSwitchesFromTheDevicePageTurnedToAList() {
        com.calverex.smart.sdk.bean.DeviceBean lamp = new com.calverex.smart.sdk.bean.DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setName("Desk lamp");
        lamp.setDeviceCategory("dj");
        lamp.isOnline = true;
        lamp.setSwitchDp(1);
        lamp.setDps(new java.util.HashMap<>(java.util.Collections.singletonMap("1", false)));
        store.addDevice(home.getHomeId(), lamp);
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        main.findViewById(com.solvivik.smart.home.R.id.rl_more).performClick();
        idle();
        tap(latestDialog(), "List view");

        androidx.recyclerview.widget.RecyclerView list = main.findViewById(com.solvivik.tuya.R.id.recyclerView);
        list.getChildAt(0).findViewById(com.solvivik.tuya.R.id.tvStatus).performClick();
        idle();
        assertEquals(true, store.getDevice("lamp1").getDps().get("1"));
    }

    @Test
    public void aRoomIsDeletedFromTheHomeItWasListedFor() {
        // The main screen's home is another one.
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("home_id", store.createHome("Other", 0, 0, "", new ArrayList<>()).getHomeId());
        com.solvivik.smart.homemanager.activity.RoomManageActivity activity =
                open(com.solvivik.smart.homemanager.activity.RoomManageActivity.class, home.getHomeId());
        activity.findViewById(com.solvivik.tuya.R.id.tvRight).performClick();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(com.solvivik.module.homemanager.R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.solvivik.module.homemanager.R.id.ivDelete).performClick();
        tap(latestDialog(), "Confirm");
        assertTrue(store.getHome(home.getHomeId()).getRooms().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The owner invites a registered friend from the add-member screen. */
    private void inviteFriend() {
        store.register("1", "friend@example.com", "pw", true);
        AddMemberActivity invite = open(AddMemberActivity.class, home.getHomeId());
        ((EditText) invite.findViewById(com.solvivik.module.homemanager.R.id.etName)).setText("Friend");
        ((EditText) invite.findViewById(com.solvivik.module.homemanager.R.id.etAccount)).setText("friend@example.com");
        invite.findViewById(com.solvivik.module.homemanager.R.id.btnAdd).performClick();
        idle();
    }

    /** The friend signs in and opens the home list. */
    private com.solvivik.smart.homemanager.activity.HomeMangerActivity friendsHomeList() {
        signIn("friend@example.com", "pw");
        com.solvivik.smart.homemanager.activity.HomeMangerActivity homes =
                Robolectric.buildActivity(com.solvivik.smart.homemanager.activity.HomeMangerActivity.class).setup().get();
        idle();
        return homes;
    }

    @Test
    public void anInvitedAccountAcceptsTheHomeFromItsHomeList() {
        inviteFriend();
        com.solvivik.smart.homemanager.activity.HomeSettingActivity setting =
                open(com.solvivik.smart.homemanager.activity.HomeSettingActivity.class, home.getHomeId());
        assertTrue(texts(setting.getWindow().getDecorView()).contains("Waiting to join"));

        com.solvivik.smart.homemanager.activity.HomeMangerActivity homes = friendsHomeList();
        androidx.recyclerview.widget.RecyclerView waiting = homes.findViewById(com.solvivik.module.homemanager.R.id.awaitRecyclerView);
        assertEquals(1, waiting.getAdapter().getItemCount());
        waiting.measure(0, 0);
        waiting.layout(0, 0, 1000, 2000);
        waiting.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(latestDialog(), "Accept");
        androidx.recyclerview.widget.RecyclerView joined = homes.findViewById(com.solvivik.module.homemanager.R.id.recyclerView);
        assertEquals(1, joined.getAdapter().getItemCount());
        assertEquals(com.calverex.smart.home.sdk.api.IThingHomeMember.STATUS_JOINED, store.memberOfCurrentUser(home.getHomeId()).getMemberStatus());
    }

    @Test
    public void anInvitedAccountDecliningItsOnlyInvitationNoLongerSeesIt() {
        inviteFriend();

        com.solvivik.smart.homemanager.activity.HomeMangerActivity homes = friendsHomeList();
        androidx.recyclerview.widget.RecyclerView waiting = homes.findViewById(com.solvivik.module.homemanager.R.id.awaitRecyclerView);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        waiting.measure(0, 0);
        waiting.layout(0, 0, 1000, 2000);
        waiting.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(latestDialog(), "Decline");
        assertTrue(store.homesOfCurrentUser().isEmpty());
        assertEquals(View.GONE, waiting.getVisibility());
    }

    @Test
    public void aMemberWhoLeavesAHomeLeavesItToTheOthers() {
        store.register("1", "friend@example.com", "pw", true);
        com.calverex.smart.home.sdk.bean.MemberWrapperBean friend = new com.calverex.smart.home.sdk.bean.MemberWrapperBean.Builder()
                .setHomeId(home.getHomeId()).setAccount("friend@example.com").setCountryCode("1").setNickName("Friend").setAutoAccept(true).build();
        ThingHomeSdk.getMemberInstance().addMember(friend, new com.calverex.smart.sdk.api.IThingDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        idle();
        signIn("friend@example.com", "pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.solvivik.smart.homemanager.activity.HomeSettingActivity.class)
                .putExtra("home_id", home.getHomeId()).putExtra(com.solvivik.smart.common.Constant.type, 2);
        com.solvivik.smart.homemanager.activity.HomeSettingActivity setting =
                Robolectric.buildActivity(com.solvivik.smart.homemanager.activity.HomeSettingActivity.class, intent).setup().get();
        idle();
        tap(setting.getWindow().getDecorView(), "Leave home");
        tap(latestDialog(), "Confirm");
        assertTrue(store.homesOfCurrentUser().isEmpty());

        signIn("owner@example.com", "secret");
        assertEquals(1, store.homesOfCurrentUser().size());
        assertEquals(1, store.membersOf(home.getHomeId()).size());
    }

    @Test
    public void userCentreOpensMoreVoiceServices() {
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.solvivik.smart.home.fragment.UserFragment fragment = new com.solvivik.smart.home.fragment.UserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        tap(fragment.getView(), "More voice services");
        assertEquals(com.solvivik.smart.home.activity.VoiceServiceListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** A camera paired into the home, listed by the cloud with its schema. */
    private void camera(String devId, String name) {
        com.calverex.smart.sdk.bean.DeviceBean camera = new com.calverex.smart.sdk.bean.DeviceBean();
        camera.setDevId(devId);
        camera.setName(name);
        camera.setDeviceCategory("sp");
        camera.setProductId("ipc1");
        camera.setSchema("[]");
        camera.isOnline = true;
        store.addDevice(home.getHomeId(), camera);
    }

    /** The first camera card of the main screen's device page. */
    private static View cameraCard(com.solvivik.smart.home.activity.MainActivity main) {
        return ((androidx.recyclerview.widget.RecyclerView) main.findViewById(com.solvivik.smart.home.R.id.rvSingleScreen)).getChildAt(0);
    }

    /** Taps a tab of the bottom bar. */
    private static void tab(com.solvivik.smart.home.activity.MainActivity main, int item) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(com.solvivik.smart.home.R.id.navigation)).setSelectedItemId(item);
        idle();
    }

    /** The screen the activity started last, through an intent or a route (routes start on ARouter's worker). */
    private static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(10);
            idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void cameraCardOpensTheCamerasMessagesSettingsAndCloudPlayback() throws InterruptedException {
        camera("cam1", "Door");
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        View card = cameraCard(main);
        assertFalse(main.findViewById(com.solvivik.smart.home.R.id.llEmpty).isShown());
        assertTrue(texts(card).containsAll(java.util.Arrays.asList("Camera group", "Cloud playback", "Share", "Messages", "Settings", "Album")));
        String[][] actions = {{"Messages", "CameraMessagePanelActivity", "false"}, {"Settings", "CameraPanelMoreActivity", "false"},
                {"Cloud playback", "CameraMessagePanelActivity", "true"}};
        for (String[] action : actions) {
            tap(card, action[0]);
            Intent panel = nextStarted(main);
            assertTrue(action[0], panel.getComponent().getClassName().endsWith("." + action[1]));
            assertEquals("cam1", panel.getStringExtra("extra_camera_uuid"));
            assertEquals(Boolean.parseBoolean(action[2]), panel.getBooleanExtra(com.calverex.smart.ipc.messagecenter.activity.CameraMessagePanelActivity.EXTRA_CLOUD_MEDIA, false));
        }
    }

    @Test
    public void aHomeWithoutDevicesOffersToAddOne() throws InterruptedException {
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        tap(main.findViewById(com.solvivik.smart.home.R.id.llEmpty), "Add device");
        assertEquals(com.calverex.smart.activator.device.list.ui.DeviceTypeListActivity.class.getName(),
                nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void cameraCardSharesTheCameraWithTwoAccounts() throws InterruptedException {
        store.register("1", "anna@example.com", "pw", true);
        store.register("1", "ben@example.com", "pw", true);
        camera("cam1", "Door");
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        tap(cameraCard(main), "Share");
        com.solvivik.smart.device.activity.DeviceShareActivity shares =
                Robolectric.buildActivity(com.solvivik.smart.device.activity.DeviceShareActivity.class, nextStarted(main)).setup().get();
        idle();
        for (String account : new String[]{"anna@example.com", "ben@example.com"}) {
            tap(shares.getWindow().getDecorView(), "Add sharing");
            Intent add = shadowOf(shares).getNextStartedActivityForResult().intent;
            com.solvivik.smart.device.activity.AddDeviceShareActivity adding =
                    Robolectric.buildActivity(com.solvivik.smart.device.activity.AddDeviceShareActivity.class, add).setup().get();
            ((EditText) adding.findViewById(com.solvivik.smart.device.R.id.etAccount)).setText(account);
            tap(adding.getWindow().getDecorView(), "Done");
            shadowOf(shares).receiveResult(add, shadowOf(adding).getResultCode(), null);
            idle();
        }
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) shares.findViewById(com.solvivik.smart.device.R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(2, store.shares.size());
    }

    @Test
    public void cameraCardMakesACameraGroupWhichTheMainScreenShowsAndDismisses() throws InterruptedException {
        camera("cam1", "Door");
        camera("cam2", "Yard");
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        tap(cameraCard(main), "Camera group");
        ((EditText) latestDialog().findViewById(com.solvivik.smart.home.R.id.et_input)).setText("Outside");
        tap(latestDialog(), "OK");
        com.solvivik.smart.home.activity.CreateMultiActivity create =
                Robolectric.buildActivity(com.solvivik.smart.home.activity.CreateMultiActivity.class, nextStarted(main)).setup().get();
        idle();
        tap(create.getWindow().getDecorView(), "Door");
        tap(create.getWindow().getDecorView(), "Yard");
        tap(create.getWindow().getDecorView(), "Done");
        assertTrue(create.isFinishing());
        assertEquals("Outside", store.getHome(home.getHomeId()).getGroupList().get(0).getName());
        View groups = main.findViewById(com.solvivik.smart.home.R.id.llMulti);
        assertTrue(groups.isShown());

        tap(groups, "Outside");
        tap(groups, "Delete group");
        tap(latestDialog(), "Confirm");
        assertTrue(store.getHome(home.getHomeId()).getGroupList().isEmpty());
        assertFalse(groups.isShown());
    }

    /** A file a camera saved in its album folder (the shared store's, as IPCCameraUtils gives it). */
    private static java.io.File saved(String devId, String name, long time) throws java.io.IOException {
        java.io.File folder = new java.io.File(com.calverex.smart.camera.utils.IPCCameraUtils.recordPathSupportQ(devId));
        folder.mkdirs();
        java.io.File file = new java.io.File(folder, name);
        java.nio.file.Files.write(file.toPath(), new byte[]{1});
        file.setLastModified(time);
        return file;
    }

    @Test
    public void cameraCardAlbumListsTheCamerasOwnFilesNewestFirstAndPlaysOne() throws Exception {
        camera("cam1", "Door");
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        tap(cameraCard(main), "Album");
        android.app.Activity album = Robolectric.buildActivity(com.calverex.smart.album.standin.AlbumActivity.class, nextStarted(main)).setup().get();
        assertEquals(java.util.Arrays.asList("Album", "No photos or videos"), texts(album.getWindow().getDecorView()));

        java.io.File clip = saved("cam1", "clip.mp4", 1_700_000_000_000L);
        saved("cam1", "snap.jpg", 1_700_000_060_000L);
        saved("cam2", "other.jpg", 1_700_000_120_000L);
        tap(cameraCard(main), "Album");
        album = Robolectric.buildActivity(com.calverex.smart.album.standin.AlbumActivity.class, nextStarted(main)).setup().get();
        List<String> shown = texts(album.getWindow().getDecorView());
        assertEquals(5, shown.size());
        assertEquals("snap.jpg", shown.get(1));
        assertEquals("clip.mp4", shown.get(3));
        assertTrue(shown.get(4).startsWith("Video · "));
        tap(album.getWindow().getDecorView(), "clip.mp4");
        ViewGroup video = album.findViewById(com.calverex.smart.album.R.id.view_album_video);
        assertTrue(video.isShown());
        assertEquals(android.net.Uri.fromFile(clip).toString(), shadowOf((android.widget.VideoView) video.getChildAt(0)).getVideoURIString());
    }

    @Test
    public void deviceManagerDeletesTheDevicesChosenInEditMode() throws InterruptedException {
        camera("cam1", "Door");
        camera("cam2", "Yard");
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        main.findViewById(com.solvivik.smart.home.R.id.rl_more).performClick();
        idle();
        tap(latestDialog(), "Manage devices");
        com.solvivik.smart.device.activity.DeviceManagerActivity manager =
                Robolectric.buildActivity(com.solvivik.smart.device.activity.DeviceManagerActivity.class, nextStarted(main)).setup().get();
        idle();
        View screen = manager.getWindow().getDecorView();
        tap(screen, "Edit");
        tap(screen, "Door");
        tap(screen, "Yard");
        tap(screen, "Delete");
        assertTrue(store.getHome(home.getHomeId()).getDeviceList().isEmpty());
        assertFalse(texts(screen).contains("Door"));
    }

    @Test
    public void homeSettingsLeaveTheHomesMemberListWhole() {
        open(com.solvivik.smart.homemanager.activity.HomeSettingActivity.class, home.getHomeId());
        assertEquals(1, com.solvivik.smart.utils.AppUtil.getMembers(home.getHomeId()).size());
    }

    @Test
    public void homeSettingsAddMemberRowOpensTheInvitation() throws InterruptedException {
        com.solvivik.smart.homemanager.activity.HomeSettingActivity setting =
                open(com.solvivik.smart.homemanager.activity.HomeSettingActivity.class, home.getHomeId());
        tap(setting.getWindow().getDecorView(), "Add member");
        assertEquals(AddMemberActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
    }

    @Test
    public void helpAndFeedbackOpensTheHelpCentreOfTheAccountsRegion() throws InterruptedException {
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        tab(main, com.solvivik.smart.home.R.id.navigation_notifications);
        tap(main.getWindow().getDecorView(), "Help and feedback");
        Intent page = nextStarted(main);
        assertEquals(TYWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://help.1.cloud.example/faq", page.getStringExtra("Uri"));
    }

    @Test
    public void theWeatherLineShowsOnTheHomeTabOnly() {
        store.weatherReports.add(new com.calverex.smart.home.sdk.StandInWeather.Report(39.92, 116.38, "Sunny", 20, 40, 35, 42));
        com.solvivik.smart.home.activity.MainActivity main = openMainScreen();
        View weather = main.findViewById(com.solvivik.smart.home.R.id.rl_weather_simple);
        assertTrue(weather.isShown());
        tab(main, com.solvivik.smart.home.R.id.navigation_automation);
        assertFalse(weather.isShown());
        tab(main, com.solvivik.smart.home.R.id.navigation_home);
        assertTrue(weather.isShown());
    }
}
