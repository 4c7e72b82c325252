/*
 * Shows and saves the settings for one device-datapoint condition of a scene. `init` reads the
 * device index, device id, scene and a JSON description of the datapoint from the launching intent
 * and builds `conditionData` from them. When an existing condition is edited, it then pre-selects
 * the value or option from that condition's first expression. It hosts a temperature, value or
 * option fragment chosen by datapoint type, and all of them work on the same `conditionData`.
 * `saveCondition` turns that data into a `SceneCondition`, appends it to the scene or replaces the
 * edited one, reopens `MiffySceneDetailActivity` with the updated scene and finishes.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.business.util.PercentUtil;
import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.business.util.TimeUtil;
import com.calverex.smart.scene.device.databinding.DeviceConditionDetailActivityBinding;
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragmentBridge;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.device.DeviceConditionData;
import com.calverex.smart.scene.model.device.OtherTypeData;
import com.calverex.smart.scene.model.device.SchemaExt;
import com.calverex.smart.scene.model.device.ValueTypeData;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.fragment.MiffyDeviceOtherTypeFragment;
import com.solvivik.smart.scene.fragment.MiffyDeviceTempTypeFragment;
import com.solvivik.smart.scene.fragment.MiffyDeviceValueTypeFragment;
import com.solvivik.smart.scene.utils.SceneUtils;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：设备详情
 */
@SuppressLint("NonConstantResourceId")
public class MiffyDeviceConditionDetailActivity extends MiffySceneBaseActivity
        <DeviceConditionDetailActivityBinding, SceneViewModel> {

    /**
     * Built in `init` and replaced wholesale, never mutated field by field, except `setEntityType`
     * in `saveCondition`; it stays null when the intent JSON is missing or fails to parse, and
     * `init` then finishes the activity.
     */
    private DeviceConditionData conditionData;
    private NormalScene scene;
    /**
     * -1 means a new condition that `saveCondition` appends; any other value is the position in
     * the scene's condition list that is read to pre-select values and then overwritten on save.
     */
    private int deviceIndex = -1;
    private String deviceId;

    /**
     * Non-null only while the non-temperature value fragment is shown, so only that fragment gets
     * first look at touch-down events in `dispatchTouchEvent`.
     */
    private DeviceValueTypeFragmentBridge valueFragmentBridge;

    /**
     * Builds the readable summary of the chosen value and hands it to `saveCondition` as the
     * display text; nothing happens when the condition has no value data.
     */
    private void onConfirmClick(View view) {
        ValueTypeData data = conditionData.getValueTypeData();

        if (null != data) {
            String selectedOperator = SceneUtils.getSelectedOperator(data.getOperators());
            SchemaExt schemaExt = DeviceUtil.INSTANCE.getSchemaMap(conditionData.getDeviceId()).get(conditionData.getDatapointId());
            int value = data.getValue();
            String result;
            // The schema's input type decides the format, and its checks run in order: countdown
            // types become time text from seconds, and the two percent types use their own
            // `PercentUtil` conversions over min..max.
            if ((schemaExt != null && "countdown".equals(schemaExt.getInputType())) || (schemaExt != null && "countdown1".equals(schemaExt.getInputType()))) {
                result = "" + TimeUtil.INSTANCE.secondToShowText(value);
            } else if (schemaExt != null && "percent".equals(schemaExt.getInputType())) {
                result = PercentUtil.INSTANCE.getPercent(data.getValue(), data.getMin(), data.getMax());
            } else if (schemaExt != null && "percent1".equals(schemaExt.getInputType())) {
                result = PercentUtil.INSTANCE.getPercentFromOne(data.getValue(), data.getMin(), data.getMax());
            } else if (TempUtil.INSTANCE.isTempUnit(data.getUnit())) {
                result = value + data.getUnit();
            } else {
                // Scale is the count of decimal places: scale 0 gives 10^0 = 1, so the integer is
                // shown as is, e.g. "50" + unit.
                float scaleNum = (float) Math.pow(10, data.getScale());
                if (scaleNum == 1.0d) {
                    result = value + data.getUnit();
                } else {
                    float resultValue = value / scaleNum;
                    // Example: value 235 with scale 1 gives 235 / 10.0 = 23.5, formatted with
                    // "%.1f" to "23.5" followed by the unit.
                    result = (String.format("%." + data.getScale() + "f", resultValue) + data.getUnit());
                }
            }
            // Prefixes the datapoint name and the localized label of the selected operator, looked
            // up in `ConditionExtensionKt`'s value-status map.
            result = conditionData.getDatapointName() + " : " + getString(ConditionExtensionKt.getValueStatusMap().get(selectedOperator)) + result;
            saveCondition(result);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * On touch-down the value fragment's bridge gets the event together with the focused view
     * first; if it reports handling it, the method returns false without calling super, so no view
     * in the window receives that event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (valueFragmentBridge != null && valueFragmentBridge.dispatchTouchFromActivity(ev, getCurrentFocus())) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Page initialization.
     */
    @Override
    public void init() {
        // Intent extras: device index (default -1, meaning a new condition), device id, the
        // serialized scene and the datapoint description as a JSON string.
        deviceIndex = getIntent().getIntExtra("extra_device_index", -1);
        deviceId = getIntent().getStringExtra("extra_device_id");
        scene = (NormalScene) getIntent().getSerializableExtra("extra_scene_detail_data");
        String selectDataJson = getIntent().getStringExtra("extra_device_json");

        try {
            if (!TextUtils.isEmpty(selectDataJson)) {
                JSONObject jsonObject = new JSONObject(selectDataJson);
                // The datapoint type is read from the nested object property.property; a missing
                // key throws and is caught below, leaving `conditionData` null.
                JSONObject property = jsonObject.getJSONObject("property").getJSONObject("property");
                JSONArray jsonArrayCustom = jsonObject.optJSONArray("valueRangeJson");
                List<OtherTypeData> customList = new ArrayList<>();
                // `valueRangeJson` is an array of [key, label] pairs, and each pair becomes one
                // unchecked option.
                if (jsonArrayCustom != null && jsonArrayCustom.length() > 0) {
                    for (int i = 0; i < jsonArrayCustom.length(); i++) {
                        String op = jsonArrayCustom.optJSONArray(i).optString(0);
                        String name = jsonArrayCustom.optJSONArray(i).optString(1);
                        customList.add(new OtherTypeData(op, name, false, null, null));
                    }
                } else {
                    // Without a value range there is a single option keyed by the property id and
                    // labelled with the entity name, and it is checked so `saveCondition` can find
                    // a selected option.
                    String id = jsonObject.getJSONObject("property").optString("id");
                    String name = jsonObject.optString("entityName", "");
                    customList.add(new OtherTypeData(id, name, true, null, null));
                }

                // `requireNonNull` on an unknown type and `parseInt` on a missing `entitySubId`
                // (default "") both throw here, so such input ends in the catch with no condition
                // data.
                conditionData = new DeviceConditionData(
                        deviceId,
                        Objects.requireNonNull(DatapointType.getByValue(property.optString("type", ""))),
                        Integer.parseInt(jsonObject.optString("entitySubId", "")),
                        jsonObject.optString("entityName", ""),
                        jsonObject.optString("newIcon", ""),
                        SceneUtils.parseValueTypeData(selectDataJson),
                        customList,
                        jsonObject.optInt("entityType", -1),
                        null,
                        null);
            }

        } catch (Exception e) {
            // Parse failures are only logged; the null check further down then closes the
            // activity.
            e.printStackTrace();
        }

        // Editing an existing condition: its first expression is read to restore the earlier
        // selection, normally in the form [left, operator, value].
        if (deviceIndex > -1 && conditionData != null) {
            SceneCondition condition = scene.getConditions().get(deviceIndex);
            // Temperature values need exactly three expression parts and are re-parsed with the
            // unit the device shows, so the stored value appears in that unit.
            if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE && TempUtil.INSTANCE.isTempUnit(conditionData.getValueTypeData().getUnit())) {
                String showTempUnit = TempUtil.INSTANCE.getShowTempUnit(deviceId);
                List<Object> expressionF = condition.getExpr().get(0);
                if (null != expressionF && expressionF.size() == 3) {
                    ValueTypeData valueTypeData = SceneUtils.parseValueTypeWithSelection(selectDataJson, Integer.parseInt(expressionF.get(2).toString()),
                            expressionF.get(1).toString(), showTempUnit);
                    conditionData = new DeviceConditionData(
                            conditionData.getDeviceId(),
                            conditionData.getDatapointType(),
                            conditionData.getDatapointId(),
                            conditionData.getDatapointName(),
                            conditionData.getDeviceIcon(),
                            valueTypeData,
                            conditionData.getOtherTypeData(),
                            conditionData.getEntityType(),
                            conditionData.getExtraInfo(),
                            conditionData.getMcGroups());
                }
            } else {
                List<Object> expressionF = condition.getExpr().get(0);
                // With more than two parts, part 1 is the operator and part 2 the value; value
                // datapoints re-parse range data with that selection, and the other types mark the
                // option whose key equals part 2.
                if (null != expressionF && expressionF.size() > 2) {
                    if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE) {
                        ValueTypeData valueTypeData = SceneUtils.parseValueTypeWithSelection(selectDataJson, Integer.parseInt(expressionF.get(2).toString()),
                                expressionF.get(1).toString(), null);
                        conditionData = new DeviceConditionData(
                                conditionData.getDeviceId(),
                                conditionData.getDatapointType(),
                                conditionData.getDatapointId(),
                                conditionData.getDatapointName(),
                                conditionData.getDeviceIcon(),
                                valueTypeData,
                                conditionData.getOtherTypeData(),
                                conditionData.getEntityType(),
                                conditionData.getExtraInfo(),
                                conditionData.getMcGroups());
                    } else {
                        List<OtherTypeData> otherTypeData = new ArrayList<>();
                        for (OtherTypeData data : conditionData.getOtherTypeData()) {
                            // Options are rebuilt rather than changed in place, with only the
                            // checked flag recomputed.
                            OtherTypeData option = new OtherTypeData(
                                    data.getDatapointKey(),
                                    data.getDatapointOption(),
                                    data.getDatapointKey().equals(expressionF.get(2).toString()),
                                    data.getVirtualItem(),
                                    data.getDurationTime());
                            otherTypeData.add(option);
                        }
                        conditionData = new DeviceConditionData(
                                conditionData.getDeviceId(),
                                conditionData.getDatapointType(),
                                conditionData.getDatapointId(),
                                conditionData.getDatapointName(),
                                conditionData.getDeviceIcon(),
                                conditionData.getValueTypeData(),
                                otherTypeData,
                                conditionData.getEntityType(),
                                conditionData.getExtraInfo(),
                                conditionData.getMcGroups());
                    }
                } else if ((conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_RAW || conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_STRING) &&
                        expressionF != null && !expressionF.isEmpty()) {
                    List<OtherTypeData> otherTypeData = new ArrayList<>();
                    for (OtherTypeData data : conditionData.getOtherTypeData()) {
                        OtherTypeData option = new OtherTypeData(
                                data.getDatapointKey(),
                                data.getDatapointOption(),
                                data.getDatapointKey().equals(expressionF.get(0).toString().split("\\$dp")[1]),
                                data.getVirtualItem(),
                                data.getDurationTime());
                        otherTypeData.add(option);
                    }
                    conditionData = new DeviceConditionData(
                            conditionData.getDeviceId(),
                            conditionData.getDatapointType(),
                            conditionData.getDatapointId(),
                            conditionData.getDatapointName(),
                            conditionData.getDeviceIcon(),
                            conditionData.getValueTypeData(),
                            otherTypeData,
                            conditionData.getEntityType(),
                            conditionData.getExtraInfo(),
                            conditionData.getMcGroups());
                }
            }
        }

        // Ends here when the JSON was absent or invalid, so no fragment is shown for missing data.
        if (null == conditionData) {
            finish();
            return;
        }

        String toolbarTitle = conditionData.getDatapointName();
        // The title comes from the datapoint name, which is why `getToolBarTitle` returns null;
        // the "next" action triggers `onConfirmClick`.
        binding.toolbar.setTitle(toolbarTitle)
                .addBackAction(this::onBackClick)
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, this::onConfirmClick));
        Fragment fragment;
        // Temperature values get their own fragment, other numeric values get the value fragment,
        // which also acts as the touch bridge, and every other type gets the option list.
        if (DatapointType.DATAPOINT_TYPE_VALUE == conditionData.getDatapointType()) {
            if (TempUtil.INSTANCE.isTempUnit(conditionData.getValueTypeData().getUnit())) {
                fragment = new MiffyDeviceTempTypeFragment(conditionData);
                valueFragmentBridge = null;
            } else {
                Fragment valueFragment = new MiffyDeviceValueTypeFragment(conditionData);
                fragment = valueFragment;
                valueFragmentBridge = (DeviceValueTypeFragmentBridge) valueFragment;
            }
        } else {
            // Non-value types drop the right-hand actions added above, so `onConfirmClick` is
            // reachable only for value datapoints.
            binding.toolbar.removeAllRightActions();
            fragment = new MiffyDeviceOtherTypeFragment(conditionData);
            valueFragmentBridge = null;
        }
        // The chosen fragment is added into the fcv_datapoint_detail container of the inflated
        // layout.
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fcv_datapoint_detail, fragment)
                .commit();

    }

    @Override
    public String getToolBarTitle() {
        // Null here because `init` sets the title itself from the datapoint name.
        return null;
    }

    @Override
    public DeviceConditionDetailActivityBinding createBinding(LayoutInflater inflater) {
        // Supplies the view binding that the base activity uses as this page's layout.
        return DeviceConditionDetailActivityBinding.inflate(inflater);
    }

    /**
     * 保存设置
     */
    public void saveCondition(String datapointTitle) {
        // Builds the scene condition from `conditionData` and the given display text, stores it in
        // the scene, then leaves for the scene detail page.
        if (null == conditionData) {
            return;
        }

        DeviceBean deviceBean = DeviceUtil.INSTANCE.getDevice(conditionData.getDeviceId());
        OtherTypeData cur = null;
        // The first checked option is the selection; its key supplies the compared value for
        // option types, the delay for entity type 7, and the virtual-item flag that selects the
        // duration form.
        for (OtherTypeData data : conditionData.getOtherTypeData()) {
            if (data.getChecked()) {
                cur = data;
                break;
            }
        }

        Object subValue;
        // Boolean datapoints compare against a real boolean, so a key "true" becomes
        // `Boolean.TRUE`; all other types compare against the key string.
        if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_BOOLEAN) {
            subValue = Boolean.parseBoolean(cur.getDatapointKey());
        } else {
            subValue = cur.getDatapointKey();
        }

        // When no operator is selected, the value expression below falls back to "==".
        String op = SceneUtils.getSelectedOperator(conditionData.getValueTypeData().getOperators());
        ConditionExtraInfo conditionExtraInfo = new ConditionExtraInfo();
        // For temperatures the extra info records the display unit, taken from the value's unit
        // or, if that is empty, from `ConfigUtil`'s unit sign, along with the original unit and
        // the scale.
        if (TempUtil.INSTANCE.isTempUnit(conditionData.getValueTypeData().getUnit())) {
            conditionExtraInfo.setTempUnit(TempUtil.INSTANCE.getTempUnitBySign(TextUtils.isEmpty(conditionData.getValueTypeData().getUnit()) ? ConfigUtil.INSTANCE.getTempUnitSign() : conditionData.getValueTypeData().getUnit()));
            conditionExtraInfo.setOriginTempUnit(TempUtil.INSTANCE.getTempUnitBySign(TextUtils.isEmpty(conditionData.getValueTypeData().getUnit()) ? "" : conditionData.getValueTypeData().getUnit()));
            conditionExtraInfo.setDpScale(conditionData.getValueTypeData().getScale());
        }

        int expressionValue;
        if (TempUtil.INSTANCE.isTempUnit(conditionData.getValueTypeData().getUnit())) {
            // The map records the value under its unit, keyed the same way as the display unit
            // above.
            expressionValue = conditionData.getValueTypeData().getValue();
            Map<String, Integer> convertTemp = new HashMap<>();
            convertTemp.put(TempUtil.INSTANCE.getTempUnitBySign(TextUtils.isEmpty(conditionData.getValueTypeData().getUnit()) ? ConfigUtil.INSTANCE.getTempUnitSign() : conditionData.getValueTypeData().getUnit()), conditionData.getValueTypeData().getValue());
            conditionExtraInfo.setConvertTemp(convertTemp);
        } else {
            expressionValue = conditionData.getValueTypeData().getValue();
        }

        List<Object> expressionFA = new ArrayList<>();
        // Value datapoints use a `ValueRule` on "dp<id>", e.g. dp3 with ">" and 25 gives a rule
        // comparing datapoint 3 with 25.
        if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE) {
            expressionFA.add(ValueRule.newInstance(
                    "dp" + conditionData.getDatapointId(),
                    TextUtils.isEmpty(op) ? "==" : op,
                    expressionValue)
                    .getExpr());
        } else if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_RAW
                || conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_STRING) {
            // Raw and string conditions contain only the datapoint reference, with no operator or
            // value.
            List<Object> object = new ArrayList<>();
            object.add("$dp" + conditionData.getDatapointId());
            expressionFA.add(object);
        } else if (conditionData.getExtraInfo() != null && "duration".equals(conditionData.getExtraInfo().getCalType()) && cur.getVirtualItem() != null && cur.getVirtualItem()) {
            // Duration form: the equality check [$dp<id>, ==, value] is wrapped as [check,
            // "condCalculate", "$calObj"], and that wrapper is the stored expression.
            List<Object> comparison = new ArrayList<>();
            comparison.add("$dp" + conditionData.getDatapointId());
            comparison.add("==");
            comparison.add(subValue);

            List<Object> durationCondition = new ArrayList<>();
            durationCondition.add(comparison);
            durationCondition.add("condCalculate");
            durationCondition.add("$calObj");
            List<Object> objectList = new ArrayList<>();

            objectList.add(durationCondition);
            objectList.add("==");
            objectList.add(true);
            expressionFA.add(durationCondition);
        } else {
            // Default form for the remaining types: [$dp<id>, "==", selected value].
            List<Object> object = new ArrayList<>();
            object.add("$dp" + conditionData.getDatapointId());
            object.add("==");
            object.add(subValue);
            expressionFA.add(object);
        }

        // Duration conditions switch the entity type to 13 and copy the time window from the
        // existing extra info, with the maximum seconds set to 0.
        if (conditionData.getExtraInfo() != null && "duration".equals(conditionData.getExtraInfo().getCalType()) && cur.getVirtualItem() != null && cur.getVirtualItem()) {
            conditionData.setEntityType(13);
            conditionExtraInfo.setCalType("duration");
            conditionExtraInfo.setMaxSeconds(0L);
            conditionExtraInfo.setTimeWindow(conditionData.getExtraInfo().getTimeWindow());
        }

        // Entity type 7 stores the selected option's key as the delay time.
        if (conditionData.getEntityType() != null && conditionData.getEntityType() == 7) {
            conditionExtraInfo.setDelayTime(cur.getDatapointKey());
        }

        // Percent values also store the converted percentage, keyed by the datapoint id as text;
        // "percent" and "percent1" fill separate maps.
        if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE && conditionData.getValueTypeData() != null) {
            SchemaExt schemaExt = DeviceUtil.INSTANCE.getSchemaMap(conditionData.getDeviceId()).get(conditionData.getDatapointId());
            if (schemaExt != null && "percent".equals(schemaExt.getInputType())) {
                Map<String, String> per = new HashMap<>();
                per.put(conditionData.getDatapointId() + "", PercentUtil.INSTANCE.getPercent(conditionData.getValueTypeData().getValue(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax()));

                conditionExtraInfo.setPercent(per);
            } else if (schemaExt != null && "percent1".equals(schemaExt.getInputType())) {
                Map<String, String> per = new HashMap<>();
                per.put(conditionData.getDatapointId() + "", PercentUtil.INSTANCE.getPercentFromOne(conditionData.getValueTypeData().getValue(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getMax()));

                conditionExtraInfo.setPercent1(per);
            }
        }


        // Value titles made only of digits are cleared, while the other types replace the passed
        // title with one built from the name, the duration or the selected option's label.
        if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE) {
            if (TextUtils.isDigitsOnly(datapointTitle)) {
                datapointTitle = "";
            }
        } else if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_RAW
                || conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_STRING) {
            datapointTitle = conditionData.getDatapointName();
        } else if (conditionData.getExtraInfo() != null && "duration".equals(conditionData.getExtraInfo().getCalType()) && cur.getVirtualItem() != null && cur.getVirtualItem()) {
            // E.g. name, a quote mark, the localized duration label and the time window rendered
            // from seconds.
            datapointTitle = conditionData.getDatapointName() + "\"" + getString(R.string.thing_scene_dp_duration) + ": " + TimeUtil.INSTANCE.secondToShowText(((int) conditionData.getExtraInfo().getTimeWindow()));
        } else {
            datapointTitle = conditionData.getDatapointName() + ":" + cur.getDatapointOption();
        }

        SceneCondition sceneCondition = new SceneCondition();
        // A missing entity type defaults to 1, and the device id, name and icon come from the
        // cached `DeviceBean`.
        sceneCondition.setEntityType(conditionData.getEntityType() == null ? 1 : conditionData.getEntityType());
        sceneCondition.setEntityId(deviceBean.getDevId());
        sceneCondition.setEntityName(deviceBean.getName());
        sceneCondition.setEntitySubIds(String.valueOf(conditionData.getDatapointId()));
        sceneCondition.setExpr(expressionFA);
        sceneCondition.setIconUrl(deviceBean.getIconUrl());
        sceneCondition.setExtraInfo(conditionExtraInfo);
        sceneCondition.setExprDisplay(datapointTitle);
        // Raw and string conditions are marked with condition type 2.
        if (conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_RAW
                || conditionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_STRING) {
            sceneCondition.setCondType(2);
        }

        List<SceneCondition> sceneConditions = scene.getConditions();

        // A scene without conditions gets a new list, so the first condition can be appended.
        if (sceneConditions == null) {
            sceneConditions = new ArrayList<>();
        }
        // A new condition is appended, while an edited one replaces the entry at its original
        // index.
        if (deviceIndex == -1) {
            sceneConditions.add(sceneCondition);
        } else {
            sceneConditions.set(deviceIndex, sceneCondition);
        }
        scene.setConditions(sceneConditions);

        // The updated scene is passed back under the same extra key that `init` reads, and this
        // page is closed.
        startActivity(new Intent(this, MiffySceneDetailActivity.class).putExtra("extra_scene_detail_data", scene));
        finish();
    }


    /**
     * Sets the condition data.
     */
    public void setConditionData(DeviceConditionData data) {
        // Replaces the data that `saveCondition` reads, including the extra info that enables the
        // duration form.
        this.conditionData = data;
    }
}
