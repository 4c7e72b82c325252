/*
 * Lists the weather change types that can be a scene's condition and opens the weather detail
 * screen for the one the user picks. init reads the condition list and the scene from the
 * launching intent and builds one WeatherListData per environment condition, in the same order.
 * Each row carries a conflict flag, and the rows are bound to the RecyclerView through
 * MiffyWeatherListAdapter. A click passes the position back to onWeatherItemClick, which relies on
 * the adapter rows and getEnvConds() sharing that index. onActivityResult closes the screen when
 * request 1001 returns RESULT_OK.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.calverex.smart.scene.business.extensions.ScenePackExtensionKt;
import com.calverex.smart.scene.business.util.UIUtil;
import com.calverex.smart.scene.condition.databinding.WeatherListActivityBinding;
import com.calverex.smart.scene.condition.weather.WeatherListData;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.constant.ConditionMatch;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyWeatherListAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 天气变化-先决条件
 */
@SuppressLint("NonConstantResourceId")
public class MiffyWeatherListActivity extends MiffySceneBaseActivity<WeatherListActivityBinding, SceneViewModel> {

    private void onBackClick(View view) {
        finish();
    }

    /**
     * A conflicting row only shows a warning and opens nothing. Any other row starts the detail
     * screen with the scene, the row's entity sub id and the JSON of the environment condition at
     * the same position. For example, position 2 sends getEnvConds().get(2).
     */
    private void onWeatherItemClick(List mWeatherValueData, NormalScene detailData, ConditionItemList conditionItemList, BaseQuickAdapter adapter, View view, int position) {
        WeatherListData item = (WeatherListData) mWeatherValueData.get(position);
        if (item.isConflict()) {
            ToastUtil.showWarning(getString(R.string.thing_scene_not_support_and_multi_condition));
            return;
        }
        startActivity(new Intent(getBaseContext(), MiffyWeatherDetailActivity.class)
                .putExtra("extra_scene_detail_data", detailData)
                .putExtra("extra_weather_type", item.getEntitySubId())
                .putExtra("extra_weather_json", new Gson().toJson(conditionItemList.getEnvConds().get(position))));
    }

    @Override
    public void init() {
        UIUtil.INSTANCE.initSystemBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1));

        ConditionItemList conditionItemList = (ConditionItemList) getIntent().getSerializableExtra("extra_weather_list_data");
        NormalScene detailData = (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data");
        List mWeatherValueData = new ArrayList<>();
        // A missing extra, a null condition list or an empty one leaves the list empty, so the
        // screen shows no rows. detailData is read for each entry, so the scene extra must be
        // present whenever there are environment conditions.
        if (conditionItemList != null && conditionItemList.getEnvConds() != null && conditionItemList.getEnvConds().size() > 0) {
            for (ConditionItemDetail itemDetail : conditionItemList.getEnvConds()) {
                // A row is flagged only when the scene matches with AND and
                // judgeEntityTypeIsConflict reports that this sub id clashes with the scene's
                // existing conditions. Under any other match type, no row is flagged.
                boolean isConflict = (ConditionMatch.getByValue(detailData.getMatchType()) == ConditionMatch.MATCH_TYPE_AND
                        && ScenePackExtensionKt.judgeEntityTypeIsConflict(null, itemDetail.getEntitySubId(), detailData.getConditions()));
                mWeatherValueData.add(new WeatherListData(itemDetail.getEntitySubId(), itemDetail.getEntityName(), isConflict));
            }
        }

        binding.toolbar.setTitle(R.string.scene_weather_change)
                .setToolbarBackgroundColor(Color.TRANSPARENT)
                .hideTitleBarLine()
                .addBackAction(this::onBackClick);

        //RecyclerView绑定adapter
        BaseQuickAdapter adapter = new MiffyWeatherListAdapter(mWeatherValueData);
        // The lambda captures the same list and ConditionItemList that the rows were built from,
        // so clicks index into the data that was displayed.
        adapter.setOnItemClickListener(((quickAdapter, view, position) -> onWeatherItemClick(mWeatherValueData, detailData, conditionItemList, quickAdapter, view, position)));
        binding.rvWeatherList.setAdapter(adapter);
    }

    @Override
    public WeatherListActivityBinding createBinding(LayoutInflater layoutInflater) {
        return WeatherListActivityBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolBarTitle() {
        // The title is set directly on binding.toolbar in init.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request code 1001 with RESULT_OK finishes the screen. Other codes, and any result
        // that is not RESULT_OK, leave it open.
        if (requestCode == 1001) {
            finish();
        }
    }
}
