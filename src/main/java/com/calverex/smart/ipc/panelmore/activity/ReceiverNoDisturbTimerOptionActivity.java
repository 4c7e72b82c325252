/*
 * Lets the user pick the weekdays of a repeat schedule, stored as a seven-character string of '1'
 * and '0' in the order of sWeekDay, starting on Sunday. onCreate reads the string from the
 * EXTRA_CHOOSE_DAY extra, turns it into checkBoolean and hands that array, together with the day
 * names, to the adapter. Each item toggle writes into the array and rebuilds the string.
 * onBackPressed returns the string as the activity result under the same key.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.adapter.CameraReceiverNoDisturbMultiCheckAdapter;

/**
 * 摄像机排期选择器
 */
public class ReceiverNoDisturbTimerOptionActivity extends BaseCameraActivity {

    private static final String TAG = ReceiverNoDisturbTimerOptionActivity.class.getSimpleName();
    /**
     * Position i here matches character i of mItemOption and index i of checkBoolean.
     */
    private static final int[] sWeekDay = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday,
            R.string.friday, R.string.saturday};
    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";
    private Context context;
    /**
     * initData replaces this with the extra passed in.
     */
    private String mItemOption = "1111111";
    CameraReceiverNoDisturbMultiCheckAdapter adapter;
    boolean[] checkBoolean = new boolean[7];

    @Override
    protected String getPageName() {
        return TAG;
    }

    private String[] getWeekDays() {
        String[] list = new String[sWeekDay.length];
        for (int i = 0; i < sWeekDay.length; i++) {
            list[i] = getString(sWeekDay[i]);
        }
        return list;
    }

    private void initData() {
        mItemOption = getIntent().getStringExtra(EXTRA_CHOOSE_DAY);
        getWeekDays();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(null);
        setTitle(R.string.repeat);
    }

    private void initViews() {
        RecyclerView recyclerView = findViewById(R.id.lv_choose_clock_day);
        adapter = new CameraReceiverNoDisturbMultiCheckAdapter(getWeekDays(), itemStringToBoolean(mItemOption), context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnOnlyOneItemClickListener(oneCheckListener);
    }

    /**
     * When the adapter reports through its only-one callback, a short toast is shown; the adapter
     * decides when that callback fires.
     */
    CameraReceiverNoDisturbMultiCheckAdapter.OnOnlyOneCheckListener oneCheckListener = new CameraReceiverNoDisturbMultiCheckAdapter.OnOnlyOneCheckListener() {
        @Override
        public void onOnlyOneClick(int pos, boolean isChecked) {
            CameraToastUtil.shortToast(context, R.string.scene_no_repeat_selected);
        }
    };

    CameraReceiverNoDisturbMultiCheckAdapter.OnItemClickListener onItemClickListener = (view, pos, isChecked) -> onItemChecked(view, pos, isChecked);

    /**
     * Writes into the same array that initViews passed to the adapter, then re-encodes it, so
     * mItemOption always reflects the latest toggle.
     */
    private void onItemChecked(View view, int pos, boolean isChecked) {
        checkBoolean[pos] = isChecked;
        booleanArrayToString(checkBoolean);
    }

    /**
     * Rebuilds the string from scratch, one character per day; for example, {true, false, false,
     * false, false, false, true} gives "1000001".
     */
    private void booleanArrayToString(boolean[] booleanArray) {
        mItemOption = "";
        for (int i = 0; i < booleanArray.length; i++) {
            if (booleanArray[i]) {
                mItemOption += "1";
            } else {
                mItemOption += "0";
            }
        }
    }

    /**
     * Any character other than '1' counts as unchecked; for example, "0100010" checks Monday and
     * Friday. The method returns the shared checkBoolean array itself.
     */
    private boolean[] itemStringToBoolean(String item) {
        for (int i = 0; i < item.length(); i++) {
            if (item.charAt(i) == '1') {
                checkBoolean[i] = true;
            } else {
                checkBoolean[i] = false;
            }
        }
        return checkBoolean;
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK with the current string, even when nothing changed.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CHOOSE_DAY, mItemOption);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_receiver_nodisturb_timer_option);
        // context must be set before initViews, which builds the adapter and the layout manager
        // with it.
        context = this;
        initToolbar();
        // initData runs before initViews so that the adapter starts from the passed-in days rather
        // than the default.
        initData();
        initViews();

    }


}
