package com.calverex.netaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calverex.netsec.NetworkSecurityMgr;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.statapi.LocalStatService;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.thingtangramapi.LocalTangramService;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.module.user.R;
import com.solvivik.smart.AppServers;
import com.solvivik.smart.user.user.activity.LoginActivity;
import com.solvivik.smart.view.CustomEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetAuditTest {

    private static long countDomainEvents(LocalStatService stat, String domain) {
        return stat.getEvents().stream()
                .filter(e -> e.paramsJson.contains("\"domain\":\"" + domain + "\""))
                .count();
    }

    @Test
    public void startLoadsTheDomainListsAndEachNewDomainIsReportedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        store.setCurrentUser(store.register("eu", "audit@example.com", "pw", true).user);
        store.blockedDomains.addAll(Arrays.asList("blocked.example", "other-blocked.example"));
        store.allowedDomains.add("allowed.example");

        ThingWrapper.init(app, null, null);
        StorageHelper storage = new StorageHelper(ThingHomeSdk.getUserInstance().getUser().getDomain().getRegionCode());
        for (int i = 0; i < 200 && storage.getUpdateTime() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(storage.getBlackList().contains("other-blocked.example"));
        assertTrue(storage.getWhiteList().contains("allowed.example"));

        LocalStatService stat = MicroContext.findServiceByInterface(StatService.class.getName());
        assertFalse(NetworkSecurityMgr.checkDomain("blocked.example"));
        assertTrue(NetworkSecurityMgr.checkDomain("new.example"));
        assertTrue(NetworkSecurityMgr.checkDomain("new.example"));
        assertEquals(1, countDomainEvents(stat, "blocked.example"));
        assertEquals(1, countDomainEvents(stat, "new.example"));
        assertTrue(StorageHelper.isDomainInCache("new.example"));
    }

    @Test
    public void signingInOnTheLoginScreenLoadsTheCloudsListsAndABlockedDomainIsRefused() throws Exception {
        AppServers.start();
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        store.register("1", "13800000000", "secret123", false);
        store.blockedDomains.add("fresh-blocked.example");
        // the app started with nobody signed in: no lists
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetworkSecurityMgr.checkDomain("fresh-blocked.example"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CustomEditText) login.findViewById(R.id.etCount)).setText("13800000000");
        ((CustomEditText) login.findViewById(R.id.etPwd)).setText("secret123");
        login.findViewById(R.id.loginBtn).performClick();
        StorageHelper storage = new StorageHelper("1");
        for (int i = 0; i < 300 && storage.getUpdateTime() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(NetworkSecurityMgr.checkDomain("fresh-blocked.example"));
    }

    @Test
    public void monitoringSwitchedOffInTheConfigCentreStopsTheDomainCheck() throws Exception {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        store.setCurrentUser(store.register("eu", "audit@example.com", "pw", true).user);
        store.blockedDomains.add("blocked.example");
        ThingWrapper.init(RuntimeEnvironment.getApplication(), null, null);
        StorageHelper storage = new StorageHelper(ThingHomeSdk.getUserInstance().getUser().getDomain().getRegionCode());
        for (int i = 0; i < 200 && storage.getUpdateTime() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(NetworkSecurityMgr.checkDomain("blocked.example"));

        LocalTangramService config = MicroContext.findServiceByInterface(TangramApiService.class.getName());
        config.put("network:monitor", "enable", false);
        try {
            assertTrue(NetworkSecurityMgr.checkDomain("blocked.example"));
        } finally {
            config.put("network:monitor", "enable", true);
        }
    }

    @After
    public void forgetTheLists() {
        NetworkSecurityMgr.resetBlackWhiteList();
    }
}
