/*
 * Lets the user create or edit one weather condition of a scene and writes it back into that
 * scene. init reads the scene, the condition index and the weather entity JSON from the intent and
 * builds a WeatherData. When an index is given it pre-selects the saved values, then hosts a
 * temperature, numeric-value or enum fragment chosen by the weather type. The city comes from the
 * edited condition, the home coordinates, the device location or a picker; the coordinate routes
 * go through locateCity and the view model, whose result reaches onCitySelected. onNextClick turns
 * weatherData, tempIndex and locationCity into a SceneCondition, appends or replaces it in the
 * scene and opens the scene detail screen.
 */
package com.solvivik.smart.scene.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.calverex.scene.core.protocol.expr.usualimpl.EnumRule;
import com.calverex.scene.core.protocol.expr.usualimpl.SunSetRiseRule;
import com.calverex.scene.core.protocol.expr.usualimpl.ValueRule;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.calverex.smart.scene.business.extensions.SceneExtensionKt;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.business.util.MapUtil;
import com.calverex.smart.scene.business.util.RelationUtil;
import com.calverex.smart.scene.business.util.RouterManager;
import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.business.util.UIUtil;
import com.calverex.smart.scene.condition.databinding.WeatherDetailActivityBinding;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.scene.condition.weather.detail.WeatherValueTypeFragmentBridge;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.condition.WeatherData;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.scene.model.condition.WeatherValueData;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.constant.WeatherType;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.calverex.utilscore.thingpermission.ThingPermission;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.fragment.MiffyWeatherEnumFragment;
import com.solvivik.smart.scene.fragment.MiffyWeatherTempFragment;
import com.solvivik.smart.scene.fragment.MiffyWeatherValueFragment;
import com.solvivik.smart.scene.utils.SceneUtils;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for a single weather condition; the condition, its selection state and the chosen city
 * live in the fields below until Next is tapped.
 */
@SuppressLint("NonConstantResourceId")
public class MiffyWeatherDetailActivity extends MiffySceneBaseActivity<WeatherDetailActivityBinding, SceneViewModel> {

    private WeatherData weatherData;
    private int tempIndex = 16;//日出日落时间偏移的滑动档位，16 表示无偏移
    /**
     * -1 means a new condition is being added; any other value is the position in normalScene's
     * conditions being edited and later overwritten.
     */
    private int conditionIndex = -1;
    private NormalScene normalScene;
    /**
     * Stays null until a city is resolved; onNextClick refuses to build a condition while it is
     * null.
     */
    private LocationCity locationCity;
    /**
     * Set only when the numeric-value fragment is hosted, so dispatchTouchEvent forwards touches
     * only for that screen.
     */
    private WeatherValueTypeFragmentBridge valueFragmentBridge = null;


    /**
     * Asks for coarse location through the permission UI; once granted, the device location is fed
     * to locateCity. A denial does nothing, so the user can still pick a city by hand.
     */
    private void locatePosition() {
        new ThingPermissionUI.Builder(this)
                .addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addLimitForScene("WeatherDetailActivity", true)
                .setLimitTimeCallBack(this::locateIfPermitted)
                .setListener(new PermissionUIListener() {
                    @Override
                    public void onPermissionOriginResult(String[] strings, int[] ints) {

                    }

                    @Override
                    public void onGranted(List<String> permissionsGranted, boolean isAllGranted) {
                        SceneUtils.requestLocation(MiffyWeatherDetailActivity.this::locateCity);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied) {

                    }
                })
                .create()
                .showPermissionUI();
    }

    /**
     * Callback for the permission limit; it locates only when the callback reports true and the
     * permission is actually held, because the callback alone does not prove the grant.
     */
    private void locateIfPermitted(boolean result) {
        if (result) {
            if (ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                SceneUtils.requestLocation(this::locateCity);
            }
        }
    }

    @Override
    public void init() {
        UIUtil.INSTANCE.initSystemBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1));
        // Reads the editing index, the scene and the weather type; a missing type falls back to
        // temperature.
        conditionIndex = getIntent().getIntExtra("extra_weather_index", -1);
        normalScene = (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data");
        WeatherType type =
                TextUtils.isEmpty(getIntent().getStringExtra("extra_weather_type"))
                        ? WeatherType.WEATHER_TYPE_TEMP
                        : WeatherType.getByType(getIntent().getStringExtra("extra_weather_type"));

        //拿到传过来的动作json
        String weatherJson = getIntent().getStringExtra("extra_weather_json");
        // Any parse failure is caught and leaves weatherData null, which makes the check further
        // down close the screen.
        try {
            if (!TextUtils.isEmpty(weatherJson)) {
                JSONObject jsonObject = new JSONObject(weatherJson);
                // The datapoint description sits in a nested property object; if either level is
                // missing, getJSONObject throws and parsing stops here.
                JSONObject dp = jsonObject.getJSONObject("property").getJSONObject("property");
                JSONArray valueRangeJson = jsonObject.optJSONArray("valueRangeJson");
                List<WeatherEnumData> enumData = new ArrayList<>();
                // Each valueRangeJson entry is a pair array of sub-type and display name; all
                // options start unselected and without a sun offset.
                if (valueRangeJson != null && valueRangeJson.length() > 0) {
                    for (int i = 0; i < valueRangeJson.length(); i++) {
                        String weatherSubType = valueRangeJson.optJSONArray(i).optString(0);
                        String weatherName = valueRangeJson.optJSONArray(i).optString(1);
                        enumData.add(new WeatherEnumData(weatherSubType, weatherName, null, false));
                    }
                }
                SceneCondition sceneCondition = null;
                int entityType = jsonObject.optInt("entityType", -1);
                String entitySubId = jsonObject.optString("entitySubId", "");
                String weatherIcon = jsonObject.optString("newIcon", "");
                DatapointType datapointType = DatapointType.getByValue(dp.optString("type", ""));
                String weatherName = jsonObject.optString("entityName", "");
                WeatherValueData weatherValueData = SceneUtils.parseWeatherValueData(weatherJson);
                // When editing, the stored condition is attached so fragments and onNextClick can
                // see what was saved.
                if (conditionIndex > -1) {
                    //拿到已经设置好的动作
                    sceneCondition = normalScene.getConditions().get(conditionIndex);
                }
                //初始化动作
                weatherData = new WeatherData(entityType, entitySubId, weatherIcon, datapointType, weatherName, weatherValueData, enumData, sceneCondition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Editing path: rebuilds weatherData so the saved operator, value or option appears
        // selected. The expression is read from the condition's first expr entry.
        if (conditionIndex > -1) {

            // 编辑的时候就需要更改温度单位了
            SceneCondition sceneCondition = normalScene.getConditions().get(conditionIndex);
            if (type == WeatherType.WEATHER_TYPE_TEMP) {
                // 这里要看下有没有预存的上一次的温度值
                if (sceneCondition.getExtraInfo().getConvertTemp() != null && sceneCondition.getExtraInfo().getConvertTemp().containsKey(ConfigUtil.INSTANCE.getTempUnit()) && sceneCondition.getExtraInfo().getConvertTemp().get(ConfigUtil.INSTANCE.getTempUnit()) != null) {
                    List expr = (List) (sceneCondition.getExpr().get(0));
                    if (expr != null && expr.size() == 3) {
                        WeatherValueData weatherValueData = SceneUtils.parseWeatherValueWithSelection(weatherJson, sceneCondition.getExtraInfo().getConvertTemp().get(ConfigUtil.INSTANCE.getTempUnit()), expr.get(1).toString());
                        weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), weatherValueData, weatherData.getEnumData(), weatherData.getSceneCondition());
                    }
                } else {
                    List expr = (List) (sceneCondition.getExpr().get(0));
                    if (expr != null && expr.size() == 3) {
                        // Without a cache, the saved value is converted from the unit it was
                        // stored in (the current unit if none was stored) into the current unit,
                        // using the datapoint scale.
                        String tempUnit = TextUtils.isEmpty(sceneCondition.getExtraInfo().getTempUnit()) ? ConfigUtil.INSTANCE.getTempUnit() : sceneCondition.getExtraInfo().getTempUnit();
                        WeatherValueData weatherValueData = SceneUtils.parseWeatherValueWithSelection(weatherJson, TempUtil.INSTANCE.transferTemp(tempUnit, ConfigUtil.INSTANCE.getTempUnit(), (Integer) expr.get(2), sceneCondition.getExtraInfo().getDpScale()), expr.get(1).toString());
                        weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), weatherValueData, weatherData.getEnumData(), weatherData.getSceneCondition());
                    }
                }
            } else {
                // Sun-timer conditions store a map: "type" names the sun event, and the value
                // under that same name is the offset. For example {"type": X, X: "30"} gives
                // offset 30 and slider index 22.
                if (WeatherType.WEATHER_TYPE_SUN_TIMER.getType().equals(sceneCondition.getEntitySubIds())) {
                    //修改后的数据
                    Map<String, Object> timeMap = (Map) sceneCondition.getExpr().get(0);
                    String sunType = "";
                    if (timeMap.get("type") != null) {
                        sunType = timeMap.get("type").toString();
                    }
                    Integer offsetTime;
                    // A missing or non-numeric offset becomes 0, which maps to index 16, meaning
                    // no offset.
                    try {
                        offsetTime = Integer.parseInt(timeMap.get(sunType).toString());
                    } catch (Exception e) {
                        offsetTime = 0;
                        e.printStackTrace();
                    }
                    this.tempIndex = tempToProgress(offsetTime) != null ? tempToProgress(offsetTime) : 16;
                    //修改后的数据
                    List<WeatherEnumData> weatherEnumData = new ArrayList<>();
                    for (int i = 0; i < weatherData.getEnumData().size(); i++) {
                        WeatherEnumData enumData = weatherData.getEnumData().get(i);
                        String subType = enumData.getWeatherSubType();
                        String name = enumData.getWeatherName();
                        Integer sunTimer = tempIndex;
                        boolean selected = enumData.getWeatherSubType().equals(sunType);
                        weatherEnumData.add(new WeatherEnumData(subType, name, sunTimer, selected));
                    }
                    //carrying the weather data
                    weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), weatherData.getValueData(), weatherEnumData, weatherData.getSceneCondition());
                } else {
                    // Numeric weather types are recognised by membership in the value-type array;
                    // the same test is repeated when choosing the fragment and in onNextClick.
                    WeatherType[] weatherTypes = WeatherType.Companion.getValueTypeArray();
                    boolean isValue = false;
                    for (WeatherType weatherType : weatherTypes) {
                        if (weatherType == type) {
                            isValue = true;
                            break;
                        }
                    }
                    if (isValue) {
                        List expr = (List) (sceneCondition.getExpr().get(0));
                        // Defaults of 0 and an empty operator cover expressions shorter than three
                        // entries.
                        Integer value = 0;
                        try {
                            if (expr.size() >= 3) {
                                value = Integer.parseInt(expr.get(2).toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String operator = "";
                        if (expr.size() >= 2) {
                            operator = expr.get(1).toString();
                        }
                        WeatherValueData weatherValueData = SceneUtils.parseWeatherValueWithSelection(weatherJson, value, operator);
                        weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), weatherValueData, weatherData.getEnumData(), weatherData.getSceneCondition());
                    } else {
                        List expr = (List) (sceneCondition.getExpr().get(0));
                        //修改后的数据
                        List<WeatherEnumData> weatherEnumData = new ArrayList<>();
                        for (int i = 0; i < weatherData.getEnumData().size(); i++) {
                            WeatherEnumData enumData = weatherData.getEnumData().get(i);
                            String subType = enumData.getWeatherSubType();
                            String name = enumData.getWeatherName();
                            // For enum types the third expression entry holds the chosen sub-type,
                            // and only the option equal to it is selected.
                            boolean selected = enumData.getWeatherSubType().equals(expr.get(2).toString());
                            weatherEnumData.add(new WeatherEnumData(subType, name, null, selected));
                        }
                        //携带信息的气象数据
                        weatherData = new WeatherData(weatherData.getEntityType(), weatherData.getEntitySubId(), weatherData.getIcon(), weatherData.getDatapointType(), weatherData.getEntityName(), weatherData.getValueData(), weatherEnumData, weatherData.getSceneCondition());
                    }
                }
            }
            // The edited condition already names its city, so editing needs no new location
            // lookup; showFamilyLocationSetting returns early in that case.
            locationCity = new LocationCity();
            locationCity.setCity(sceneCondition.getEntityName());
            locationCity.setCityId(sceneCondition.getEntityId());
        }
        // Without parsed weather data there is nothing to show or save, so the screen closes
        // before any view is set up.
        if (weatherData == null) {
            finish();
            return;
        }
        // The Next action captures the resolved type, so onNextClick builds the condition for the
        // same type that chose the fragment.
        binding.toolbar.setTitle(weatherData.getEntityName())
                .setToolbarBackgroundColor(Color.TRANSPARENT)
                .hideTitleBarLine()
                .addBackAction(this::onBackClick)
                .addRightAction(new ToolbarBean(ToolbarActionType.Text,
                        R.string.next,
                        TextType.Bold,
                        view -> onNextClick(type, view)));
        if (locationCity != null && !TextUtils.isEmpty(locationCity.getCity())) {
            binding.cellLocateCity.setInfoText(locationCity.getCity());
        }
        binding.cellLocateCity.setOnClickListener(this::onLocateCityClick);
        // Temperature gets its own fragment, numeric types the value fragment (also kept as the
        // touch bridge), and every other type the enum fragment. All of them receive the same
        // weatherData instance.
        Fragment fragment;
        if (type != WeatherType.WEATHER_TYPE_TEMP) {
            WeatherType[] weatherTypes = WeatherType.Companion.getValueTypeArray();
            boolean isValue = false;
            for (WeatherType weatherType : weatherTypes) {
                if (weatherType == type) {
                    isValue = true;
                    break;
                }
            }
            if (isValue) {
                MiffyWeatherValueFragment valueFragment = new MiffyWeatherValueFragment(weatherData);
                valueFragmentBridge = valueFragment;
                fragment = valueFragment;
            } else {
                fragment = new MiffyWeatherEnumFragment(weatherData, type);
            }
        } else {
            fragment = new MiffyWeatherTempFragment(weatherData);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fcv_weather_detail, fragment)
                .commit();
        // Location lookup starts after the fragment is added; results arrive through the view
        // model observer registered next.
        showFamilyLocationSetting();
        viewModel.getLocationCity().observe(this, this::onCitySelected);
    }

    /**
     * Reverse-geocodes a coordinate pair, longitude first. The loading indicator shown here is
     * cleared in onCitySelected when the view model publishes the city.
     */
    private void locateCity(String lng, String lat) {
        viewModel.postShowLoading();
        viewModel.loadLocationByCoordinate(lng, lat);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Validates the selection, builds a new SceneCondition, puts it into the scene at the edited
     * index or at the end, and hands the scene to the scene detail screen.
     */
    private void onNextClick(WeatherType type, View view) {
        if (locationCity == null) {
            ToastUtil.showWarning(getString(R.string.thing_smart_scene_nocity));
            return;
        }
        boolean isValueType = false;
        WeatherType[] weatherTypes = WeatherType.Companion.getValueTypeArray();
        for (WeatherType weatherType : weatherTypes) {
            if (type == weatherType) {
                isValueType = true;
                break;
            }
        }
        // Enum types are valid only when at least one option is checked; numeric types are always
        // accepted.
        boolean isEnumValid = false;
        if (weatherData.getEnumData().size() > 0) {
            for (WeatherEnumData enumData : weatherData.getEnumData()) {
                if (enumData.getChecked()) {
                    isEnumValid = true;
                    break;
                }
            }
        }
        if (weatherData == null || !(isValueType || isEnumValid)) {
            ToastUtil.showWarning(getString(R.string.scene_please_choose_condition));
            return;
        }
        SceneCondition newSceneCondition = new SceneCondition();
        newSceneCondition.setIconUrl(weatherData.getIcon());
        newSceneCondition.setEntitySubIds(type.getType());
        newSceneCondition.setEntityType(weatherData.getEntityType());
        List<Object> exprList = null;
        // Wind speed: the display text is the entity name, the operator label, the value and the
        // wind unit, and the expression is a ValueRule of type, operator and value.
        if (weatherData.getEntitySubId().equals(WeatherType.WEATHER_TYPE_WIND.getType())) {//风速
            WeatherValueData weatherValueData = weatherData.getValueData();
            String operator = SceneUtils.getSelectedOperator(weatherValueData.getOperators());
            newSceneCondition.setExprDisplay(
                    weatherData.getEntityName() +
                            " : " +
                            getString(
                                    ConditionExtensionKt.getValueStatusMap()
                                            .get(operator)
                            ) +
                            weatherValueData.getValue() +
                            weatherValueData.getUnit());
            exprList = new ArrayList<>();
            exprList.add(ValueRule.Companion.newInstance(type.getType(),
                    !TextUtils.isEmpty(operator) ? operator : "",
                    weatherValueData.getValue()).getExpr());
            newSceneCondition.setExpr(exprList);
        } else if (weatherData.getEntitySubId().equals(WeatherType.WEATHER_TYPE_TEMP.getType())) {//温度
            WeatherValueData weatherValueData = weatherData.getValueData();
            String operator = SceneUtils.getSelectedOperator(weatherValueData.getOperators());
            newSceneCondition.setExprDisplay(
                    weatherData.getEntityName() +
                            " : " +
                            getString(ConditionExtensionKt.getValueStatusMap().get(operator)) +
                            weatherValueData.getValue() + ConfigUtil.INSTANCE.getTempUnitSign());
            exprList = new ArrayList<>();
            exprList.add(ValueRule.Companion.newInstance(type.getType(),
                    !TextUtils.isEmpty(operator) ? operator : "",
                    weatherValueData.getValue()).getExpr());
            newSceneCondition.setExpr(exprList);
        } else {
            // Enum and sun types use the first checked option; validation above guarantees one
            // exists for these types.
            WeatherEnumData enumData = null;
            for (WeatherEnumData data : weatherData.getEnumData()) {
                if (data.getChecked()) {
                    enumData = data;
                    break;
                }
            }
            // A sun event with a non-zero offset becomes a sunrise/sunset timer condition tied to
            // the city id. progressToTemp turns the slider index into the stored offset, for
            // example index 22 becomes 30 and index 29 becomes 120.
            if ((weatherData.getEntitySubId().equals(WeatherType.WEATHER_TYPE_SUN.getType()) ||
                    (weatherData.getEntitySubId().equals(
                            WeatherType.WEATHER_TYPE_SUN_TIMER.getType())))
                    && tempIndex != 16) {
                newSceneCondition.setEntityType(16);
                newSceneCondition.setEntitySubIds("sunsetriseTimer");
                String tempFormatWithUnit = getString(R.string.scene_sunsetrise) + enumData.getSunTimer();
                newSceneCondition.setExprDisplay(tempFormatWithUnit);
                String cityId = locationCity.getCityId();
                SunSetRiseRule.SunType sunType = SceneExtensionKt.getSunSetMap().get(enumData.getWeatherSubType());
                newSceneCondition.setExpr(SunSetRiseRule.Companion.newInstance(cityId,
                        sunType,
                        progressToTemp()).getExpr());
            } else {
                // Without an offset, sun and sun-timer both collapse to the plain sun sub-type and
                // are saved as an ordinary enum rule.
                String entitySubId = (weatherData.getEntitySubId().equals(WeatherType.WEATHER_TYPE_SUN.getType()) ||
                        (weatherData.getEntitySubId().equals(
                                WeatherType.WEATHER_TYPE_SUN_TIMER.getType()))) ?
                        WeatherType.WEATHER_TYPE_SUN.getType() : weatherData.getEntitySubId();
                String selectType = (type.getType().equals(WeatherType.WEATHER_TYPE_SUN.getType()) ||
                        (type.getType().equals(
                                WeatherType.WEATHER_TYPE_SUN_TIMER.getType()))) ?
                        WeatherType.WEATHER_TYPE_SUN.getType() : type.getType();
                newSceneCondition.setExprDisplay(weatherData.getEntityName()
                        + ":" + enumData.getWeatherName());
                newSceneCondition.setEntitySubIds(entitySubId);
                exprList = new ArrayList<>();
                exprList.add(EnumRule.Companion
                        .newInstance(selectType, enumData.getWeatherSubType())
                        .getExpr());
                newSceneCondition.setExpr(exprList);
            }
        }
        // Extra info records the city, the current temperature unit and a cache of the value keyed
        // by that unit, which the editing path in init reads back before converting.
        ConditionExtraInfo conditionExtraInfo = new ConditionExtraInfo();
        conditionExtraInfo.setCityName(locationCity.getCity());
        ConfigUtil info = ConfigUtil.INSTANCE;
        conditionExtraInfo.setTempUnit(info.getTempUnit());
        HashMap<String, Integer> tempCache = new HashMap<>();
        tempCache.put(info.getTempUnit(), weatherData.getValueData().getValue());
        if (!TempUtil.INSTANCE.isTempEqual(conditionExtraInfo.getTempUnit(), info.getTempUnit())) {
            tempCache.put(conditionExtraInfo.getTempUnit(), TempUtil.INSTANCE.transferTemp(info.getTempUnit(), conditionExtraInfo.getTempUnit(), weatherData.getValueData().getValue(), conditionExtraInfo.getDpScale()));
        }
        conditionExtraInfo.setConvertTemp(tempCache);
        // The wind unit is stored only for wind conditions, so other types carry none.
        if (WeatherType.WEATHER_TYPE_WIND.getType().equals(newSceneCondition.getEntitySubIds())) {
            conditionExtraInfo.setWindSpeedUnit(weatherData.getValueData().getUnit());
        }
        newSceneCondition.setExtraInfo(conditionExtraInfo);
        // Timer conditions use the fixed timer id instead of the city id. tempIndex only moves
        // away from 16 through the sun-timer editing path or setTempIndex.
        newSceneCondition.setEntityId(tempIndex == 16 ? locationCity.getCityId() : "sunsetriseTimer");
        newSceneCondition.setEntityName(locationCity.getCity());
        // 新增时追加条件，编辑时替换原位置的条件
        List<SceneCondition> sceneConditions = normalScene.getConditions();
        // A scene without conditions gets a fresh list, and setConditions below stores it back so
        // the new list is not lost.
        if (sceneConditions == null) {
            sceneConditions = new ArrayList<>();
        }
        if (conditionIndex == -1) {
            sceneConditions.add(newSceneCondition);
        } else {
            sceneConditions.set(conditionIndex, newSceneCondition);
        }
        normalScene.setConditions(sceneConditions);
        // The updated scene is passed forward as an intent extra, and this screen closes so back
        // navigation does not return to a stale editor.
        startActivity(new Intent(this, MiffySceneDetailActivity.class)
                .putExtra("extra_scene_detail_data", normalScene));
        finish();
    }

    /**
     * Domestic accounts, or devices without a usable map, get the city list (request 1002);
     * otherwise the map picker opens (request 1001) and its coordinates are resolved in
     * onActivityResult.
     */
    private void onLocateCityClick(View view) {
        if (!ConfigUtil.INSTANCE.isForeignAccount() || !MapUtil.INSTANCE.checkIfHasMap()) {
            startActivityForResult(new Intent(this, ChooseCityActivity.class),
                    1002);
        } else {
            RouterManager.INSTANCE.launchLocationMap(this, 1001);
        }
    }

    /**
     * Receives the city resolved by the view model from coordinates, ends loading and replaces any
     * earlier choice.
     */
    private void onCitySelected(LocationCity locationCity) {
        viewModel.showLoadingSuccessAsync();
        this.locationCity = locationCity;
        binding.cellLocateCity.setInfoText(locationCity.getCity());
    }


    /**
     * Shows the dialog only while the activity is alive and at least resumed, since a dialog on a
     * finishing or backgrounded activity cannot be shown reliably.
     */
    private void showHomeLocationDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        DialogUtil.showSafeConfirmDialog(
                this,
                getString(R.string.thing_scene_goto_set_home_location_2),
                getString(R.string.thing_scene_no_home_location),
                getString(R.string.cancel),
                getString(R.string.thing_scene_home_location_set),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        // Uses request code 1001, so the coordinates returned from the home map
                        // are reverse-geocoded like a map pick.
                        RouterManager.INSTANCE.launchFamilyUpdateMap(MiffyWeatherDetailActivity.this, 1001);
                    }

                    @Override
                    public void onCancel() {

                    }

                });
    }

    /**
     * Converts a stored offset to a slider index centred on 16: steps of 5 inside the range -55 to
     * 55, then one step per 60 beyond it. For example 30 gives 22, 120 gives 29 and -120 gives 3.
     * Integer division truncates toward zero, so 37 maps to 23 and reads back as 35.
     */
    private Integer tempToProgress(Integer tempValue) {
        if (tempValue == null) {
            return null;
        }
        Integer progress;
        if (tempValue > -60 && tempValue < 60) {
            progress = (tempValue / 5) + 0x10;
        } else if (tempValue >= 60) {
            progress = (11 + (tempValue / 60)) + 0x10;
        } else {
            progress = (-11 + (tempValue / 60)) + 0x10;
        }
        return progress;
    }

    /**
     * Inverse of tempToProgress: offsets 1 to 11 from the centre are multiples of 5, and offsets
     * past 11 add 60 per extra step. For example index 27 gives 55 and index 28 gives 60.
     */
    private Integer progressToTemp() {
        int offset = tempIndex - 16;
        int result;
        if (offset == 0) {
            result = offset;
        } else {
            if (offset >= 1 && offset <= 11) {
                result = offset * 5;
            } else if (offset > 11) {
                result = (offset - 11) * 60;
            } else {
                if (offset >= -11) {
                    result = offset * 5;
                } else {
                    result = (offset + 11) * 60;
                }
            }
        }

        return result;
    }

    /**
     * Picks the starting city for a new condition only. Home coordinates are used when they are
     * not both zero. Otherwise, when a map is available, the device location is used if permission
     * is already held, and users who can manage homes are also asked to set one. In any other case
     * the permission prompt runs.
     */
    private void showFamilyLocationSetting() {
        if (conditionIndex > -1) {
            return;
        }
        if (!((RelationUtil.INSTANCE.getHomeLat() == 0 && RelationUtil.INSTANCE.getHomeLon() == 0)
                &&
                (RelationUtil.INSTANCE.getHomeLat() == 0 && RelationUtil.INSTANCE.getHomeLon() == 0))) {
            locateCity(String.valueOf(RelationUtil.INSTANCE.getHomeLon()),
                    String.valueOf(RelationUtil.INSTANCE.getHomeLat()));
            return;
        }

        if ((RelationUtil.INSTANCE.getHomeLat() == 0 && RelationUtil.INSTANCE.getHomeLon() == 0)
                ||
                (RelationUtil.INSTANCE.getHomeLat() == 0 && RelationUtil.INSTANCE.getHomeLon() == 0)) {
            // A map counts as available here when AMap is present, or for foreign accounts when
            // any supported map is.
            if (MapUtil.INSTANCE.getHasAMap() || (MapUtil.INSTANCE.checkIfHasMap() && ConfigUtil.INSTANCE.isForeignAccount())) {
                if (ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    SceneUtils.requestLocation(this::locateCity);
                }
                // Without home management the dialog would lead nowhere, so only the silent
                // location attempt is made.
                if (!FamilyConfigUtil.isSupportHomeManager()) {
                    return;
                }
                showHomeLocationDialog();
                return;
            }
        }
        locatePosition();
    }

    @Nullable
    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public WeatherDetailActivityBinding createBinding(LayoutInflater layoutInflater) {
        return WeatherDetailActivityBinding.inflate(layoutInflater);
    }

    /**
     * onNextClick reads tempIndex and weatherData, so selection changes must reach these fields
     * before Next is tapped.
     */
    public int getTempIndex() {
        return tempIndex;
    }

    public void setTempIndex(int index) {
        this.tempIndex = index;
    }

    public void setWeatherData(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down the value fragment gets the first chance to handle the event with the
        // focused view; if it claims it, false is returned and the views never receive the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && valueFragmentBridge != null) {
            if (valueFragmentBridge.dispatchTouchFromActivity(ev, getCurrentFocus())) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the current city unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 1001 (map picker or home map) returns raw coordinates that still need
        // reverse-geocoding; request 1002 (city list) returns a ready LocationCity that is applied
        // directly.
        if (requestCode == 1001 && data != null) {
            locateCity(String.valueOf(data.getDoubleExtra("lng", 0)),
                    String.valueOf(data.getDoubleExtra("lat", 0)));
        } else if (requestCode == 1002 && data != null) {
            locationCity = (LocationCity) data.getSerializableExtra("extra_location_result");
            binding.cellLocateCity.setInfoText(locationCity.getCity());
        }
    }
}
