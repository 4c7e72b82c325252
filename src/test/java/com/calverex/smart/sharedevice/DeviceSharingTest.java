package com.calverex.smart.sharedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.presenter.DevShareEditPresenter;
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.DeviceAppLinkDispatchActivity;
import com.calverex.smart.sharedevice.ui.DevShareEditActivity;
import com.calverex.smart.sharedevice.ui.ShareDeviceManagerActivity;
import com.calverex.smart.sharedevice.ui.GroupShareEditActivity;
import com.calverex.smart.sharedevice.presenter.GroupShareEditPresenter;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.ui.NotSupportShareDeviceActivity;
import com.calverex.smart.sharedevice.ui.NotSupportShareHelpActivity;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceSharingTest {

    private final ThingCloudStore store = ThingCloudStore.get();
    private HomeBean home;

    @Before
    public void ownerSharesALampWithAFriend() {
        store.reset();
        ThingHomeSdk.init(RuntimeEnvironment.getApplication());
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        User owner = store.register("1", "owner@example.com", "pw", true).user;
        store.register("1", "friend@example.com", "pw", true);
        store.setCurrentUser(owner);
        home = store.createHome("Home", 0, 0, "", Collections.singletonList("Living room"));
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setName("Desk lamp");
        store.addDevice(home.getHomeId(), lamp);
        ThingHomeSdk.getDeviceShareInstance().addShareWithHomeId(home.getHomeId(), "1", "friend@example.com",
                Collections.singletonList("lamp1"), new IThingResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(SharedUserInfoBean result) {
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        throw new AssertionError(errorMessage);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDeviceShareListShowsRemovesAndAddsSharers() {
        // The app's start joins the modules; a device's share entry routes "dev_share_edit" with the device.
        com.solvivik.smart.tuya.TuyaApi.getInstance().init(RuntimeEnvironment.getApplication());
        android.app.Activity panel = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.calverex.smart.api.router.UrlRouter.execute(com.calverex.smart.api.router.UrlRouter
                .makeBuilder(panel, "dev_share_edit").putString("intent_devid", "lamp1"));
        Intent intent = shadowOf(panel).getNextStartedActivity();
        assertEquals(DevShareEditActivity.class.getName(), intent.getComponent().getClassName());
        DevShareEditActivity activity = Robolectric.buildActivity(DevShareEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.widget.Toolbar bar = activity.findViewById(R.id.toolbar_top_view);
        assertEquals(activity.getString(R.string.menu_title_share),
                ((TextView) bar.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(bar.getNavigationIcon());
        RecyclerView list = activity.findViewById(R.id.smrv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("friend@example.com", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

        // The row's menu (a long press here) offers Delete; the confirm dialog stops the share.
        row.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(store.shares.isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_dev_user_empty_tip).getVisibility());
        assertEquals("Desk lamp is not shared with anyone yet",
                ((TextView) activity.findViewById(R.id.tv_share_list_tip)).getText().toString());

        // "Add" opens the module's add-share page for the lamp.
        activity.findViewById(R.id.btn_add_share).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddShareMainActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("lamp1", add.getStringExtra(DevShareEditPresenter.SHARE_DEVICE_ID));

        // The toolbar's back arrow closes the page.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAddPageSharesWithAnAccountAndTheManagerRemovesTheSharer() {
        store.register("1", "neighbour@example.com", "pw", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddShareMainActivity.class)
                .putExtra(AddShareMainActivity.SHARE_DEVICE_ID, "lamp1");
        AddShareMainActivity addPage = Robolectric.buildActivity(AddShareMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the recent contacts: the accounts this user shares with
        assertEquals(1, ((RecyclerView) addPage.findViewById(R.id.rv_contact_person)).getAdapter().getItemCount());

        addPage.findViewById(R.id.menu_app_share).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(dialog.getWindow().getDecorView()).setText("neighbour@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, store.shares.size());
        assertEquals("[lamp1]", store.shares.get(1).devIds.toString());

        // "Manage" opens the share manager, whose members page lists both sharers.
        addPage.findViewById(R.id.iv_menu_security).performClick();
        Intent manage = shadowOf(addPage).getNextStartedActivity();
        ShareDeviceManagerActivity manager = Robolectric.buildActivity(ShareDeviceManagerActivity.class, manage).setup().get();
        View root = manager.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView members = manager.findViewById(R.id.smrv);
        members.measure(0, 0);
        members.layout(0, 0, 1080, 1920);
        assertEquals(2, members.getAdapter().getItemCount());
        View row = members.getChildAt(1);
        assertEquals("neighbour@example.com", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

        row.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, members.getAdapter().getItemCount());
        assertEquals(1, store.shares.size());
        assertEquals("friend@example.com", ((TextView) members.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void aShareLinkSentFromTheAddPageIsAcceptedByTheOtherAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddShareMainActivity.class)
                .putExtra(AddShareMainActivity.SHARE_DEVICE_ID, "lamp1");
        AddShareMainActivity addPage = Robolectric.buildActivity(AddShareMainActivity.class, intent).setup().get();
        RecyclerView channels = addPage.findViewById(R.id.rv_share_type);
        channels.measure(0, 0);
        channels.layout(0, 0, 1080, 300);
        channels.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the share sheet carries a message holding the link; the other account opens the link in it
        Intent sheet = shadowOf(addPage).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        java.util.regex.Matcher url = java.util.regex.Pattern.compile("\\S+://share\\?link=\\S+")
                .matcher(sheet.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(url.find());
        User neighbour = store.register("1", "neighbour@example.com", "pw", true).user;
        store.setCurrentUser(neighbour);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url.group()));
        assertEquals(DeviceAppLinkDispatchActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DeviceAppLinkDispatchActivity activity = Robolectric.buildActivity(DeviceAppLinkDispatchActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        androidx.appcompat.app.AlertDialog invitation = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("owner@example.com shares Desk lamp with you",
                ((TextView) invitation.findViewById(android.R.id.message)).getText().toString());
        invitation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ThingCloudStore.Share received = null;
        for (ThingCloudStore.Share share : store.shares) {
            if (share.toUid.equals(neighbour.getUid())) {
                received = share;
            }
        }
        assertEquals("[lamp1]", received.devIds.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCodeLinkOpenedOnTheOpenLinkPageShowsItsInvitation() {
        String code = store.addShareLink("lamp1", 1);
        store.setCurrentUser(store.register("1", "neighbour@example.com", "pw", true).user);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        org.robolectric.android.controller.ActivityController<DeviceAppLinkDispatchActivity> page = Robolectric.buildActivity(
                DeviceAppLinkDispatchActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(app + "://share?link=" + code))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(app + "://share?code=" + code)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!page.get().isFinishing());
    }

    @Test
    public void theAddPageOfAMatterDeviceOpensTheMatterSharePage() {
        DeviceBean plug = new DeviceBean();
        plug.setDevId("mplug");
        plug.setName("Matter plug");
        plug.setThingMatter(true);
        plug.setIsOnline(true);
        store.addDevice(home.getHomeId(), plug);
        ThingWrapper.init(RuntimeEnvironment.getApplication(), (code, builder) -> { }, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddShareMainActivity.class)
                .putExtra(AddShareMainActivity.SHARE_DEVICE_ID, "mplug");
        AddShareMainActivity addPage = Robolectric.buildActivity(AddShareMainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, addPage.findViewById(R.id.ll_matter_share).getVisibility());

        addPage.findViewById(R.id.cl_matter_desc).performClick();
        Intent matter = shadowOf(addPage).getNextStartedActivity();
        assertEquals("mplug", matter.getStringExtra("devId"));
        MatterDeviceShareActivity page = Robolectric.buildActivity(MatterDeviceShareActivity.class, matter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the device opens a commissioning window: its setup code (11 digits, the last a check digit) and QR code show
        TextView code = page.findViewById(com.calverex.smart.device.sharedevice.matter.R.id.tv_setup_code);
        assertTrue(code.getText().toString().matches("\\d{11}"));
        assertEquals(View.GONE, page.findViewById(com.calverex.smart.device.sharedevice.matter.R.id.ll_layer).getVisibility());
        assertTrue(((android.widget.ImageView) page.findViewById(com.calverex.smart.device.sharedevice.matter.R.id.iv_qr_code)).getDrawable() != null);
        String first = code.getText().toString();
        page.findViewById(com.calverex.smart.device.sharedevice.matter.R.id.btn_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!first.equals(code.getText().toString()));
    }

    @Test
    public void theDevicesThatCantBeSharedAreTheHomesDevicesWithoutWifi() {
        // What the app's start does: the modules' services, then the app's family service.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), (code, builder) -> { }, null);
        ThingWrapper.registerService(AbsBizBundleFamilyService.class, new BizBundleFamilyServiceImpl());
        AbsBizBundleFamilyService family = MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        ProductBean wifi = new ProductBean();
        wifi.setCapability(ProductBean.CAP_WIFI);
        DeviceBean plug = new DeviceBean();
        plug.setDevId("plug1");
        plug.setName("Wi-Fi plug");
        plug.setProductBean(wifi);
        store.addDevice(home.getHomeId(), plug);

        NotSupportShareDeviceActivity activity = Robolectric.buildActivity(NotSupportShareDeviceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_not_support_share_dev_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Desk lamp", ((TextView) row.findViewById(R.id.tv_devs_name)).getText().toString());
        assertEquals("Home", ((TextView) row.findViewById(R.id.tv_devs_room)).getText().toString());

        activity.findViewById(R.id.tv_help).performClick();
        assertEquals(NotSupportShareHelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupIsSharedWithAnAccountAndListed() {
        DeviceBean bulb = new DeviceBean();
        bulb.setDevId("bulb1");
        bulb.setName("Bulb");
        store.addDevice(home.getHomeId(), bulb);
        GroupBean lights = new GroupBean();
        lights.setId(77);
        lights.setName("Lights");
        lights.setDevIds(new java.util.ArrayList<>(Collections.singletonList("bulb1")));
        home.getGroupList().add(lights);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupShareEditActivity.class)
                .putExtra(GroupShareEditPresenter.EXTRA_GROUP_ID, 77L);
        GroupShareEditActivity activity = Robolectric.buildActivity(GroupShareEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_dev_user_empty_tip).getVisibility());

        activity.findViewById(R.id.btn_add_share).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.EditText account = firstEditText(dialog.getWindow().getDecorView());
        account.setText("friend@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(store.shares.get(0).devIds.contains("bulb1"));
        RecyclerView list = activity.findViewById(R.id.recycler_dev_share_users);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("friend@example.com", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
    }

    private static android.widget.EditText firstEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
