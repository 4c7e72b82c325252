/*
 * Hosts the message center: a swipeable pager of message category pages with a tab strip, a
 * settings icon that routes to the push setting screen, and an alarm reminder tip. Page data and
 * red dots come from LiveData in MessageContainerModel. initBeans fills the adapter and picks the
 * opening tab, beans only refreshes red dots, and showAlarmRemindTip toggles the tip. An optional
 * category extra chooses the opening tab. Edit mode, started from the base class's bus handler,
 * locks the pager and hides the tabs until a MessageEditComplete event restores them.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.message.MessageRouter;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.view.AlarmRemindTipView;
import com.calverex.smart.message.base.adapter.ViewPagerAdapter;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.message.base.lifecycle.model.MessageContainerModel;
import com.calverex.smart.message.custom.IMessageViewPagerAdapter;
import com.calverex.smart.message.custom.MessageCustomService;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MessageContainerActivity extends BaseMessageActivity {

    private static final String TAG = "MessageContainerActivity";

    private ScrollViewPager mViewPager;

    IMessageViewPagerAdapter mAdapter;

    private PagerTab mTabLayout;

    MessageContainerModel mModel;

    /**
     * Tab index requested through the intent, or -1 when none was given; it is set in initData and
     * read on each initBeans delivery.
     */
    private int category = -1;

    private AlarmRemindTipView tvAlarmTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_container);
        // The observers are registered before initView creates the adapter and tabs they use.
        // LiveData delivers only once the activity is started, which is after onCreate returns.
        // initData runs last, so the model loads after the views exist.
        initModel();
        initToolbar();
        initMenu();
        initView();
        initData();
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
        setDisplayHomeAsUpEnabled();
        if (getToolBar() != null) {
            setDisplayRightIconFirst(R.drawable.personal_message_setting, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoNodisturbActivity(MessageContainerActivity.this);
                    // Logs a statistics event with a fixed id when the settings icon is tapped.
                    StatUtils.event("4cIwfe6deeVcNzNdqL1SV");
                }
            });
            ImageView imageView = getToolBar().findViewById(R.id.iv_menu_first);
            imageView.setColorFilter(ThingTheme.INSTANCE.getColor(this,  R.color.thing_theme_color_b2_n5));
        }
    }

    private void initData() {
        String category = getIntent().getStringExtra("category");
        if (!TextUtils.isEmpty(category)) {
            // The extra is a string. Values 0 to 2 are kept and any other number maps to 2, so "1"
            // gives tab 1 while "7" or "-3" gives tab 2. A missing or empty extra leaves -1.
            int type = Integer.parseInt(category);
            if (type >= 0 && type <= 2) {
                this.category = type;
            } else {
                this.category = 2;
            }
        }
        mModel.initData(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        tvAlarmTip = findViewById(R.id.tvAlarmTip);

        mViewPager = findViewById(R.id.vp_message);
        // A registered MessageCustomService may supply its own adapter; the default
        // ViewPagerAdapter is used when there is no service or the service returns null.
        MessageCustomService service = (MessageCustomService) MicroServiceManager.getInstance().findServiceByInterface(MessageCustomService.class.getName());
        if (service != null) {
            mAdapter = service.getCustomMessageViewPagerAdapter(getSupportFragmentManager());
        }
        if (mAdapter == null) {
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        }

        // Whichever adapter is chosen must also be a PagerAdapter, since it is cast here and again
        // when changes are notified.
        mViewPager.setAdapter((PagerAdapter) mAdapter);
        mTabLayout = setPagerTabShow(mViewPager);
        mTabLayout.setHasIndicator(false);
        mTabLayout.setSelectTextColor(getResources().getColor(R.color.primary_button_bg_color));
        mTabLayout.setUnSelectTextColor(getResources().getColor(R.color.person_msg_tab_layout_unselected_color));
        mTabLayout.setOnItemTabClickListener(new PagerTab.OnItemTabClickListener() {
            @Override
            public void onItemTabClick(int position) {
                // The tapped position indexes the adapter's data list, and that bean supplies the
                // statistics event name; the model is told about the click before logging.
                MessageContainerBean bean = mAdapter.getData().get(position);
                mModel.onTabClick(MessageContainerActivity.this);
                StatUtils.event(bean.getEventName());
            }
        });
    }

    /**
     * Marker annotation, kept only in source, for the int visibility constants passed to
     * setTabLayoutVisibility.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }

    private void setTabLayoutVisibility(@Visibility int visibility) {
        // Guards against a missing tab strip and skips updates that would change nothing.
        if (mTabLayout != null && mTabLayout.getVisibility() != visibility) {
            mTabLayout.setVisibility(visibility);
        }
    }

    public void initModel() {
        mModel = ViewModelProviders.of(this).get(MessageContainerModel.class);

        mModel.initBeans.observe(this, new Observer<List<MessageContainerBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageContainerBean> mList) {
                // Adapter data is replaced and the pager refreshed before the tab dots are set, so
                // tab indexes line up with the new list.
                mAdapter.setData(mList);
                ((PagerAdapter) mAdapter).notifyDataSetChanged();
                mTabLayout.updateIndicator();
                // Each tab's red dot follows its bean, and the first tab with a dot is remembered
                // as the fallback selection.
                int firstRed = -1;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isShowRedDot()) {
                        mTabLayout.showTabDot(i);
                    } else {
                        mTabLayout.hideTabDot(i);
                    }
                    if (mList.get(i).isShowRedDot() && firstRed == -1) {
                        firstRed = i;
                    }
                }
                if (firstRed == -1) firstRed = 0;
                // An explicit category wins over red dots. For example, dots on tabs 1 and 2 with
                // category -1 select tab 1, no dots select tab 0, and category 2 selects tab 2
                // whatever the dots.
                if (category != -1) {
                    mTabLayout.onPageSelected(category);
                } else {
                    mTabLayout.onPageSelected(firstRed);
                }
            }
        });

        mModel.beans.observe(this, new Observer<List<MessageContainerBean>>() {

            @Override
            public void onChanged(@Nullable List<MessageContainerBean> mList) {
                // Unlike initBeans, this only syncs red dots and keeps the current tab and adapter
                // data.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isShowRedDot()) {
                        mTabLayout.showTabDot(i);
                    } else {
                        mTabLayout.hideTabDot(i);
                    }
                }
            }
        });

        mModel.showAlarmRemindTip.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                // The Boolean is unboxed here, so the model must not post null.
                if (show) {
                    tvAlarmTip.setVisibility(View.VISIBLE);
                } else {
                    tvAlarmTip.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void messageInEdit() {
        // Locking the pager stops swiping to other categories while items are being selected.
        mViewPager.setLocked(true);
        ImageView imageView = getToolBar().findViewById(R.id.iv_menu_first);
        imageView.setVisibility(View.GONE);
        setTabLayoutVisibility(View.GONE);
        setMenuItemDoneVisible(true);
        dismissNavigation();
    }

    /**
     * Reverses messageInEdit: unlocks paging, shows the settings icon and tabs, hides Done, clears
     * the selection title and restores up navigation.
     */
    public void onEventMainThread(MessageEditComplete event) {
        mViewPager.setLocked(false);
        ImageView imageView = getToolBar().findViewById(R.id.iv_menu_first);
        imageView.setVisibility(View.VISIBLE);
        setTabLayoutVisibility(View.VISIBLE);
        setMenuItemDoneVisible(false);
        setTitle("");
        setDisplayHomeAsUpEnabled();
    }

    /**
     * 若有对应类型且显示红点的标签，则触发标签点击处理
     */
    public void onEventMainThread(RefreshMsgTab event) {
        // Reads the initBeans list rather than beans, and calls onTabClick at most once even if
        // several beans match.
        List<MessageContainerBean> list = mModel.initBeans.getValue();
        if (list != null && list.size() > 0) {
            for (MessageContainerBean bean : list) {
                if (bean.getFragmentTag() == event.getType() && bean.isShowRedDot()) {
                    mModel.onTabClick(this);
                    break;
                }
            }

        }
    }


}
