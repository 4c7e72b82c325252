package com.calverex.smart.uispec.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextUIDelegate;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiSpecListTest {

    @Test
    public void delegatesShowTheirRowsAndReportClicksAndSwitches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);

        ClickableTextUIDelegate clickable = new ClickableTextUIDelegate(activity);
        SwitchTextUIDelegate switches = new SwitchTextUIDelegate(activity);
        List<TextBean> clicked = new ArrayList<>();
        List<SwitchTextBean> switched = new ArrayList<>();
        clickable.setOnTextItemClickListener(clicked::add);
        switches.setOnSwitchListener(switched::add);

        RecyclerViewManager manager = new RecyclerViewManager();
        manager.init(list, Arrays.<BaseUIDelegate>asList(clickable, switches), new LinearLayoutManager(activity));
        ClickableTextBean about = new ClickableTextBean();
        about.setText("About");
        about.setHasNew(true);
        SwitchTextBean push = new SwitchTextBean();
        push.setText("Push");
        manager.updateDataNotify(Arrays.<IUIItemBean>asList(about, push));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View first = list.getChildAt(0);
        assertEquals("About", ((TextView) first.findViewById(R.id.menu_list_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_red_dot).getVisibility());
        first.performClick();
        assertSame(about, clicked.get(0));

        SwitchButton sb = list.getChildAt(1).findViewById(R.id.sb_subtitle);
        assertFalse(sb.isChecked());
        sb.performClick();
        assertTrue(push.isOpen());
        assertSame(push, switched.get(0));
    }
}
