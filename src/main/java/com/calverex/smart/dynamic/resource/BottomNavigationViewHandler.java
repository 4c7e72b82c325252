package com.calverex.smart.dynamic.resource;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.xmlpull.v1.XmlPullParser;

/** Sets the item titles of a BottomNavigationView's menu (app:menu) from the dynamic strings. */
class BottomNavigationViewHandler implements ViewTransformer {

    @Override
    public boolean isAccept(View view) {
        return view instanceof BottomNavigationView;
    }

    @Override
    public void transform(View view, AttributeSet attrs) {
        int menu = attrs.getAttributeResourceValue(SupportToolbarHandler.APP_NS, "menu", 0);
        if (menu == 0) {
            return;
        }
        Resources res = view.getContext().getResources();
        BottomNavigationView navigationView = (BottomNavigationView) view;
        try (XmlResourceParser parser = res.getXml(menu)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                int id = parser.getAttributeResourceValue(TextViewHandler.ANDROID_NS, "id", 0);
                int title = parser.getAttributeResourceValue(TextViewHandler.ANDROID_NS, "title", 0);
                MenuItem item = navigationView.getMenu().findItem(id);
                if (item != null && title != 0) {
                    item.setTitle(res.getText(title));
                }
            }
        } catch (Exception ignored) {
            // a menu that can't be read keeps its packaged titles
        }
    }
}
