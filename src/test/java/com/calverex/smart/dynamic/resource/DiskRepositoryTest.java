package com.calverex.smart.dynamic.resource;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.api.MicroContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiskRepositoryTest {

    private static String await(StringRepository repo, String name, String lang) throws InterruptedException {
        for (int i = 0; i < 200 && repo.getString(name, lang) == null; i++) Thread.sleep(10);
        return repo.getString(name, lang);
    }

    @Test
    public void stringsSavedForALanguageLoadBackInANewRepository() throws Exception {
        DiskRepository first = new DiskRepository(MicroContext.getApplication());
        Map<String, String> en = new LinkedHashMap<>();
        en.put("home_title", "Home");
        en.put("scene_title", "Scenes = fun");
        first.setStrings("en", en);
        Map<String, String> de = new LinkedHashMap<>();
        de.put("home_title", "Zuhause");
        first.setStrings("de", de);
        Thread.sleep(100);

        DiskRepository second = new DiskRepository(MicroContext.getApplication());
        second.loadString();
        assertEquals("Home", await(second, "home_title", "en"));
        assertEquals("Scenes = fun", second.getString("scene_title", "en"));
        assertEquals("Zuhause", await(second, "home_title", "de"));
    }
}
