package com.calverex.smart.dynamic.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sharedevice.presenter.DevShareEditPresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.DevShareEditActivity;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.lxj.xpopup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DynamicStringsTest {

    @Test
    public void downloadedStringsOfTheAppLanguageShowInWrappedScreens() {
        Application app = RuntimeEnvironment.getApplication();
        ThingWrapper.init(app, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(app, DynamicResource.getAppCtx());

        DynamicResource.setStrings("en_US", Collections.singletonMap("xpopup_cancel", "Not now"));
        DynamicResource.setStrings("de_DE", Collections.singletonMap("xpopup_ok", "Gut"));
        Context wrapped = DynamicResource.wrapContext(app);

        assertEquals("Not now", wrapped.getString(R.string.xpopup_cancel));
        View dialog = LayoutInflater.from(wrapped).inflate(R.layout._xpopup_center_impl_confirm, null);
        assertEquals("Not now", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        // another language's string leaves the packaged one
        assertEquals(app.getString(R.string.xpopup_ok), ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void downloadedStringsTitleAWrappedScreensToolbar() {
        Application app = RuntimeEnvironment.getApplication();
        ThingWrapper.init(app, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        DynamicResource.setStrings("en_US", Collections.singletonMap("xpopup_cancel", "Not now"));

        com.calverex.stencil.base.activity.BaseActivity screen = Robolectric.buildActivity(com.calverex.stencil.base.activity.BaseActivity.class).setup().get();
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(androidx.appcompat.R.attr.title, "@string/xpopup_cancel").build();
        View toolbar = screen.getLayoutInflater().getFactory2().onCreateView(null, "androidx.appcompat.widget.Toolbar", screen, attrs);
        assertEquals("Not now", ((androidx.appcompat.widget.Toolbar) toolbar).getTitle().toString());
    }

    @Test
    public void theCloudsLanguagePackIsLoadedAtTheStartAndShowsInTheModulesScreens() {
        Application app = RuntimeEnvironment.getApplication();
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        store.setCurrentUser(store.register("1", "owner@example.com", "pw", true).user);
        store.register("1", "neighbour@example.com", "pw", true);
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setName("Desk lamp");
        store.addDevice(store.createHome("Home", 0, 0, "", Collections.singletonList("Living room")).getHomeId(), lamp);
        Map<String, String> pack = new HashMap<>();
        pack.put("thing_sharedevice_add_share", "Invite someone");
        pack.put("personal_add_share", "Invite to the lamp");
        pack.put("thing_share_succeed", "Invitation sent");
        // the app language of this run (en-US) has the key "en_US"
        store.languagePacks.put("en_US", pack);
        ThingWrapper.init(app, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(app, DevShareEditActivity.class).putExtra(DevShareEditPresenter.SHARE_DEVICE_ID, "lamp1");
        DevShareEditActivity page = Robolectric.buildActivity(DevShareEditActivity.class, intent).setup().get();
        View add = page.findViewById(com.calverex.smart.sharedevice.R.id.btn_add_share);
        assertEquals("Invite someone", ((TextView) add).getText().toString());

        // texts set in code: the add page's title and the toast after a share
        add.performClick();
        AddShareMainActivity addPage = Robolectric.buildActivity(AddShareMainActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invite to the lamp", ((TextView) addPage.findViewById(com.calverex.smart.uispecs.R.id.toolbar_title)).getText().toString());
        addPage.findViewById(com.calverex.smart.sharedevice.R.id.menu_app_share).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editTextIn(dialog.getWindow().getDecorView()).setText("neighbour@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
    }

    private static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "b+zh+Hant+HK")
    public void languageKeysFollowScriptAndRegion() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("zh_HK", LanguageTransformer.getTransformLanguage());
        assertEquals("in", LanguageTransformer.transform2AndroidLanguageName("id"));
        assertEquals("nb", LanguageTransformer.transform2AndroidLanguageName("no"));
    }

    @Test
    @Config(qualifiers = "es-rMX")
    public void latinAmericanSpanishTakesTheSharedKey() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("es_419", LanguageTransformer.getTransformLanguage());
    }
}
