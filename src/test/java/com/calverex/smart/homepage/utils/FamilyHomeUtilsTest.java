package com.calverex.smart.homepage.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.LocalFamilyService;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.api.R;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FamilyHomeUtilsTest {

    @Test
    public void theDefaultHomeIsCompleteOnlyWithAPlaceOrARoom() {
        Context context = RuntimeEnvironment.getApplication();
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        String defaultName = context.getString(R.string.thing_home_default_home_name);
        HomeBean bare = store.createHome(defaultName, 0, 0, "", Collections.emptyList());
        HomeBean withRoom = store.createHome(defaultName, 0, 0, "", Collections.singletonList("Kitchen"));
        HomeBean named = store.createHome("Beach house", 0, 0, "", Collections.emptyList());

        assertFalse(FamilyHomeUtils.isFamilyInfoCompleted(context, bare, null));
        assertTrue(FamilyHomeUtils.isFamilyInfoCompleted(context, withRoom, null));
        assertTrue(FamilyHomeUtils.isFamilyInfoCompleted(context, named, null));

        // the cloud's default-home flag wins over the name
        FamilyExtraInfoBean notDefault = new FamilyExtraInfoBean();
        notDefault.setDefaultHome("0");
        assertTrue(FamilyHomeUtils.isFamilyInfoCompleted(context, bare, notDefault));
    }

    @Test
    public void anotherHomeIsJudgedByItsOwnDefaultFlagNotTheCurrentHomes() {
        Context context = RuntimeEnvironment.getApplication();
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        String defaultName = context.getString(R.string.thing_home_default_home_name);
        HomeBean current = store.createHome("Beach house", 0, 0, "", Collections.emptyList());
        HomeBean other = store.createHome(defaultName, 0, 0, "", Collections.emptyList());
        // The app's family service, as its start registers it, with the current home and the cloud's flags.
        MicroContext.getServiceManager().registerService(AbsFamilyService.class.getName(), new LocalFamilyService());
        ThingWrapper.registerService(AbsBizBundleFamilyService.class, new BizBundleFamilyServiceImpl());
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(current.getHomeId(), current.getName());
        FamilyExtraInfoBean isDefault = new FamilyExtraInfoBean();
        isDefault.setDefaultHome("1");
        FamilyExtraInfoBean notDefault = new FamilyExtraInfoBean();
        notDefault.setDefaultHome("0");
        family.getHomeExtraCache().put(current.getHomeId(), isDefault);
        family.getHomeExtraCache().put(other.getHomeId(), notDefault);

        // the other home is not the default one, so it counts as complete without a place or a room
        assertTrue(FamilyHomeUtils.isFamilyInfoCompleted(context, other));
    }
}
