/*
 * Lets the user pick which weekdays a do-not-disturb period repeats on, and hands the choice back
 * to the caller. The caller sends a seven-character pattern of '1' and '0', one character per
 * weekday from Sunday to Saturday. That pattern is parsed into the shared checkBoolean array,
 * which seeds MultiCheckAdapter. Each item click writes one slot of that array and rebuilds
 * mItemOption from all seven slots. Pressing back returns the current pattern under
 * EXTRA_CHOOSE_DAY with RESULT_OK.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.MultiCheckAdapter;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * 周期选择
 */
public class NoDisturbTimerOptionActivity extends BaseActivity {

    private static final String TAG = NoDisturbTimerOptionActivity.class.getSimpleName();

    /**
     * Result key for the weekday pattern; the incoming pattern is read from a different key,
     * extra_choose_day_mode.
     */
    public final static String EXTRA_CHOOSE_DAY = "extra_choose_day";

    private RecyclerView mLv_choose_clock_day;
    private TextView mTv_tip;

    /**
     * Weekday pattern with one '1' or '0' per entry of sWeekDay; initData replaces this default
     * with the intent extra.
     */
    private String mItemOption = "1111111";

    /**
     * The order fixes the meaning of each pattern position: index 0 is Sunday and index 6 is
     * Saturday.
     */
    private final static int[] sWeekDay = new int[]{
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday
    };

    MultiCheckAdapter adapter;

    private Context context;

    /**
     * Checked state per weekday; it is handed to the adapter and is rebuilt into mItemOption after
     * each click.
     */
    boolean checkBoolean[] = new boolean[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_nodisturb_timer_option);
        this.context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.repeat);
        initData();
        initViews();
    }

    private void initData() {
        mItemOption = getIntent().getStringExtra("extra_choose_day_mode");
        getWeekDays();
    }

    private void initViews() {
        mLv_choose_clock_day = findViewById(R.id.lv_choose_clock_day);
        mTv_tip = findViewById(R.id.tv_tip);
        //初始化
        adapter = new MultiCheckAdapter(getWeekDays(), itemStringToBoolean(mItemOption), context);
        mLv_choose_clock_day.setAdapter(adapter);
        mLv_choose_clock_day.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnOnlyOneItemClickListener(oneCheckListener);
    }

    MultiCheckAdapter.OnOnlyOneCheckListener oneCheckListener = (position, status) -> ToastUtil.shortToast(context, R.string.scene_no_repeat_selected);

    MultiCheckAdapter.OnItemClickListener onItemClickListener = (view, postion, status) -> {
        // Only the clicked slot changes, then the whole pattern is regenerated; for example, an
        // all-false array with Sunday clicked to true yields "1000000".
        checkBoolean[postion] = status;
        booleanArrayToString(checkBoolean);
    };

    //权宜之计，给定采样点，其中 1 表示选中，0 表示未选中
    //初始化一次
    private boolean[] itemStringToBoolean(String itemOption) {
        // Character i sets slot i, and anything other than '1' counts as unchecked, so "0111110"
        // checks Monday to Friday.
        for (int i = 0; i < itemOption.length(); i++) {
            if (itemOption.charAt(i) == '1') {
                checkBoolean[i] = true;
            } else {
                checkBoolean[i] = false;
            }
        }
        return checkBoolean;
    }

    //点击之后整个数组重新赋值
    private String booleanArrayToString(boolean[] checked) {
        // Rebuilt from scratch rather than patched, so the string length always equals the array
        // length of seven.
        mItemOption = "";
        for (boolean isChecked : checked) {
            if (isChecked) {
                mItemOption += "1";
            } else {
                mItemOption += "0";
            }
        }
        return mItemOption;
    }

    private String[] getWeekDays() {
        String[] result = new String[sWeekDay.length];
        for (int i = 0; i < sWeekDay.length; i++) {
            result[i] = getString(sWeekDay[i]);
        }
        return result;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the pattern as last changed by clicks.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CHOOSE_DAY, mItemOption);

        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean needLogin() {
        return true;
    }
}
