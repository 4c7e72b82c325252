package com.calverex.smart.dynamic.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.lxj.xpopup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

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
