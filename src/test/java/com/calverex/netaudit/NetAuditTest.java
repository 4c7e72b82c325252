package com.calverex.netaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.netsec.NetworkSecurityMgr;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.statapi.LocalStatService;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.wrapper.api.ThingWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class NetAuditTest {

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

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
        Business.register("thing.m.client.domain.compliance.get", params -> {
            JSONObject lists = new JSONObject();
            lists.put("blockList", b64("blocked.example|other-blocked.example"));
            lists.put("allowList", b64("allowed.example"));
            return lists;
        });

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
        Business.unregister("thing.m.client.domain.compliance.get");
    }

    @Test
    public void aFreshSignInLoadsTheListsWithoutARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        // a start with nobody signed in: no lists
        ThingWrapper.init(app, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetworkSecurityMgr.checkDomain("fresh-blocked.example"));

        Business.register("*.m.client.domain.compliance.get", params -> {
            JSONObject lists = new JSONObject();
            lists.put("blockList", b64("fresh-blocked.example"));
            lists.put("allowList", b64("allowed.example"));
            return lists;
        });
        // the sign-in screens sign the user in, then tell the modules (ThingWrapper.onLogin)
        store.setCurrentUser(store.register("us", "fresh@example.com", "pw", true).user);
        ThingWrapper.onLogin();
        StorageHelper storage = new StorageHelper("us");
        for (int i = 0; i < 200 && storage.getUpdateTime() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(NetworkSecurityMgr.checkDomain("fresh-blocked.example"));
        Business.unregister("*.m.client.domain.compliance.get");
    }
}
