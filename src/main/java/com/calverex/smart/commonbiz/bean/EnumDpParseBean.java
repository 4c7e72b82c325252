/*
 * Models an enum data point. The constructor parses the schema's property JSON into the allowed
 * values, and updateStatus rebuilds a label for each value and picks the labels of the current
 * one. Labels come from a display-message map under lowercased "quickop_dp_<code>_<value>" for the
 * list and status, and "dp_<code>_<value>" for displayStatus. getDps() advances to the next value
 * in range order and wraps around, while getDps(Object) sends the given value unchanged. rangList
 * and displayNameList stay index-aligned.
 */
package com.calverex.smart.commonbiz.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EnumDpParseBean extends DpParseBean implements IEnumDpParseBean {

    /**
     * dp代码
     */
    String code;
    /**
     * schemaBean，包含dp的具体信息
     */
    private SchemaBean schemaBean;

    /**
     * dp值域
     */
    ArrayList<Object> rangList;

    /**
     * 值域展示
     */
    ArrayList<String> displayNameList;

    /**
     * May be null; then the list labels fall back to quick-op keys and displayStatus becomes "".
     */
    @Nullable
    HashMap<String, String> mDisplayMsg;

    public EnumDpParseBean() {

    }

    private String getDpValuesDisplayKey(String code, String dpValue) {

        return (DP_KEY_PREFIX + code + "_" + dpValue).toLowerCase();
    }

    private String getEnumTypeDpDisplayStatusValue(String code, String dpValue, HashMap<String, String> displayMessage) {

        String dpKey = getDpValuesDisplayKey(code, dpValue);
        String display = displayMessage != null ? displayMessage.get(dpKey) : null;

        return TextUtils.isEmpty(display) ? "" : display;
    }

    private String getEnumTypeDpDisplayValue(String code, String dpValue, HashMap<String, String> displayMessage) {

        String dpKey = getQuickOpDpValuesDisplayKey(code, dpValue);
        String display = displayMessage != null ? displayMessage.get(dpKey) : null;

        // Falls back to the key itself, unlike the status variant, which returns "".
        return TextUtils.isEmpty(display) ? dpKey : display;
    }

    private String getQuickOpDpValuesDisplayKey(String code, String dpValue) {

        return (QUICK_OP_DP_KEY_PREFIX + code + "_" + dpValue).toLowerCase();
    }

    /**
     * update status
     */
    private void setStatus() {

        // Labels are added in range order, so displayNameList[i] labels rangList[i]. If curDpValue
        // matches no entry, status and displayStatus keep their earlier values, which are null at
        // construction.
        for (Object dpValue : rangList) {

            String enumStatus = getEnumTypeDpDisplayValue(code, String.valueOf(dpValue), mDisplayMsg);
            displayNameList.add(enumStatus);

            // equals is type-sensitive, so a range entry matches only when it has the same type as
            // curDpValue; for example String "low" matches "low".
            if (dpValue.equals(curDpValue)) {

                String displayStatus = getEnumTypeDpDisplayStatusValue(schemaBean.getCode(), String.valueOf(curDpValue), mDisplayMsg);
                setDisplayStatus(displayStatus);

                setStatus(enumStatus);
            }
        }
    }

    @Override
    public String getCode() {

        return code;
    }

    @Override
    public ArrayList<String> getDisplayNameList() {

        return displayNameList;
    }

    @Override
    public String getDps() {

        // For example, with range [low, mid, high] and current "high", index 2 wraps to 0 and
        // sends "low". A value not in the range gives index -1 and so the first entry.
        int currentValueIndex = rangList.indexOf(curDpValue);

        int nextValueIndex = (currentValueIndex + 1) >= rangList.size() ? 0 : (currentValueIndex + 1);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, rangList.get(nextValueIndex));
        } catch (JSONException e) {

            return "";
        }

        return jsonObject.toString();
    }

    @Override
    public String getDps(Object curDpValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, curDpValue);
        } catch (JSONException e) {

            return "";
        }

        return jsonObject.toString();
    }

    @Override
    public ArrayList<Object> getRangList() {

        return rangList;
    }

    public void setDisplayNameList(ArrayList<String> displayNameList) {

        this.displayNameList = displayNameList;
    }

    public void setRangList(ArrayList<Object> rangList) {

        this.rangList = rangList;
    }

    @Override
    public void updateStatus() {

        // Clearing before rebuilding keeps exactly one label per range entry across repeated
        // updates.
        displayNameList.clear();
        setStatus();
    }

    public EnumDpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, String showType, HashMap<String, String> displayMessage) {
        this(dpId, curDpValue, schemaBean, null, showType, displayMessage);
    }

    public EnumDpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String showType, HashMap<String, String> displayMessage) {

        super(dpId, curDpValue, schemaBean, functionSchemaBean, showType);
        this.schemaBean = schemaBean;

        // Requires a non-null schema whose property JSON carries a range.
        EnumSchemaExBean enumSchemaExBean = JSON.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
        rangList = new ArrayList<>();
        rangList.addAll(enumSchemaExBean.getRange());

        code = schemaBean.getCode();
        mDisplayMsg = displayMessage;

        // Must exist before updateStatus, which clears it.
        displayNameList = new ArrayList<>();
        updateStatus();
    }
}
