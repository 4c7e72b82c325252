/*
 * Lets a user choose the value that a device, device group or light should take as a scene action,
 * then writes those choices into the scene as SceneAction entries. buildDeviceActionData and
 * markChosenActions fill each DeviceActionDetailBean from data point details and the scene's
 * existing actions. A tap goes through dispatchStepOrDialog to a step action sheet or a value
 * dialog. Each confirmed value or step goes into three per-data-point maps, and the list is
 * rebuilt through updateActionDetail and refreshActionList. onNextClick turns the maps into
 * actions and opens the scene detail screen. When actionIndex is above -1, every confirm saves at
 * once and every cancel or dismiss closes the screen.
 */
package com.solvivik.smart.scene.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.scene.business.extensions.ActionExtensionKt;
import com.calverex.smart.scene.business.util.ColorUtil;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.business.util.PercentUtil;
import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.business.util.TimeUtil;
import com.calverex.smart.scene.device.datapointdetail.DeviceActionDetailBean;
import com.calverex.smart.scene.device.datapointdetail.DpCodeType;
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.constant.DeviceDpValueType;
import com.calverex.smart.scene.model.constant.DeviceStepType;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.constant.LightType;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail;
import com.calverex.smart.scene.model.device.DeviceActionData;
import com.calverex.smart.scene.model.device.DpEnumTypeData;
import com.calverex.smart.scene.model.device.DpValueTypeData;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Generic over the view binding and view model so that concrete screens supply their own layout
 * and model; they must implement refreshActionList to redraw deviceActionDetails whenever
 * updateActionDetail replaces it.
 */
public abstract class MiffyBaseDeviceActionDetailActivity<T extends ViewBinding, M extends BaseViewModel>
        extends MiffySceneBaseActivity<T, M> {

    /**
     * Compared with DeviceType.GROUP_DEVICE in onNextClick to pick the group executor and to look
     * up group name and icon.
     */
    DeviceType deviceType;
    /**
     * Passed to createDpTask for new actions; for a group it is parsed with Long.parseLong, so it
     * must then hold a numeric group id.
     */
    String entityId;
    /**
     * Index into scene.getActions() of the action being edited; any value of -1 or less means new
     * actions are appended instead, and the cancel and dismiss handlers leave the screen open.
     */
    int actionIndex;
    /**
     * Receives the built actions in onNextClick and is passed on as an extra to the scene detail
     * screen; its action list is also read by markChosenActions.
     */
    NormalScene scene;
    /**
     * Rows shown by the concrete screen; updateActionDetail swaps in a new list rather than
     * editing this one, so other holders of the old list keep the stale rows.
     */
    List<DeviceActionDetailBean> deviceActionDetails = new ArrayList<>();
    /**
     * Extra properties per data point, keyed by dpId for common functions and by itemIndex minus
     * 65536 for lights; merged into an action's existing extras in onNextClick.
     */
    private final Map<Long, Map<String, Object>> extraPropertyMap = new HashMap<>();
    /**
     * Executor properties per key, in the same key space as extraPropertyMap; a later choice for
     * the same dp replaces the earlier one, and each entry becomes one action in onNextClick.
     */
    private final Map<Long, Map<String, Object>> executorPropertyMap = new HashMap<>();
    /**
     * Display text per dpId, each holding a map from the dpId string to the title and the chosen
     * text; light choices add no entry here.
     */
    private final Map<Long, Map<String, List<String>>> displayMap = new HashMap<>();

    /**
     * Position 0 is the regular value dialog, then step up and step down in the order in which
     * showStepCapacityDialog adds them; without up values, position 1 is step down.
     */
    private void onStepOptionSelected(final DeviceActionDetailBean item,
                                      final List<String> options,
                                      final IThingCommonActionSheet iThingCommonActionSheet,
                                      final int position,
                                      final CharSequence text) {
        if (position == 0) {
            showActionDialog(item);
            return;
        }
        // up stays null when the first data point has no step-high property, which sends positions
        // 1 and 2 to the step-down branch below.
        final List<Integer> up = item.getDeviceActionDataList().get(0).getStepHighDpProperty() == null ? null
                : item.getDeviceActionDataList().get(0).getStepHighDpProperty().getValue();
        // Example: high values [10, 20] and low values [5] give the options regular, turn up, turn
        // down; position 1 opens the up list [10, 20], preselecting the current step if the stored
        // type is high.
        if (position == 1 && up != null && !up.isEmpty()) {
            final DeviceStepType stepType = DeviceStepType.HIGH;
            showStepValueListDialog(
                    options.get(position),
                    item.getDeviceActionDataList().get(0).getStepHighDpProperty().getValue(),
                    constructChecked(item, stepType),
                    stepType,
                    item
            );
            return;
        }
        // Example: no high values but low values [5, 10] give only regular and turn down, so
        // position 1 lands here and opens [5, 10]; this branch reads the low property without a
        // null check.
        if (position == 1 || position == 2) {
            final DeviceStepType stepType = DeviceStepType.LOW;
            showStepValueListDialog(
                    options.get(position),
                    item.getDeviceActionDataList().get(0).getStepLowDpProperty().getValue(),
                    constructChecked(item, stepType),
                    stepType,
                    item
            );
        }
    }

    /**
     * The action sheet's cancel button closes the screen only while editing; when adding, the user
     * stays on the function list.
     */
    private void onActionSheetCancel(final IThingCommonActionSheet iThingCommonActionSheet) {
        if (actionIndex > -1) {
            finish();
        }
    }

    /**
     * Called when the step value dialog is dismissed by any means, including after a confirm, so
     * an edit screen closes once the choice has been saved.
     */
    private void onStepValueDismiss(final DialogInterface dialogInterface) {
        if (actionIndex > -1) {
            finish();
        }
    }

    /**
     * Same rule for the value dialog: while editing, any dismiss finishes the screen, after
     * onConfirm has already called onNextClick.
     */
    private void onBottomTabDismiss(final DialogInterface dialogInterface) {
        if (actionIndex > -1) {
            finish();
        }
    }

    /**
     * Finds which entry of the step list to preselect. Example: high values [10, 25, 50], a stored
     * type equal to the high type and a stored step of 25 return 1; a stored type equal to the low
     * type returns -1 for the high list.
     */
    int constructChecked(final DeviceActionDetailBean bean, final DeviceStepType type) {
        if (type == DeviceStepType.HIGH) {
            // Only the first data point is read, since the step dialog and buildDeviceActionData
            // keep the step and its direction there.
            if (TextUtils.equals(bean.getDeviceActionDataList().get(0).getType(), DeviceStepType.HIGH.getType())) {
                for (int i = 0; i < bean.getDeviceActionDataList().get(0).getStepHighDpProperty().getValue().size(); i++) {
                    if (bean.getDeviceActionDataList().get(0).getStepHighDpProperty().getValue().get(i).intValue() == bean.getDeviceActionDataList().get(0).getStep()) {
                        return i;
                    }
                }
            }
        } else if (type == DeviceStepType.LOW) {
            if (TextUtils.equals(bean.getDeviceActionDataList().get(0).getType(), DeviceStepType.LOW.getType())) {
                for (int i = 0; i < bean.getDeviceActionDataList().get(0).getStepLowDpProperty().getValue().size(); i++) {
                    if (bean.getDeviceActionDataList().get(0).getStepLowDpProperty().getValue().get(i).intValue() == bean.getDeviceActionDataList().get(0).getStep()) {
                        return i;
                    }
                }
            }
        }
        // Returned when the stored direction differs from the requested one or the stored step is
        // not in the list, so nothing matches the saved choice.
        return -1;
    }

    /**
     * Rebuilds the row list with one entry replaced and asks the concrete screen to redraw it.
     */
    void updateActionDetail(final DeviceActionDetailBean afterChoosingValue) {
        List<DeviceActionDetailBean> deviceActionDetail = new ArrayList<>();
        for (int i = 0; i < deviceActionDetails.size(); i++) {
            DeviceActionDetailBean item = deviceActionDetails.get(i);
            // Both the position and the function name must match; if itemIndex is out of range or
            // the names differ, every row is copied unchanged and the list is still refreshed.
            if (i == afterChoosingValue.getItemIndex() && TextUtils.equals(item.getFunctionName(), afterChoosingValue.getFunctionName())) {
                // A new bean is built with index i from the chosen bean's function fields, current
                // value and data list, so the row shows the value that was just set.
                deviceActionDetail.add(new DeviceActionDetailBean(
                        i,
                        afterChoosingValue.getFunctionId(),
                        afterChoosingValue.getFunctionName(),
                        afterChoosingValue.getFunctionType(),
                        afterChoosingValue.getCurrentValue(),
                        afterChoosingValue.getEntityId(),
                        afterChoosingValue.getDeviceActionDataList()
                ));
            } else {
                deviceActionDetail.add(item);
            }
        }
        // The field gets a new list object before refreshActionList runs, so the concrete screen
        // must read the field rather than keep its own reference.
        deviceActionDetails = deviceActionDetail;
        refreshActionList();
    }

    /**
     * Turns a dialog result into executor, extra and display entries and updates the bean's
     * current value. For common functions chooseItem is the raw value or the enum index as
     * something whose toString parses as an int; for lights it is the light dialog's result bean.
     */
    void applyChosenValue(Object chooseItem, final DpDialogBean dpDialogBean) {
        Map<String, Object> propertyMap = new HashMap<>();
        Map<String, Object> propertyAction = new HashMap<>();
        Map<String, List<String>> propertyDisplay = new HashMap<>();
        List<String> actionDisplay = new ArrayList<>();
        ContentViewPagerBean contentViewPagerBean = dpDialogBean.getContentViewPagerBean();
        // The dialog bean must carry its page; a null page throws NullPointerException before
        // anything is recorded.
        Objects.requireNonNull(contentViewPagerBean);
        // The page title comes first in the display list, and the chosen text is appended after it
        // in each branch below.
        actionDisplay.add(contentViewPagerBean.getTitle());
        // Common functions only use the first data point, matching buildDeviceActionData, which
        // adds at most one for them.
        if (dpDialogBean.getDeviceActionDetailBean().getFunctionType()
                == DpCodeType.FUNCTION_TYPE_COMMON.getType()) {
            //功能点属性
            if (dpDialogBean.getDeviceActionDetailBean().getDeviceActionDataList().get(0) != null) {
                DeviceActionData deviceActionData = dpDialogBean.getDeviceActionDetailBean().getDeviceActionDataList().get(0);
                if (deviceActionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE) {
                    //数值类
                    if (deviceActionData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                        // A percent dp stores the raw device value as its key, while the bean
                        // shows the percent text that PercentUtil derives from the raw value with
                        // the dp's min and max.
                        deviceActionData.getDpValueTypeData().setCurrentValueKey(
                                Integer.parseInt(chooseItem.toString())
                        );
                        dpDialogBean.getDeviceActionDetailBean().setCurrentValue(PercentUtil.INSTANCE.getPercent(
                                Integer.parseInt(chooseItem.toString()),
                                deviceActionData.getDpValueTypeData().getMin(),
                                deviceActionData.getDpValueTypeData().getMax()
                        ));
                        // The extra entry nests a dpId-to-text map under the value type's name, so
                        // the percent text travels with the action next to the raw executor value.
                        Map<String, Object> extra = new HashMap<>();
                        extra.put(String.valueOf(deviceActionData.getDpId()),
                                dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                        propertyMap.put(DeviceDpValueType.DP_VALUE_TYPE_PERCENT.getType(), extra);
                        actionDisplay.add(dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                        // The executor gets the raw int, not the percent; a chooseItem that does
                        // not parse as an int throws NumberFormatException.
                        propertyAction.put(String.valueOf(deviceActionData.getDpId()), Integer.parseInt(chooseItem.toString()));
                    } else if (deviceActionData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1) {
                        deviceActionData.getDpValueTypeData().setCurrentValueKey(
                                Integer.parseInt(chooseItem.toString())
                        );
                        // Same flow as the percent branch, but the text comes from PercentUtil's
                        // from-one conversion and the extra is filed under the percent-1 type
                        // name.
                        dpDialogBean.getDeviceActionDetailBean().setCurrentValue(PercentUtil.INSTANCE.getPercentFromOne(
                                Integer.parseInt(chooseItem.toString()),
                                deviceActionData.getDpValueTypeData().getMin(),
                                deviceActionData.getDpValueTypeData().getMax()
                        ));
                        Map<String, Object> extra = new HashMap<>();
                        extra.put(String.valueOf(deviceActionData.getDpId()),
                                dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                        propertyMap.put(DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1.getType(), extra);
                        actionDisplay.add(dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                        propertyAction.put(String.valueOf(deviceActionData.getDpId()), Integer.parseInt(chooseItem.toString()));
                    } else if (deviceActionData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN
                            || deviceActionData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1) {
                        deviceActionData.getDpValueTypeData().setCurrentValueKey(
                                Integer.parseInt(chooseItem.toString())
                        );
                        // Both countdown kinds treat the raw value as seconds and show TimeUtil's
                        // formatted text for it.
                        dpDialogBean.getDeviceActionDetailBean().setCurrentValue(TimeUtil.INSTANCE.secondToShowText(
                                Integer.parseInt(chooseItem.toString())
                        ));
                        Map<String, Object> extra = new HashMap<>();
                        extra.put(String.valueOf(deviceActionData.getDpId()),
                                dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                        // The extra is keyed by the dp's own value type name, because either
                        // countdown kind can reach this branch.
                        propertyMap.put(deviceActionData.getDpValueType().getType(), extra);
                        actionDisplay.add(dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                        propertyAction.put(String.valueOf(deviceActionData.getDpId()), Integer.parseInt(chooseItem.toString()));
                    } else {
                        // Holds the text shown for a plain value: the key followed by its unit for
                        // temperatures, or the scaled number otherwise.
                        StringBuilder values = new StringBuilder();
                        //其他
                        if (TempUtil.INSTANCE.isTempUnit(deviceActionData.getDpValueTypeData().getUnit())) {
                            //温度
                            deviceActionData.getDpValueTypeData().setCurrentValueKey(Integer.parseInt(chooseItem.toString()));
                            // For temperatures the current value is first the bare int; it is
                            // replaced with the text in values further down.
                            dpDialogBean.getDeviceActionDetailBean().setCurrentValue(deviceActionData.getDpValueTypeData().getCurrentValueKey());
                            values.append(deviceActionData.getDpValueTypeData().getCurrentValueKey());
                            values.append(deviceActionData.getDpValueTypeData().getUnit());
                            // originTempUnit and dpScale tell later consumers which unit and scale
                            // the raw executor value is in.
                            propertyMap.put("originTempUnit", TempUtil.INSTANCE.getTempUnitBySign(deviceActionData.getDpValueTypeData().getUnit()));
                            propertyMap.put("dpScale", deviceActionData.getDpValueTypeData().getScale());
                            Map<String, Integer> convertTemp = new HashMap<>();
                            // When the dp has no unit the configured unit sign is used for the
                            // first key; if both signs map to the same unit the map ends up with
                            // one entry.
                            convertTemp.put(TempUtil.INSTANCE.getTempUnitBySign(TextUtils.isEmpty(deviceActionData.getDpValueTypeData().getUnit())? ConfigUtil.INSTANCE.getTempUnitSign():deviceActionData.getDpValueTypeData().getUnit()), 0);
                            convertTemp.put(TempUtil.INSTANCE.getTempUnitBySign(deviceActionData.getDpValueTypeData().getUnit()), 0);

                            propertyMap.put("convertTemp", convertTemp);
                        } else {
                            //正常
                            values.append(deviceActionData.getDpValueTypeData().getScale() > 0
                                    ? String.format("%." + deviceActionData.getDpValueTypeData().getScale() + "f",
                                    (double) Integer.parseInt(chooseItem.toString()) /
                                            Math.pow(10, deviceActionData.getDpValueTypeData().getScale()))
                                    : chooseItem
                            );
                            // values was filled above from the raw choice: with scale 2 and a
                            // choice of 1234 it reads "12.34", with scale 0 it is the choice as it
                            // came in, and the key always keeps the raw int.
                            deviceActionData.getDpValueTypeData().setCurrentValueKey(
                                    Integer.parseInt(chooseItem.toString())
                            );
                            dpDialogBean.getDeviceActionDetailBean().setCurrentValue(
                                    values.toString()
                            );
                        }
                        // The display text is the current value followed by the unit, e.g. "12.34"
                        // with unit "V" gives "12.34V".
                        actionDisplay.add(
                                dpDialogBean.getDeviceActionDetailBean().getCurrentValue()
                                        + deviceActionData.getDpValueTypeData().getUnit());
                        // As in the other branches, the executor gets the raw unscaled int under
                        // the dpId string, so each common choice yields a one-entry executor map.
                        propertyAction.put(String.valueOf(deviceActionData.getDpId()),
                                Integer.parseInt(chooseItem.toString()));
                        // This overwrites the current value set above. actionDisplay has already
                        // captured currentValue plus unit. With scale 1 and a chosen raw value of
                        // 255, values holds "25.5", and the display was built from it too.
                        dpDialogBean.getDeviceActionDetailBean().setCurrentValue(values.toString());
                    }
                } else {
                    //枚举
                    deviceActionData.getDpEnumTypeData().setCurrentIndex(Integer.parseInt(chooseItem.toString()));
                    // chooseItem is an index into the labels, e.g. index 1 of ["Open", "Close"]
                    // shows "Close"; an index outside the list throws IndexOutOfBoundsException.
                    dpDialogBean.getDeviceActionDetailBean().setCurrentValue(deviceActionData.getDpEnumTypeData()
                            .getValue().get(Integer.parseInt(chooseItem.toString())));
                    // A boolean dp sends its value key as stored, while an enum or string dp sends
                    // the key converted to a string.
                    if (deviceActionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_BOOLEAN) {
                        propertyAction.put(String.valueOf(deviceActionData.getDpId()),
                                deviceActionData.getDpEnumTypeData().getValueKey().get(deviceActionData.getDpEnumTypeData()
                                        .getCurrentIndex()));
                    } else {
                        propertyAction.put(String.valueOf(deviceActionData.getDpId()),
                                deviceActionData.getDpEnumTypeData().getValueKey().get(deviceActionData.getDpEnumTypeData()
                                        .getCurrentIndex()).toString());
                    }
                    actionDisplay.add(dpDialogBean.getDeviceActionDetailBean().getCurrentValue().toString());
                }
                // All three maps are keyed by the dpId, so choosing again for the same dp replaces
                // the earlier entries instead of adding a second action.
                propertyDisplay.put(String.valueOf(deviceActionData.getDpId()), actionDisplay);
                extraPropertyMap.put((long) deviceActionData.getDpId(), propertyMap);
                executorPropertyMap.put((long) deviceActionData.getDpId(), propertyAction);
                displayMap.put((long) deviceActionData.getDpId(), propertyDisplay);
            }
        } else if (dpDialogBean.getDeviceActionDetailBean().getFunctionType()
                == DpCodeType.FUNCTION_TYPE_LIGHT.getType()) {
            //灯光功能点属性，取出rgba存入extraProperty里
            dpDialogBean.getDeviceActionDetailBean().setCurrentValue(ColorUtil.INSTANCE.hsvToHexArgb(
                    ((ContentTypeLightBackBean) (chooseItem)).getPointHSV()));
            // The color taken from the point HSV is kept both as the row's shown value and as the
            // rgba extra of the light action.
            propertyMap.put("rgba", ColorUtil.INSTANCE.hsvToHexArgb(((ContentTypeLightBackBean) (chooseItem)).getPointHSV()));
            if (dpDialogBean.getDeviceActionDetailBean().getDeviceActionDataList() != null
                    && dpDialogBean.getDeviceActionDetailBean().getDeviceActionDataList().size() > 0) {
                // Every light data point gets an executor entry: the color, brightness and
                // temperature ones from the chosen result, and any other from its current key.
                for (DeviceActionData actionData : dpDialogBean.getDeviceActionDetailBean().getDeviceActionDataList()) {
                    // The old color format sends an RGB value that ColorUtil builds from the point
                    // HSV and the value HSV, while the new format sends the value HSV as a string.
                    if (actionData.getLightType() == LightType.LIGHT_TYPE_COLOR_OLD) {
                        actionData.getDpValueTypeData().setCurrentValueKey(
                                ColorUtil.INSTANCE.hsvToRGB(
                                        ((ContentTypeLightBackBean) (chooseItem)).getPointHSV(),
                                        ((ContentTypeLightBackBean) (chooseItem)).getValueHSV()));
                        propertyAction.put(String.valueOf(actionData.getDpId()),
                                ColorUtil.INSTANCE.hsvToRGB(
                                        ((ContentTypeLightBackBean) (chooseItem)).getPointHSV(),
                                        ((ContentTypeLightBackBean) (chooseItem)).getValueHSV()));
                        // functionCode is overwritten on each match, so the last color or
                        // brightness data point in the list sets it; temperature and other types
                        // leave it unchanged.
                        propertyMap.put("functionCode", LightType.LIGHT_TYPE_COLOR.getType());
                    } else if (actionData.getLightType() == LightType.LIGHT_TYPE_COLOR_NEW) {
                        actionData.getDpValueTypeData().setCurrentValueKey(
                                ColorUtil.INSTANCE.hsvToString(
                                        ((ContentTypeLightBackBean) (chooseItem)).getValueHSV()));
                        propertyAction.put(String.valueOf(actionData.getDpId()),
                                ColorUtil.INSTANCE.hsvToString(
                                        ((ContentTypeLightBackBean) (chooseItem)).getValueHSV()));
                        propertyMap.put("functionCode", LightType.LIGHT_TYPE_COLOR.getType());
                    } else if (actionData.getLightType() == LightType.LIGHT_TYPE_BRIGHT) {
                        // Brightness and temperature take their numbers straight from the dialog
                        // result, with no range conversion here.
                        actionData.getDpValueTypeData().setCurrentValueKey(
                                ((ContentTypeLightBackBean) (chooseItem)).getBrightness());
                        propertyAction.put(String.valueOf(actionData.getDpId()),
                                ((ContentTypeLightBackBean) (chooseItem)).getBrightness());
                        propertyMap.put("functionCode", LightType.LIGHT_TYPE_WHITE.getType());
                    } else if (actionData.getLightType() == LightType.LIGHT_TYPE_TEMP) {
                        actionData.getDpValueTypeData().setCurrentValueKey(
                                ((ContentTypeLightBackBean) (chooseItem)).getTemp());
                        propertyAction.put(String.valueOf(actionData.getDpId()),
                                ((ContentTypeLightBackBean) (chooseItem)).getTemp());
                    } else {
                        // Data points of other light types resend the key they already had, so the
                        // action still carries a value for each of them.
                        propertyAction.put(String.valueOf(actionData.getDpId()), actionData.getDpValueTypeData().getCurrentValueKey());
                    }
                }
            }
            // Light entries are keyed by the row index minus 65536 instead of a dpId; e.g.
            // itemIndex 3 gives -65533. onNextClick reads both maps with that key.
            extraPropertyMap.put((long) (dpDialogBean.getDeviceActionDetailBean().getItemIndex() - 65536), propertyMap);
            executorPropertyMap.put((long) (dpDialogBean.getDeviceActionDetailBean().getItemIndex() - 65536), propertyAction);
        }
        // The bean has been changed in place above, and its row is then rebuilt from it.
        updateActionDetail(dpDialogBean.getDeviceActionDetailBean());
    }

    /**
     * True only for the step form of an executor map, as built in showStepValueListDialog; a
     * one-entry value map like {"20": 255} has no "step" key and returns false.
     */
    boolean hasStepValue(Map<String, Object> map) {
        if (map.get("step") != null && map.get("dpId") != null) {
            Object type = map.get("type");
            // A map with step and dpId but no type throws NullPointerException here instead of
            // returning false.
            Objects.requireNonNull(type);
            return TextUtils.equals(type.toString(), DeviceStepType.HIGH.getType())
                    || TextUtils.equals(map.get("type").toString(), DeviceStepType.LOW.getType());
        }
        return false;
    }

    /**
     * Marks a row as already used when no action is being edited and the scene holds an action for
     * the same device that sets this function.
     */
    void markChosenActions(final SceneAction sceneAction,
                           final String deviceId,
                           final DeviceActionDetailBean afterEdit,
                           final List<ActionDeviceDataPointDetail> dps) {
        // With a non-null sceneAction nothing is marked; the scan runs only when no action is
        // passed in.
        if (sceneAction == null) {
            if (scene.getActions() != null && scene.getActions().size() > 0) {
                for (SceneAction action : scene.getActions()) {
                    if (!TextUtils.equals(action.getEntityId(), deviceId)) {
                        continue;
                    }
                    // Actions on other entities were skipped above, so only this device's actions
                    // can mark the row.
                    if (DpCodeType.FUNCTION_TYPE_COMMON.getType() == afterEdit.getFunctionType()) {
                        if (action.getExecutorProperty() != null) {
                            // A one-entry executor is the value form, whose single key is the dpId
                            // string; this case needs dps to hold at least one element.
                            if (action.getExecutorProperty().size() == 1) {
                                if (action.getExecutorProperty().containsKey(String.valueOf(dps.get(0).getDpId()))) {
                                    afterEdit.setHasChoose(true);
                                }
                            } else {
                                // A larger executor is the step form, so its "dpId" value is
                                // compared with the dpId written as a string.
                                if (action.getExecutorProperty().get("dpId") != null) {
                                    if (Objects.equals(action.getExecutorProperty().get("dpId"),
                                            String.valueOf(dps.get(0).getDpId()))) {
                                        afterEdit.setHasChoose(true);
                                    }
                                }
                            }
                        }
                    } else if (DpCodeType.FUNCTION_TYPE_LIGHT.getType() == afterEdit.getFunctionType()) {
                        // Any action on the same device marks a light row, whatever its executor
                        // holds.
                        afterEdit.setHasChoose(true);
                    }
                }
            }
        }
    }

    /**
     * Picks between the up/down step sheet and the value dialog for one row; light rows always go
     * to the value dialog.
     */
    void dispatchStepOrDialog(final DeviceActionDetailBean bean) {
        boolean showChooseType = false;
        boolean isStep = false;
        if (bean.getFunctionType() == DpCodeType.FUNCTION_TYPE_LIGHT.getType()) {
            //灯光功能点不弹选择类型弹窗
            showChooseType = true;
        }
        // The bean's data list must hold at least one element, even for lights, because get(0) is
        // called before the type check.
        if (bean.getDeviceActionDataList().get(0).getStepHighDpProperty() != null ||
                bean.getDeviceActionDataList().get(0).getStepLowDpProperty() != null) {
            isStep = true;
        }
        // Only a common function with a step property gets the action sheet; its first option
        // still leads to the value dialog.
        if (!showChooseType && isStep) {
            showStepCapacityDialog(bean);
        } else {
            showActionDialog(bean);
        }
    }

    /**
     * Shows one page in a bottom tab dialog and routes the confirmed result to applyChosenValue.
     */
    void showBottomTabDialog(final DpDialogBean dpDialogBean) {
        List<ContentViewPagerBean> viewPagerBeans = new ArrayList<>();
        viewPagerBeans.add(dpDialogBean.getContentViewPagerBean());
        ShortcutDialogUtil.showBottomTabDialog(
                this,
                viewPagerBeans,
                new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object chooseItem) {
                        // Cancelling closes the screen only while editing; returning true lets the
                        // dialog handle the cancel.
                        if (actionIndex > -1) {
                            finish();
                        }
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object chooseItem) {
                        if (chooseItem != null) {
                            // A result of -1 is ignored and the dialog is still told the confirm
                            // was handled; a null result is ignored the same way.
                            if (Objects.equals(chooseItem, -1)) {
                                return true;
                            } else {
                                // The choice is always recorded in the maps first, so onNextClick
                                // below sees it.
                                applyChosenValue(chooseItem, dpDialogBean);
                                if (actionIndex > -1) {
                                    // While editing, a confirm saves at once and leaves the
                                    // screen; when adding, the user can go on choosing other
                                    // functions.
                                    onNextClick();
                                }
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onChoose(Object chooseItem) {

                    }
                }
        ).setOnDismissListener(dialog -> onBottomTabDismiss(dialog));
    }

    /**
     * Builds the bean's data list from data point details and, when an action is given, preloads
     * its saved values. A common row gets at most one entry, from the first detail, and none if
     * that detail is not editable; a light row gets one entry per detail, so the list must be
     * non-null then.
     */
    void buildDeviceActionData(final List<ActionDeviceDataPointDetail> deviceDataPointDetails,
                               final SceneAction action,
                               final DeviceActionDetailBean deviceActionDetailBean) {
        List<DeviceActionData> deviceActionData = new ArrayList<>();
        if (DpCodeType.FUNCTION_TYPE_COMMON.getType() == deviceActionDetailBean.getFunctionType()) {
            // A null or empty detail list leaves a common row with an empty data list.
            if (deviceDataPointDetails != null && deviceDataPointDetails.size() > 0) {
                ActionDeviceDataPointDetail deviceDataPointDetail = deviceDataPointDetails.get(0);
                // A read-only common dp adds nothing, which leaves the list empty for that row.
                if (deviceDataPointDetail.isEditable()) {
                    DeviceActionData newActionData = new DeviceActionData(
                            deviceDataPointDetail.getId(),
                            deviceDataPointDetail.getDpName(),
                            deviceDataPointDetail.getDpId(),
                            deviceDataPointDetail.isEditable(),
                            deviceDataPointDetail.getStepHighDpProperty(),
                            deviceDataPointDetail.getStepLowDpProperty());
                    // With no action being edited, any default value left on the detail is
                    // cleared, so the value dialogs start from the dp's min or first enum entry.
                    if (action == null) {
                        deviceDataPointDetail.setDefaultValue(null);
                    } else {
                        // Only the one-entry value form whose key is this dpId loads a saved
                        // value; step-form executors are handled further down.
                        if (action.getExecutorProperty() != null
                                && action.getExecutorProperty().size() == 1
                                && action.getExecutorProperty().containsKey(String.valueOf(deviceDataPointDetail.getDpId()))) {
                            deviceDataPointDetail.setDefaultValue(action.getExecutorProperty().get(String.valueOf(deviceDataPointDetail.getDpId())));
                            deviceActionDetailBean.setHasEdit(true);
                        }
                    }
                    // The dp property is checked as text in the order raw, value, boolean, enum,
                    // and the first match wins; text matching none of them becomes a string dp.
                    if (deviceDataPointDetail.getDpProperty().contains(DatapointType.DATAPOINT_TYPE_RAW.getType())) {
                        newActionData.setDatapointType(DatapointType.DATAPOINT_TYPE_RAW);
                    } else if (deviceDataPointDetail.getDpProperty().contains(DatapointType.DATAPOINT_TYPE_VALUE.getType())) {
                        newActionData.setDatapointType(DatapointType.DATAPOINT_TYPE_VALUE);
                    } else if (deviceDataPointDetail.getDpProperty().contains(DatapointType.DATAPOINT_TYPE_BOOLEAN.getType())) {
                        newActionData.setDatapointType(DatapointType.DATAPOINT_TYPE_BOOLEAN);
                    } else if (deviceDataPointDetail.getDpProperty().contains(DatapointType.DATAPOINT_TYPE_ENUM.getType())) {
                        newActionData.setDatapointType(DatapointType.DATAPOINT_TYPE_ENUM);
                    } else {
                        newActionData.setDatapointType(DatapointType.DATAPOINT_TYPE_STRING);
                    }
                    if (deviceDataPointDetail.getDpProperty().contains(DatapointType.DATAPOINT_TYPE_VALUE.getType())) {
                        // The value subtype comes from DeviceUtil by entity and dp id, and decides
                        // between the percent, countdown and plain dialogs.
                        newActionData.setDpValueType(DeviceUtil.INSTANCE.getDeviceDpValueType(deviceActionDetailBean.getEntityId(), deviceDataPointDetail.getDpId()));
                        DpValueTypeData dpValueTypeData = new DpValueTypeData();
                        // An empty dp property keeps a blank DpValueTypeData; otherwise fastjson
                        // fills min, max, scale, step and unit from the JSON text.
                        if (!deviceDataPointDetail.getDpProperty().isEmpty()) {
                            dpValueTypeData = JSON.parseObject(deviceDataPointDetail.getDpProperty(), DpValueTypeData.class);
                        }
                        // A saved value must parse as an int, e.g. "300" gives 300; with no saved
                        // value the key starts at min.
                        dpValueTypeData.setCurrentValueKey(deviceDataPointDetail.getDefaultValue() != null
                                ? Integer.parseInt(deviceDataPointDetail.getDefaultValue().toString()) : dpValueTypeData.getMin());
                        newActionData.setDpValueTypeData(dpValueTypeData);
                    } else {
                        DpEnumTypeData dpEnumTypeData = new DpEnumTypeData();
                        JSONArray dataJson = new JSONArray();
                        // The range is read as an array of pairs whose element 0 is the key sent
                        // to the device and element 1 the label, e.g.
                        // [["open","Open"],["close","Close"]]; with no range JSON the enum stays
                        // empty.
                        if (!TextUtils.isEmpty(deviceDataPointDetail.getValueRangeJson())) {
                            dataJson = (JSONArray) JSON.parse(deviceDataPointDetail.getValueRangeJson());
                        }
                        List<String> datas = new ArrayList<>();
                        List<Object> dataKeys = new ArrayList<>();
                        for (int i = 0; i < dataJson.size(); i++) {
                            JSONArray item = (JSONArray) dataJson.get(i);
                            datas.add(item.get(1).toString());
                            dataKeys.add(item.get(0));
                            // The saved value matches by string form, so a saved "close" selects
                            // index 1 in the example above; with no match the index is left at the
                            // DpEnumTypeData default.
                            if (deviceDataPointDetail.getDefaultValue() != null && TextUtils.equals(deviceDataPointDetail.getDefaultValue().toString(), item.get(0).toString())) {
                                dpEnumTypeData.setCurrentIndex(i);
                            }
                        }
                        dpEnumTypeData.setValue(datas);
                        dpEnumTypeData.setValueKey(dataKeys);
                        newActionData.setDpEnumTypeData(dpEnumTypeData);
                    }
                    //步长控制
                    if (action != null && action.getExecutorProperty() != null &&
                            action.getExecutorProperty().containsKey("dpId") &&
                            Objects.equals(action.getExecutorProperty().get("dpId"), deviceDataPointDetail.getDpId())) {
                        // Reached only when the action's "dpId" value equals this dp's id under
                        // Objects.equals, so a dpId stored with a different boxed type will not
                        // match.
                        if (action.getExecutorProperty().containsKey("step")) {
                            Object step = action.getExecutorProperty().get("step");
                            Objects.requireNonNull(step);
                            newActionData.setStep(Integer.parseInt(step.toString()));
                        }
                        if (action.getExecutorProperty().containsKey("type")) {
                            Object type = action.getExecutorProperty().get("type");
                            Objects.requireNonNull(type);
                            newActionData.setType(type.toString());
                        }
                        // A matching step-form executor also counts as editing, even when no value
                        // was preloaded above.
                        deviceActionDetailBean.setHasEdit(true);
                    }
                    deviceActionData.add(newActionData);
                }
            }
        } else if (DpCodeType.FUNCTION_TYPE_LIGHT.getType() == deviceActionDetailBean.getFunctionType()) {
            // Unlike common rows, every light detail is added, including read-only ones.
            for (ActionDeviceDataPointDetail deviceDataPointDetail : deviceDataPointDetails) {
                DeviceActionData newActionData = new DeviceActionData(deviceDataPointDetail.getId(),
                        deviceDataPointDetail.getDpName(),
                        deviceDataPointDetail.getDpId(),
                        deviceDataPointDetail.isEditable(),
                        deviceDataPointDetail.getStepHighDpProperty(),
                        deviceDataPointDetail.getStepLowDpProperty());
                // The detail's value type string picks the light type; an unknown one becomes
                // LIGHT_TYPE_NULL, which showLightDialog then leaves out of the dialog.
                if (TextUtils.equals(deviceDataPointDetail.getValueType(), LightType.LIGHT_TYPE_COLOR_NEW.getType())) {
                    newActionData.setLightType(LightType.LIGHT_TYPE_COLOR_NEW);
                } else if (TextUtils.equals(deviceDataPointDetail.getValueType(), LightType.LIGHT_TYPE_COLOR_OLD.getType())) {
                    newActionData.setLightType(LightType.LIGHT_TYPE_COLOR_OLD);
                } else if (TextUtils.equals(deviceDataPointDetail.getValueType(), LightType.LIGHT_TYPE_BRIGHT.getType())) {
                    newActionData.setLightType(LightType.LIGHT_TYPE_BRIGHT);
                } else if (TextUtils.equals(deviceDataPointDetail.getValueType(), LightType.LIGHT_TYPE_TEMP.getType())) {
                    newActionData.setLightType(LightType.LIGHT_TYPE_TEMP);
                } else {
                    newActionData.setLightType(LightType.LIGHT_TYPE_NULL);
                }
                // Min and max come from the dp property JSON when present; the light dialog reads
                // them for the brightness and temperature ranges.
                DpValueTypeData dpValueTypeData = new DpValueTypeData();
                if (!TextUtils.isEmpty(deviceDataPointDetail.getDpProperty())) {
                    dpValueTypeData = JSON.parseObject(deviceDataPointDetail.getDpProperty(), DpValueTypeData.class);
                }
                // Editable light dps take saved values from the action; read-only ones keep the
                // detail's default value as their key.
                if (deviceDataPointDetail.isEditable()) {
                    if (action != null && action.getExecutorProperty() != null
                            && action.getExecutorProperty().containsKey(String.valueOf(deviceDataPointDetail.getDpId()))) {
                        // Brightness and temperature keys are stored as ints, color keys as
                        // strings, matching what applyChosenValue writes for them.
                        if (TextUtils.equals(deviceDataPointDetail.getValueType(), LightType.LIGHT_TYPE_BRIGHT.getType())
                                || TextUtils.equals(deviceDataPointDetail.getValueType(), LightType.LIGHT_TYPE_TEMP.getType())) {
                            final Object currentValueKey = action.getExecutorProperty().get(String.valueOf(deviceDataPointDetail.getDpId()));
                            Objects.requireNonNull(currentValueKey);
                            dpValueTypeData.setCurrentValueKey(Integer.parseInt(currentValueKey.toString()));
                        } else {
                            final Object currentValueKey = action.getExecutorProperty().get(String.valueOf(deviceDataPointDetail.getDpId()));
                            Objects.requireNonNull(currentValueKey);
                            dpValueTypeData.setCurrentValueKey(
                                    currentValueKey.toString());
                        }
                        // Only an action carrying an rgba extra marks the row as edited; a saved
                        // light key alone does not.
                        if (action.getExtraProperty() != null
                                && action.getExtraProperty().containsKey("rgba")) {
                            deviceActionDetailBean.setHasEdit(true);
                        }
                    }
                    //步长控制
                    if (action != null && action.getExecutorProperty() != null
                            && action.getExecutorProperty().containsKey("step")) {
                        // Unlike the common branch, step and type are read without checking the
                        // action's dpId, so every editable light dp takes them.
                        Object step = action.getExecutorProperty().get("step");
                        Objects.requireNonNull(step);
                        newActionData.setStep(Integer.parseInt(step.toString()));
                    }
                    if (action != null && action.getExecutorProperty() != null
                            && action.getExecutorProperty().containsKey("type")) {
                        Object type = action.getExecutorProperty().get("type");
                        Objects.requireNonNull(type);
                        newActionData.setType(type.toString());
                    }
                } else {
                    // A read-only light dp takes its default value as the key, which may be null.
                    dpValueTypeData.setCurrentValueKey(
                            deviceDataPointDetail.getDefaultValue());
                }
                newActionData.setDpValueTypeData(dpValueTypeData);
                deviceActionData.add(newActionData);
            }
        }
        // The bean's list is replaced outright, dropping whatever data it held before.
        deviceActionDetailBean.setDeviceActionDataList(deviceActionData);
    }

    /**
     * Builds and shows the value dialog for a common row; the row has at most one data point, so
     * at most one dialog opens.
     */
    void showCommonValueDialog(final DeviceActionDetailBean bean) {
        if (bean.getDeviceActionDataList() != null && bean.getDeviceActionDataList().size() > 0) {
            for (DeviceActionData deviceActionData : bean.getDeviceActionDataList()) {
                // A read-only or raw dp ends the method without showing anything, rather than
                // skipping to the next data point.
                if (!deviceActionData.getEditable()) {
                    //不可编辑
                    return;
                }
                if (deviceActionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_RAW) {
                    //原始值不可编辑
                    return;
                }
                ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
                contentViewPagerBean.setTitle(deviceActionData.getDpName());
                contentViewPagerBean.setShowFooter(true);
                // Value dps get a countdown or seek bar page; boolean, enum and string dps get a
                // single-choice list.
                if (deviceActionData.getDatapointType() == DatapointType.DATAPOINT_TYPE_VALUE) {
                    if (deviceActionData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN) {
                        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_COUNT_DOWN);
                        ContentTypeCountDownBean contentTypeCountDownBean = new ContentTypeCountDownBean();
                        contentViewPagerBean.setContentTypeViewBean(contentTypeCountDownBean);
                        contentTypeCountDownBean.setMaxTime(deviceActionData.getDpValueTypeData().getMax());
                        contentTypeCountDownBean.setMinTime(deviceActionData.getDpValueTypeData().getMin());
                        // The current key must be present here; buildDeviceActionData sets it to
                        // the saved value or to min.
                        contentTypeCountDownBean.setTime(Integer.parseInt(deviceActionData.getDpValueTypeData().getCurrentValueKey().toString()));
                        contentTypeCountDownBean.setNeedStartCounting(false);
                    } else if (deviceActionData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1) {
                        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_COUNT_DOWN_HM);
                        ContentTypeCountDownBean contentTypeCountDownBean = new ContentTypeCountDownBean();
                        contentViewPagerBean.setContentTypeViewBean(contentTypeCountDownBean);
                        contentTypeCountDownBean.setMaxTime(deviceActionData.getDpValueTypeData().getMax());
                        contentTypeCountDownBean.setMinTime(deviceActionData.getDpValueTypeData().getMin());
                        contentTypeCountDownBean.setTime(Integer.parseInt(deviceActionData.getDpValueTypeData().getCurrentValueKey().toString()));
                        contentTypeCountDownBean.setNeedStartCounting(false);
                    } else {
                        // Non-countdown values share the seek bar page, set up with different
                        // fields for temperatures than for other values.
                        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SEEKBAR);
                        ContentTypeSeekBarBean contentTypeSeekBarBean = new ContentTypeSeekBarBean();
                        contentViewPagerBean.setContentTypeViewBean(contentTypeSeekBarBean);
                        // The temperature seek bar shows the unit that TempUtil picks for the
                        // entity rather than the dp's own unit, and sets no scale.
                        if (TempUtil.INSTANCE.isTempUnit(deviceActionData.getDpValueTypeData().getUnit())) {
                            //温度
                            String unit = TempUtil.INSTANCE.getShowTempUnit(bean.getEntityId());
                            int temp;
                            // A missing key starts the temperature bar at 0.
                            if (deviceActionData.getDpValueTypeData().getCurrentValueKey() == null) {
                                temp = 0;
                            } else {
                                temp = Integer.parseInt(deviceActionData.getDpValueTypeData()
                                        .getCurrentValueKey().toString());
                            }
                            contentTypeSeekBarBean.setStep(deviceActionData.getDpValueTypeData().getStep());
                            contentTypeSeekBarBean.setCurrent(temp);
                            contentTypeSeekBarBean.setMax(deviceActionData.getDpValueTypeData().getMax());
                            contentTypeSeekBarBean.setMin(deviceActionData.getDpValueTypeData().getMin());
                            contentTypeSeekBarBean.setType(0);
                            contentTypeSeekBarBean.setUnit(unit);
                        } else {
                            contentTypeSeekBarBean.setStep(deviceActionData.getDpValueTypeData().getStep());
                            contentTypeSeekBarBean.setScale(deviceActionData.getDpValueTypeData().getScale());
                            // Other values pass their scale so the bar can show the scaled number
                            // while the dialog returns the raw value applyChosenValue expects.
                            contentTypeSeekBarBean.setCurrent(Integer.parseInt(deviceActionData.getDpValueTypeData()
                                    .getCurrentValueKey().toString()));
                            contentTypeSeekBarBean.setMax(deviceActionData.getDpValueTypeData().getMax());
                            contentTypeSeekBarBean.setMin(deviceActionData.getDpValueTypeData().getMin());
                            // The bar type differs for the two percent kinds, and only the plain
                            // type gets the dp's unit.
                            if (deviceActionData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                                contentTypeSeekBarBean.setType(2);
                            } else if (deviceActionData.getDpValueType() == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1) {
                                contentTypeSeekBarBean.setType(3);
                            } else {
                                contentTypeSeekBarBean.setType(0);
                                contentTypeSeekBarBean.setUnit(deviceActionData.getDpValueTypeData().getUnit());
                            }
                        }
                    }
                } else {
                    //下拉
                    contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
                    // The items are the enum labels, and the dialog returns the chosen index that
                    // applyChosenValue parses.
                    ContentTypeSingleChooseBean chooseBean = new ContentTypeSingleChooseBean();
                    contentViewPagerBean.setContentTypeViewBean(chooseBean);
                    chooseBean.setItems(deviceActionData.getDpEnumTypeData().getValue().toArray(new String[0]));
                    chooseBean.setChooseItem(deviceActionData.getDpEnumTypeData().getCurrentIndex());
                }
                // The page and row travel together so that applyChosenValue knows which row and
                // data point the result belongs to.
                DpDialogBean dpDialogBean = new DpDialogBean(contentViewPagerBean, bean);
                showBottomTabDialog(dpDialogBean);
            }
        }
    }

    /**
     * Picks a device id to stand in for a group. Example: a group with productId "p1" and members
     * A (p2) and B (p1) gives B's id; members only A gives A's id; no group or no member list
     * gives the group id as text.
     */
    String resolveGroupDevId(final Long groupId) {
        //对于组设备选择操作则使用组内第一个和组一样productId的设备
        GroupBean groupDevice = DeviceUtil.INSTANCE.getGroupDevice(groupId);
        if (groupDevice != null) {
            List<DeviceBean> groupDeviceBeans = DeviceUtil.INSTANCE.getGroupDevices(groupId);
            if (groupDeviceBeans != null) {
                for (DeviceBean deviceBean : groupDeviceBeans) {
                    if (TextUtils.equals(deviceBean.getProductId(), groupDevice.getProductId())) {
                        return deviceBean.getDevId();
                    }
                }
                // With no member of the group's product the first member is used; an empty member
                // list falls through to the group id.
                if (groupDeviceBeans.size() > 0) {
                    return groupDeviceBeans.get(0).getDevId();
                }
                return groupId.toString();
            }
            return groupId.toString();
        } else {
            return groupId.toString();
        }
    }

    /**
     * Builds the light dialog from every editable light dp of the row: the color dp sets the hue
     * fields, brightness sets element 0 and temperature element 1 of the current, max and min
     * arrays.
     */
    void showLightDialog(final DeviceActionDetailBean bean) {
        ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
        contentViewPagerBean.setTitle(bean.getFunctionName());
        contentViewPagerBean.setShowFooter(true);
        float[] hsvColor = new float[3];
        int[] max = new int[2];
        int[] min = new int[2];
        if (bean.getDeviceActionDataList() != null && bean.getDeviceActionDataList().size() > 0) {
            // 亮度范围，也用作老版本彩光的饱和度范围
            int brightMin = 27;
            // The brightness bounds may be replaced by a brightness dp, but only one that comes
            // before the old-format color dp in the list changes that color's range.
            int brightMax = 255;
            for (DeviceActionData deviceActionData : bean.getDeviceActionDataList()) {
                if (deviceActionData.getEditable()) {
                    // Color and temperature dps set the page type outright, while brightness sets
                    // it only if none is set yet, so with brightness and temperature the
                    // temperature page wins in any order.
                    if (deviceActionData.getLightType() == LightType.LIGHT_TYPE_COLOR_NEW) {
                        //新版本
                        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_NEW);
                        // A missing key uses this fixed default string; a color dp listed after
                        // brightness replaces hsvColor, so the brightness written into it earlier
                        // is dropped.
                        hsvColor = ColorUtil.INSTANCE.stringToHSV(deviceActionData.getDpValueTypeData()
                                .getCurrentValueKey() == null ? "000003e803e8" :
                                deviceActionData.getDpValueTypeData().getCurrentValueKey().toString());
                        max[0] = 1000;
                        max[1] = 1000;
                        min[1] = 10;
                    } else if (deviceActionData.getLightType() == LightType.LIGHT_TYPE_COLOR_OLD) {
                        //老版本
                        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_OLD);
                        hsvColor = ColorUtil.INSTANCE.rgbHSVToHSV(deviceActionData.getDpValueTypeData()
                                .getCurrentValueKey() == null ? "ff00000000ffff" :
                                deviceActionData.getDpValueTypeData().getCurrentValueKey().toString());
                        max[0] = 255;
                        max[1] = brightMax;
                        min[1] = brightMin;
                    } else {
                        // Without value data the range stays 0 to 0.
                        int valueMax = 0, valueMin = 0;
                        if (deviceActionData.getDpValueTypeData() != null) {
                            valueMax = deviceActionData.getDpValueTypeData().getMax();
                            valueMin = deviceActionData.getDpValueTypeData().getMin();
                        }
                        // Brightness keeps 255 as the top when the dp max is 0, and takes its
                        // bottom from PercentUtil's from-one conversion of 1 over the dp range.
                        if (deviceActionData.getLightType() == LightType.LIGHT_TYPE_BRIGHT) {
                            //亮度
                            if (contentViewPagerBean.getContentType() == null) {
                                contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B);
                            }
                            if (valueMax != 0) {
                                brightMax = valueMax;
                            }
                            brightMin = PercentUtil.INSTANCE.percentToValueFromOne(1, valueMin, valueMax);
                            // With no saved brightness the slider starts at the top of the range.
                            hsvColor[0] = deviceActionData.getDpValueTypeData().getCurrentValueKey() == null ? brightMax :
                                    Float.parseFloat(deviceActionData.getDpValueTypeData().getCurrentValueKey().toString());
                            max[0] = brightMax;
                            min[0] = brightMin;
                        } else if (deviceActionData.getLightType() == LightType.LIGHT_TYPE_TEMP) {
                            //色温
                            contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_BAT);
                            // With no saved temperature the slider starts at the dp's min, and the
                            // dp's own range is used without change.
                            hsvColor[1] = deviceActionData.getDpValueTypeData().getCurrentValueKey() == null ? valueMin :
                                    Float.parseFloat(deviceActionData.getDpValueTypeData().getCurrentValueKey().toString());
                            max[1] = valueMax;
                            min[1] = valueMin;
                        }
                    }
                }
            }
        }
        // The three arrays are passed to the dialog as they are, so unset elements stay 0.
        ContentTypeLightBean contentTypeLightBean = new ContentTypeLightBean();
        contentTypeLightBean.setColorCurrent(hsvColor);
        contentTypeLightBean.setColorMax(max);
        contentTypeLightBean.setColorMin(min);
        contentViewPagerBean.setContentTypeViewBean(contentTypeLightBean);
        if (contentViewPagerBean.getContentType() == null) {
            //无灯光功能点情况下默认使用亮度类型
            contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B);
        }
        // The result comes back through showBottomTabDialog as a light result for
        // applyChosenValue.
        DpDialogBean dpDialogBean = new DpDialogBean(contentViewPagerBean, bean);
        showBottomTabDialog(dpDialogBean);
    }

    /**
     * Rows of any other function type open nothing.
     */
    void showActionDialog(final DeviceActionDetailBean deviceActionDetailBean) {
        if (deviceActionDetailBean.getFunctionType() == DpCodeType.FUNCTION_TYPE_COMMON.getType()) {
            showCommonValueDialog(deviceActionDetailBean);
        } else if (deviceActionDetailBean.getFunctionType() == DpCodeType.FUNCTION_TYPE_LIGHT.getType()) {
            showLightDialog(deviceActionDetailBean);
        }
    }

    /**
     * Turns each executorPropertyMap entry into an action, stores it in the scene and opens the
     * scene detail screen with it; with no entries it only warns.
     */
    void onNextClick() {
        List<SceneAction> actions = new ArrayList<>();
        if (executorPropertyMap.size() > 0) {
            for (Long key : executorPropertyMap.keySet()) {
                // Step-form entries run as dpStep, entries with a "toggle" value as toggle, and
                // the rest as a dp or group issue.
                boolean isStep = hasStepValue(executorPropertyMap.get(key));
                boolean isToggle = false;
                Map<String, Object> executorProperty = new HashMap<>();
                for (String valueKey : executorPropertyMap.get(key).keySet()) {
                    executorProperty.put(valueKey, executorPropertyMap.get(key).get(valueKey));
                    // Any value whose string form is "toggle", such as an enum key "toggle", makes
                    // the whole action a toggle.
                    if (TextUtils.equals(String.valueOf(executorPropertyMap.get(key).get(valueKey)), "toggle")) {
                        isToggle = true;
                    }
                }
                SceneAction action;
                if (actionIndex > -1) {
                    //可以复用
                    action = scene.getActions().get(actionIndex);
                    // While editing, each entry rewrites the same existing action, so with several
                    // entries the one iterated last in HashMap order decides its contents.
                    action.setExecutorProperty(executorProperty);
                    if (isStep) {
                        action.setActionExecutor("dpStep");
                    } else if (isToggle) {
                        action.setActionExecutor("toggle");
                    } else {
                        // When editing, the group executor is used only for plain value entries;
                        // step and toggle keep their own executor.
                        if (deviceType == DeviceType.GROUP_DEVICE) {
                            //对于组设备选择
                            action.setActionExecutor("deviceGroupDpIssue");
                        } else {
                            //对于设备选择操作则使用dpIssue
                            action.setActionExecutor("dpIssue");
                        }

                    }
                } else {
                    // New actions come from createDpTask with a copy of the entry; a null result
                    // is still added to the list below.
                    action = ActionExtensionKt.createDpTask(entityId, executorProperty);
                    if (action != null) {
                        if (isStep) {
                            action.setActionExecutor("dpStep");
                        } else if (isToggle) {
                            action.setActionExecutor("toggle");
                        } else {
                            action.setActionExecutor("dpIssue");
                        }
                        // For a new group action the group executor replaces step and toggle too,
                        // and the group's name and icon are copied when the group is found.
                        if (deviceType == DeviceType.GROUP_DEVICE) {
                            action.setEntityId(entityId);
                            GroupBean groupInfo = DeviceUtil.INSTANCE.getGroupDevice(Long.parseLong(entityId));
                            if (groupInfo != null) {
                                action.setEntityName(groupInfo.getName());
                                action.setDevIcon(groupInfo.getIconUrl());
                            }
                            action.setActionExecutor("deviceGroupDpIssue");
                        }
                    }
                }
                // Extras are merged only into an action that already has a non-empty extra map:
                // its non-null old values are kept and the new ones override them per key.
                if (extraPropertyMap.containsKey(key) && action != null) {
                    Map<String, Object> extras = new HashMap<>();
                    if (action.getExtraProperty() != null
                            && action.getExtraProperty().size() > 0) {
                        for (String oldKey : action.getExtraProperty().keySet()) {
                            if (action.getExtraProperty().get(oldKey) != null) {
                                extras.put(oldKey, action.getExtraProperty().get(oldKey));
                            }
                        }
                        Map<String, Object> newExtras = extraPropertyMap.get(key);
                        if (newExtras != null && newExtras.size() > 0) {
                            for (String extra : newExtras.keySet()) {
                                extras.put(extra, newExtras.get(extra));
                            }
                        }
                        action.setExtraProperty(extras);
                    }
                }
                // The display entry replaces the action's display wholesale; light entries have
                // none, so their display is left as it was.
                if (displayMap.containsKey(key) && action != null) {
                    action.setActionDisplayNew(displayMap.get(key));
                }
                // One list entry per map entry; in edit mode each entry refers to the same scene
                // action.
                actions.add(action);
            }
        }
        // Nothing chosen yet: the warning is shown and the scene is left unchanged.
        if (actions.isEmpty()) {
            ToastUtil.showWarning(getString(R.string.thing_scene_please_select_function));
            return;
        }
        List<SceneAction> sceneActions = scene.getActions();
        if (sceneActions == null) {
            sceneActions = new ArrayList<>();
        }
        //编辑存在覆盖的情况
        if (actionIndex > -1) {
            // Editing replaces the action at actionIndex with the first built entry, which is the
            // reused action itself.
            sceneActions.set(actionIndex, actions.get(0));
        } else {
            sceneActions.addAll(actions);
        }
        scene.setActions(sceneActions);
        // The updated scene goes to the detail screen as an extra, and this screen finishes so
        // that back does not return here.
        startActivity(new Intent(this, MiffySceneDetailActivity.class)
                .putExtra("extra_scene_detail_data", scene));
        finish();
    }

    /**
     * Offers the regular value dialog plus turn up and turn down; each step option is listed only
     * when its value list is non-empty, which onStepOptionSelected relies on to map positions.
     */
    void showStepCapacityDialog(final DeviceActionDetailBean deviceActionDetailBean) {
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.thing_scene_regular)
                + deviceActionDetailBean.getFunctionName());
        // A row with no first data point gets only the regular option.
        if (deviceActionDetailBean.getDeviceActionDataList().get(0) != null) {
            final DeviceActionData deviceActionData = deviceActionDetailBean.getDeviceActionDataList().get(0);
            if (deviceActionData.getStepHighDpProperty() != null
                    && deviceActionData.getStepHighDpProperty().getValue() != null
                    && deviceActionData.getStepHighDpProperty().getValue().size() > 0) {
                options.add(getString(R.string.thing_scene_turn_up)
                        + deviceActionDetailBean.getFunctionName());
            }
            if (deviceActionData.getStepLowDpProperty() != null
                    && deviceActionData.getStepLowDpProperty().getValue() != null
                    && deviceActionData.getStepLowDpProperty().getValue().size() > 0) {
                options.add(getString(R.string.thing_scene_turn_down)
                        + deviceActionDetailBean.getFunctionName());
            }
        }
        // The option and cancel callbacks capture the row and the option list, so positions are
        // resolved against the list shown here.
        new ThingCommonActionSheet.Builder(this)
                .setOptions(options, (iThingCommonActionSheet, position, text) ->
                        onStepOptionSelected(deviceActionDetailBean, options, iThingCommonActionSheet, position, text))
                .setCancelButton(getString(R.string.thing_cancel),
                        iThingCommonActionSheet -> onActionSheetCancel(iThingCommonActionSheet))
                .show();
    }

    /**
     * Shows the step sizes of one direction as a single-choice list, preselecting index checked,
     * and on save stores the step form of the executor for the row's first data point.
     */
    void showStepValueListDialog(final String title,
                                 final List<Integer> list,
                                 final int checked,
                                 final DeviceStepType type,
                                 final DeviceActionDetailBean bean) {
        List<String> listString = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (Integer step : list) {
                // Each step is shown with a percent sign, e.g. [10, 20] becomes "10%" and "20%";
                // the dialog returns the index.
                listString.add(step + "%");
            }
        }
        // The strings are passed as the confirm and cancel labels; a save closes the dialog and
        // then runs onStepValueDismiss.
        FamilyDialogUtils.showSingleChooseDialog(
                this,
                "",
                title,
                listString.toArray(new String[0]),
                checked,
                getString(R.string.save),
                getString(R.string.thing_cancel),
                true,
                true,
                new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object chooseItem) {
                        if (actionIndex > -1) {
                            finish();
                        }
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object chooseItem) {
                        if (chooseItem != null) {
                            // The returned index picks the step from the same list, e.g. index "1"
                            // of [10, 20] gives 20.
                            bean.getDeviceActionDataList().get(0).setStep(list.get(Integer.parseInt(chooseItem.toString())));
                            if (type == DeviceStepType.LOW) {
                                bean.getDeviceActionDataList().get(0).setType(DeviceStepType.LOW.getType());
                                bean.setCurrentValue(getString(R.string.thing_scene_turn_down)
                                        + listString.get(Integer.parseInt(chooseItem.toString())));
                            } else if (type == DeviceStepType.HIGH) {
                                bean.getDeviceActionDataList().get(0).setType(DeviceStepType.HIGH.getType());
                                bean.setCurrentValue(getString(R.string.thing_scene_turn_up)
                                        + listString.get(Integer.parseInt(chooseItem.toString())));
                            }
                            // The step form of the executor property: dpId, min, max, step and
                            // type, keyed by dpId like a chosen value of the same function.
                            DeviceActionData stepData = bean.getDeviceActionDataList().get(0);
                            Map<String, Object> stepProperty = new HashMap<>();
                            stepProperty.put("dpId", stepData.getDpId());
                            stepProperty.put("min", stepData.getDpValueTypeData().getMin());
                            stepProperty.put("max", stepData.getDpValueTypeData().getMax());
                            stepProperty.put("step", stepData.getStep());
                            stepProperty.put("type", stepData.getType());
                            // Keyed by dpId, this replaces any value chosen earlier for the same
                            // dp, so the dp turns into one step action.
                            executorPropertyMap.put((long) stepData.getDpId(), stepProperty);
                            Map<String, List<String>> stepDisplay = new HashMap<>();
                            List<String> stepText = new ArrayList<>();
                            stepText.add(bean.getFunctionName());
                            stepText.add(String.valueOf(bean.getCurrentValue()));
                            stepDisplay.put(String.valueOf(stepData.getDpId()), stepText);
                            // The display pairs the function name with the text shown on the row,
                            // such as the turn-down label followed by "20%".
                            displayMap.put((long) stepData.getDpId(), stepDisplay);
                            updateActionDetail(bean);
                            // While editing, the step is saved at once; the later dismiss then
                            // finishes the screen.
                            if (actionIndex > -1) {
                                onNextClick();
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onChoose(Object chooseItem) {

                    }
                }
        ).setOnDismissListener(dialog -> onStepValueDismiss(dialog));
    }

    /**
     * Called after deviceActionDetails is replaced; implementations redraw the rows from that
     * field.
     */
    abstract void refreshActionList();
}
