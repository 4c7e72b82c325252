package com.calverex.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.wrapper.api.ThingWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @Test
    public void thePersonalServiceGivesTheConfiguredPagesAndOpensThePhoneServicePage() {
        List<UrlBuilder> routes = new ArrayList<>();
        ThingWrapper.init(RuntimeEnvironment.getApplication(), (code, builder) -> routes.add(builder), null);
        shadowOf(Looper.getMainLooper()).idle();
        PersonalService service = MicroContext.getServiceManager().findServiceByInterface(PersonalService.class.getName());

        assertEquals("", service.getPrivate());
        PreferencesUtil.set("common_config_privacy", "https://privacy.example/policy");
        assertEquals("https://privacy.example/policy", service.getPrivate());
        PreferencesUtil.set("common_config_ifttt", "https://help.example/ifttt");
        assertEquals("https://help.example/ifttt?lang=de", service.getIfTTT("de"));
        assertEquals("", service.getEchoUrl("de"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.gotoPhoneService(activity, "https://phone.example/buy");
        assertEquals("thingweb", routes.get(0).target);
        AbsFamilyService family = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = family == null ? 0 : family.getCurrentHomeId();
        assertEquals("https://phone.example/buy?clientId=&lang=en&homeId=" + homeId, routes.get(0).params.getString("Uri"));
    }
}
