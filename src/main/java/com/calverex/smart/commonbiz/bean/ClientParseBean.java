/*
 * Builds the parse beans a device card uses from a product description and the device's current
 * data-point values: one switch bean, a list of display beans and a list of operable beans. update
 * does all the work and is also called by the constructor. It reads the product's shortcut and
 * schema info, loads standard function schemas from the injected device cache, indexes schema
 * extensions by id, then builds the switch bean and both lists. getDpParseBeanList picks a
 * concrete bean type for each data point from its schema type, and names the bean from cached
 * names, display messages or a generated key. Switch queries delegate to the switch bean, and
 * SWITCH_NONE or -1 is returned when there is none.
 */
package com.calverex.smart.commonbiz.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.dp.parser.bean.SchemaExt;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;
import com.calverex.smart.sdk.bean.ShortCutBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备解析类，使用ProductBean.SchemaInfo 中的schemaInfo和ShortCutBean中的QuickOpDps展示需要主定义UI的DP
 * 和当前tab界面设备需要控制和展示的DP
 */
public class ClientParseBean implements IClientParseBean<DpParseBean, DpParseBean> {

    private static final String TAG = "ClientParseBean";

    /**
     * 需要展示的DP
     */
    private List<DpParseBean> dpDisplayBeanList;
    /**
     * 需要控制的DP
     */
    private List<DpParseBean> dpOperateBeanList;
    /**
     * 产品的开关DP
     */
    private IMultiBoolDpParseBean mSwitchDpParseBean;

    /**
     * 缓存的dp名称
     */
    private Map<String, String> dpNameMap;
    /**
     * 产品的标准功能schema集合
     */
    private List<ProductStandardConfig.FunctionSchemaBean> functionSchemaBeans;
    /**
     * Flipped only by toggleLastWriteOnlyStatus and read by getLastWriteOnlyStatus; update never
     * resets it.
     */
    private boolean lastWriteOnly = false;

    /**
     * Codes returned by getSwitchStatus: NONE when there is no switch bean, otherwise ON or OFF
     * according to its current value.
     */
    public static final int SWITCH_NONE = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;

    /**
     * Fields stay null when productBean, its shortcut or its schema info is null, because update
     * returns early.
     */
    public ClientParseBean(ProductBean productBean, Map<String, Object> deviceData, Map<String, String> dpName) {
        update(productBean, deviceData, dpName);
    }

    /**
     * 创建开关DP
     */
    private IMultiBoolDpParseBean createSwitchParseBean(boolean isWriteOnly, Map<String, Object> dps) {
        // The write-only variant receives this instance as well as the collected values.
        if (isWriteOnly) {
            // 只写的开关DP
            return new WriteOnlySwitchDpParseBean(this, dps);
        } else {
            // 非只写的开关DP
            return new MultiSwitchDpParseBean(dps);
        }
    }

    /**
     * 将需要主动展示和控制的DP集合 转化为 DpParseBeanList
     *
     * @param dpList 需要转化的dp集合
     */
    private List<DpParseBean> getDpParseBeanList(Map<String, SchemaBean> schemaBeanMap, Map<String, SchemaExt> schemaExtMap, Map<String, Object> dps, HashMap<String, String> displayMessage, List<String> dpList) {

        // Always returns a new list, so each update hands callers a fresh instance.
        List<DpParseBean> dpParseBeanList = new ArrayList<>();
        if (dpList == null || dpList.isEmpty()) {
            return dpParseBeanList;
        }
        for (String dp : dpList) {
            SchemaBean schemaBean = schemaBeanMap.get(dp);
            ProductStandardConfig.FunctionSchemaBean functionSchemaBean = getFunctionSchemaBeans(dp);
            // Data points with no schema or no current value are skipped, so the result can be
            // shorter than dpList.
            if (schemaBean == null || dps == null || dps.get(dp) == null) {
                continue;
            }
            Object curValue = dps.get(dp);
            L.d(TAG, "getDpParseBeanList:functionSchemaBean is null : " + (functionSchemaBean == null));

            // Names resolve in this order: the display message for "quickop_dp_<code>", then a
            // non-empty cached name from dpNameMap, then the lowercased key itself. For example,
            // code "Temp" with neither entry gets the name "quickop_dp_temp".
            String name = DpParseBean.QUICK_OP_DP_KEY_PREFIX + schemaBean.getCode();
            name = name.toLowerCase();
            // A null displayMessage gives "", which later triggers the key fallback unless a
            // cached name exists.
            name = displayMessage != null ? displayMessage.get(name) : "";
            if (dpNameMap != null && dpNameMap.containsKey(dp)) {
                String cacheName = dpNameMap.get(dp);
                if (!TextUtils.isEmpty(cacheName)) {
                    name = dpNameMap.get(dp);
                }
            }

            if (TextUtils.isEmpty(name)) {
                String schemaId = schemaBean.getCode();
                name = DpParseBean.QUICK_OP_DP_KEY_PREFIX + schemaId;
                name = name.toLowerCase();
            }

            SchemaExt schemaExt = schemaExtMap.get(dp);
            // Without a schema extension the input type defaults to plain.
            String inputType = schemaExt != null ? schemaExt.getInputType() : DpParseBean.INPUT_TYPE_PLAIN;
            DpParseBean dpParseBean = null;
            // Schema types other than bool, enum, value and string produce no bean and are
            // dropped.
            switch (schemaBean.getSchemaType()) {
                case "bool":
                    dpParseBean = new BoolDpParseBean(dp, curValue, schemaBean, functionSchemaBean, inputType, displayMessage);
                    break;

                case "enum":
                    dpParseBean = new EnumDpParseBean(dp, curValue, schemaBean, functionSchemaBean, inputType, displayMessage);
                    break;

                case "value":
                    dpParseBean = new NumDpParseBean(dp, curValue, schemaBean, functionSchemaBean, inputType, displayMessage);
                    break;

                case "string":
                    // Prefers a non-empty standard function code. A data point whose own code
                    // differs can therefore still be built as a colour light bean when its
                    // standard code is "colour_data" or "colour_data_v2".
                    final String standardCode = functionSchemaBean != null && !TextUtils.isEmpty(functionSchemaBean.standardCode) ? functionSchemaBean.standardCode : schemaBean.getCode();
                    switch (standardCode) {
                        case "colour_data":
                        case "colour_data_v2":
                            dpParseBean = new StringLightDpParseBean(dp, curValue, schemaBean, functionSchemaBean, inputType, displayMessage);
                            break;
                        default:
                            dpParseBean = new StringDpParseBean(dp, curValue, schemaBean, functionSchemaBean, inputType, displayMessage);
                            break;
                    }
                    break;
                default:
                    break;
            }
            if (dpParseBean != null) {
                dpParseBean.setName(name);
                dpParseBeanList.add(dpParseBean);
            }
        }
        return dpParseBeanList;
    }

    @Nullable
    private ProductStandardConfig.FunctionSchemaBean getFunctionSchemaBeans(String dp) {
        if (functionSchemaBeans != null && functionSchemaBeans.size() > 0) {
            for (ProductStandardConfig.FunctionSchemaBean functionSchemaBean : functionSchemaBeans) {
                if (functionSchemaBean.relationDpIdMaps != null && functionSchemaBean.relationDpIdMaps.size() > 0) {
                    if (functionSchemaBean.relationDpIdMaps.containsValue(Integer.valueOf(dp))) {
                        return functionSchemaBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies the dp's current value into switchDps under its string id; the value may be null.
     * Reports true when the dp's schema mode is "wr".
     */
    private boolean parseSwitchDp(int dpId, Map<String, Object> dps, Map<String, Object> switchDps, Map<String, SchemaBean> schemaMap) {
        String key = String.valueOf(dpId);
        switchDps.put(key, dps.get(key));
        SchemaBean schemaBean = schemaMap.get(key);
        return schemaBean != null && "wr".equals(schemaBean.mode);
    }

    private void setDpDisplayBeanList(List<DpParseBean> dpDisplayBeanList) {
        this.dpDisplayBeanList = dpDisplayBeanList;
    }

    private void setDpParseBeanList(List<DpParseBean> dpOperateBeanList) {
        this.dpOperateBeanList = dpOperateBeanList;
    }

    /**
     * The shortcut's switchDps list takes precedence over the single getSwitchDp id. A
     * non-positive single id with no list means there is no switch.
     */
    private void updateSwitchDp(ShortCutBean shortCutBean, Map<String, SchemaBean> schemaMap, Map<String, Object> deviceData) {
        if (shortCutBean == null) {
            mSwitchDpParseBean = null;
            return;
        }

        List<Integer> switchDps = shortCutBean.getSwitchDps();
        if (switchDps != null && switchDps.size() > 0) {
            boolean isWriteOnly = false;
            HashMap<String, Object> switchDpMap = new HashMap<>();
            // With null device data the map stays empty and isWriteOnly stays false, yet a switch
            // bean is still created.
            if (deviceData != null) {
                for (Integer key : switchDps) {
                    // OR-ing means one write-only switch dp makes the whole switch bean
                    // write-only.
                    isWriteOnly |= parseSwitchDp(key, deviceData, switchDpMap, schemaMap);
                }
            }
            mSwitchDpParseBean = createSwitchParseBean(isWriteOnly, switchDpMap);
        } else if (shortCutBean.getSwitchDp() > 0) {
            boolean isWriteOnly = false;
            HashMap<String, Object> switchDpMap = new HashMap<>();
            if (deviceData != null) {
                isWriteOnly = parseSwitchDp(shortCutBean.getSwitchDp(), deviceData, switchDpMap, schemaMap);
            }
            mSwitchDpParseBean = createSwitchParseBean(isWriteOnly, switchDpMap);
        } else {
            mSwitchDpParseBean = null;
        }
    }

    @Override
    public List<DpParseBean> getDpDisplayBeanList() {
        return dpDisplayBeanList;
    }

    public boolean getLastWriteOnlyStatus() {
        return lastWriteOnly;
    }

    @Override
    public String getSwitchDpId() {
        if (mSwitchDpParseBean != null) {
            List<Integer> idList = mSwitchDpParseBean.getDpIdList();
            if (idList != null && !idList.isEmpty()) {
                // Only the first id of a multi-dp switch is reported.
                return idList.get(0).toString();
            }
        }
        return "";
    }

    @Override
    public IMultiBoolDpParseBean getSwitchDpParseBean() {
        return mSwitchDpParseBean;
    }

    @Override
    public int getSwitchStatus() {
        return mSwitchDpParseBean == null ? SWITCH_NONE : (mSwitchDpParseBean.getCurSwitchValue() ? SWITCH_ON : SWITCH_OFF);
    }

    @Override
    public int getSwitchType() {
        return mSwitchDpParseBean == null ? -1 : mSwitchDpParseBean.getSwitchType();
    }

    @Override
    public boolean hasDpOperate() {
        return dpOperateBeanList != null && !dpOperateBeanList.isEmpty();
    }

    @Override
    public boolean hasSwitch() {
        return mSwitchDpParseBean != null;
    }

    @Override
    public boolean isDeviceClose() {
        // A device without a switch bean counts as not closed.
        return getSwitchStatus() == SWITCH_OFF;
    }

    @Override
    public List<DpParseBean> getDpParseBeanList() {
        return dpOperateBeanList;
    }

    public void toggleLastWriteOnlyStatus() {
        lastWriteOnly = !lastWriteOnly;
    }

    @Override
    public void update(ProductBean productBean, Map<String, Object> deviceData, Map<String, String> dpName) {
        ShortCutBean shortCutBean = null;
        ProductBean.SchemaInfo schemaInfo = null;
        // Stored before the early return, so later calls see the latest names.
        dpNameMap = dpName;

        L.d(TAG, "update:ProductBean is null" + (productBean == null));
        if (productBean != null) {
            shortCutBean = productBean.getShortcut();
            schemaInfo = productBean.getSchemaInfo();

            // functionSchemaBeans keeps its previous value when the config lookup returns null.
            ProductStandardConfig productStandardConfig = BusinessInjectManager.getInstance().getDeviceCoreCache().getStandardProductConfig(productBean.getId());
            L.d(TAG, "update:productStandardConfig is null : " + (productStandardConfig == null));
            if (productStandardConfig != null) {
                functionSchemaBeans = productStandardConfig.functionSchemaList;
            }
        }
        // Returning here leaves the switch bean and both lists from the previous update unchanged.
        if (shortCutBean == null || schemaInfo == null) {
            return;
        }
        // schemaExt列表
        List<SchemaExt> schemaExtList;
        Map<String, SchemaExt> schemaExtMap = new HashMap<>();
        String schemaExtStr = schemaInfo.getSchemaExt();
        // Entries are keyed by their id as a string so they match the data-point keys used
        // elsewhere.
        schemaExtList = JSON.parseArray(schemaExtStr, SchemaExt.class);
        if (schemaExtList != null) {
            for (SchemaExt schemaExt : schemaExtList) {
                schemaExtMap.put(String.valueOf(schemaExt.getId()), schemaExt);
            }
        }
        Map<String, SchemaBean> schemaBeanMap = schemaInfo.getSchemaMap();
        // 获取开关dp并初始化
        updateSwitchDp(shortCutBean, schemaBeanMap, deviceData);

        HashMap<String, String> displayMessage = shortCutBean.getDisplayMsgs();
        List<String> dpOpList = shortCutBean.getQuickOpDps();
        List<String> dpDisplayList = shortCutBean.getDisplayDps();
        // DP展示列表
        if (dpDisplayList != null && !dpDisplayList.isEmpty()) {
            setDpDisplayBeanList(getDpParseBeanList(schemaBeanMap, schemaExtMap, deviceData, displayMessage, dpDisplayList));
        } else if (dpDisplayBeanList != null) {
            dpDisplayBeanList.clear();
        }
        // DP操作列表
        if (dpOpList != null && !dpOpList.isEmpty()) {
            setDpParseBeanList(getDpParseBeanList(schemaBeanMap, schemaExtMap, deviceData, displayMessage, dpOpList));
        } else if (dpOperateBeanList != null) {
            dpOperateBeanList.clear();
        }
    }
}
