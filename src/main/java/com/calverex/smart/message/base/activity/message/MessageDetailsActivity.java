/*
 * Shows one message type in a MessageFragment, chosen by the int type extra and an optional
 * message source id extra, with a settings icon that routes to the push setting screen. It reuses
 * the base class's edit mode: messageInEdit hides the settings icon and shows Done, and a
 * MessageEditComplete event restores the toolbar.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.MessageRouter;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.theme.ThingTheme;

public class MessageDetailsActivity extends BaseMessageActivity {

    public static final String TYPE_MSG_TYPE = "type";
    public static final String MSG_SRC_ID = "msg_src_id";

    private static final String TAG = "MessageDetailsActivity";
    /**
     * Message type read from the intent; 0 means none was given.
     */
    public int type;

    /**
     * Stays empty only when initView finishes the screen early; otherwise a missing extra sets it
     * to null.
     */
    public String msgSrcId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_details);
        initToolbar();
        initMenu();
        // initView must run before the fragment is built because it fills type and msgSrcId. When
        // initView calls finish(), onCreate still continues and commits a fragment with type 0.
        initView();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, MessageFragment.newInstance(type, getString(R.string.message_center_alarm),msgSrcId)).commit();
    }

    /**
     * 打开推送设置页面
     */
    private void gotoNodisturbActivity(Context context) {
        UrlBuilder urlBuilder = new UrlBuilder(context, MessageRouter.ACTIVITY_PUSH_SETTING);
        UrlRouter.execute(urlBuilder);
    }

    /**
     * 初始化顶部右侧菜单
     */
    private void initMenu() {
        if (getToolBar() != null) {
            setDisplayRightIconFirst(R.drawable.personal_message_setting, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoNodisturbActivity(MessageDetailsActivity.this);
                    StatUtils.event("4cIwfe6deeVcNzNdqL1SV");
                }
            });
            ImageView imageView = getToolBar().findViewById(R.id.iv_menu_first);
            imageView.setColorFilter(ThingTheme.INSTANCE.getColor(this,  R.color.thing_theme_color_b2_n5));
        }
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or a type of 0, which is also the default when the key is absent,
        // closes the screen.
        if (bundle == null || (bundle != null && bundle.getInt(TYPE_MSG_TYPE, 0) == 0)) {
            finish();
        } else {
            type = bundle.getInt(TYPE_MSG_TYPE);
            msgSrcId = bundle.getString(MSG_SRC_ID, null);
        }

    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void messageInEdit() {
        ImageView imageView = getToolBar().findViewById(R.id.iv_menu_first);
        imageView.setVisibility(View.GONE);
        setMenuItemDoneVisible(true);
        dismissNavigation();
    }

    /**
     * Unlike the container screen, there is no pager or tab strip to restore here.
     */
    public void onEvent(MessageEditComplete event) {
        ImageView imageView = getToolBar().findViewById(R.id.iv_menu_first);
        imageView.setVisibility(View.VISIBLE);
        setMenuItemDoneVisible(false);
        setTitle("");
        setDisplayHomeAsUpEnabled();
    }
}
