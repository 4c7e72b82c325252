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

    @Test
    public void anInvitedAccountAcceptsTheHomeFromItsHomeList() {
        store.register("1", "friend@example.com", "pw", true);
        AddMemberActivity invite = open(AddMemberActivity.class, home.getHomeId());
        ((EditText) invite.findViewById(com.solvivik.module.homemanager.R.id.etName)).setText("Friend");
        ((EditText) invite.findViewById(com.solvivik.module.homemanager.R.id.etAccount)).setText("friend@example.com");
        invite.findViewById(com.solvivik.module.homemanager.R.id.btnAdd).performClick();
        idle();
        com.solvivik.smart.homemanager.activity.HomeSettingActivity setting =
                open(com.solvivik.smart.homemanager.activity.HomeSettingActivity.class, home.getHomeId());
        assertTrue(texts(setting.getWindow().getDecorView()).contains("Waiting to join"));

        signIn("friend@example.com", "pw");
        com.solvivik.smart.homemanager.activity.HomeMangerActivity homes =
                Robolectric.buildActivity(com.solvivik.smart.homemanager.activity.HomeMangerActivity.class).setup().get();
        idle();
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

    @Test
    public void helpAndFeedbackOpensTheHelpCentrePageOfTheUsersDomain() {
        com.calverex.sdk.user.bean.BizCodeDomainBean domain = new com.calverex.sdk.user.bean.BizCodeDomainBean();
        domain.setAppDomain("help.example.com");
        domain.setUri("/faq");
        store.bizDomains.put("help_center", java.util.Collections.singletonList(domain));
        List<String> pages = new ArrayList<>();
        com.calverex.smart.api.router.UrlRouter.registerInterceptor("thingweb", builder -> {
            pages.add(builder.params.getString("Uri"));
            return builder;
        });
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.solvivik.smart.home.fragment.UserFragment fragment = new com.solvivik.smart.home.fragment.UserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        tap(fragment.getView(), "Help and feedback");
        assertEquals("[https://help.example.com/faq]", pages.toString());
    }
}
