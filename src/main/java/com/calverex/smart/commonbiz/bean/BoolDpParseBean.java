/*
 * Models a boolean data point for display and control. It turns the current true/false value into
 * lookup keys, reads a label for each key from a display-message map, and keeps a two-entry list
 * that pairs true and false with their labels. The constructor passes the identity data to the
 * base class, stores the message map and the schema code, then calls updateStatus. updateStatus
 * recomputes status from the quick-op label, displayStatus from the "dp_" label, and rebuilds the
 * pair list. getDps builds the JSON command that flips a value.
 */
package com.calverex.smart.commonbiz.bean;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description bool类型dp解析类
 */
public class BoolDpParseBean extends DpParseBean implements IBoolDpParseBean {

    /**
     * dp code
     */
    String code;

    /**
     * Keyed by lowercase "quickop_dp_<code>_on/_off" and "dp_<code>_on/_off". It may be null, in
     * which case both status strings come out empty and boolDps is not rebuilt.
     */
    @Nullable
    HashMap<String, String> mDisplayMsg;

    /**
     * Holds true then false, each with its label. It is created empty in the constructor before
     * updateStatus runs, and stays empty until a non-null message map is seen.
     */
    private List<Pair<Boolean, String>> boolDps;

    public BoolDpParseBean() {
    }

    /**
     * 添加bool类型的Dps
     */
    private void addBooleanDps(String code, HashMap<String, String> displayMessage) {

        // Clearing first keeps exactly two entries across repeated updateStatus calls.
        boolDps.clear();

        String onDpKey = getQuickOpDpStatusDisplayKey(code, true), offDpKey = getQuickOpDpStatusDisplayKey(code, false);
        String onValue = displayMessage.get(onDpKey);
        String offValue = displayMessage.get(offDpKey);

        // A missing or empty label falls back to the key itself. For example, code "switch" with
        // no "quickop_dp_switch_on" entry gets the label "quickop_dp_switch_on".
        onValue = TextUtils.isEmpty(onValue) ? onDpKey : onValue;
        offValue = TextUtils.isEmpty(offValue) ? offDpKey : offValue;

        boolDps.add(new Pair<>(true, onValue));
        boolDps.add(new Pair<>(false, offValue));
    }

    /**
     * Returns the "dp_"-prefixed label for the value, or "" when the map is null or has no entry.
     * Unlike addBooleanDps, it does not fall back to the key.
     */
    private String getBoolTypeDpDisplayStatusValue(String code, boolean dpValue, HashMap<String, String> displayMessage) {

        String dpKey = getDpStatusDisplayKey(code, dpValue);
        String display = displayMessage != null ? displayMessage.get(dpKey) : null;

        return TextUtils.isEmpty(display) ? "" : display;
    }

    /**
     * Returns the quick-op label for the given value, or "" when there is none. As a side effect
     * it rebuilds boolDps whenever a map is present.
     */
    private String getBoolTypeDpDisplayValue(String code, boolean dpValue, HashMap<String, String> displayMessage) {

        String dpKey = getQuickOpDpStatusDisplayKey(code, dpValue);
        String display = displayMessage != null ? displayMessage.get(dpKey) : null;

        if (displayMessage != null) {
            addBooleanDps(code, displayMessage);
        }
        return TextUtils.isEmpty(display) ? "" : display;
    }

    private String getDpStatusDisplayKey(String code, boolean dpValue) {

        // For example, code "Switch_Led" with true gives "dp_switch_led_on". Lowercasing the whole
        // string makes lookups ignore the case of the schema code.
        return new StringBuilder().append(DP_KEY_PREFIX).append(code).append(dpValue ? "_on" : "_off").toString().toLowerCase();
    }

    private String getQuickOpDpStatusDisplayKey(String code, boolean dpValue) {

        return new StringBuilder().append(QUICK_OP_DP_KEY_PREFIX).append(code).append(dpValue ? "_on" : "_off").toString().toLowerCase();
    }

    @Override
    public List<Pair<Boolean, String>> getBoolDps() {

        return boolDps;
    }

    /**
     * 获取当前dp的取反值
     *
     * @return dps
     */
    @Override
    public String getDps() {

        // Builds {dpId: !current}. For example, dpId "1" with current value true gives
        // {"1":false}. The caller receives "" on JSONException.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, !(boolean) curDpValue);
        } catch (JSONException e) {

            return "";
        }

        return jsonObject.toString();
    }

    @Override
    public void updateStatus() {

        // Stays false when the current value is null. It also stays false when the cast fails,
        // because that failure is caught and printed.
        boolean curDpStatus = false;
        try {
            if (curDpValue != null) {
                curDpStatus = (boolean) curDpValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both lookups use the same resolved boolean, so status and displayStatus always describe
        // the same state.
        setStatus(getBoolTypeDpDisplayValue(code, curDpStatus, mDisplayMsg));
        setDisplayStatus(getBoolTypeDpDisplayStatusValue(code, curDpStatus, mDisplayMsg));
    }

    public BoolDpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, String showType, HashMap<String, String> msgs) {

        this(dpId, curDpValue, schemaBean, null, showType, msgs);
    }

    public BoolDpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, ProductStandardConfig.FunctionSchemaBean functionSchemaBean, String showType, HashMap<String, String> msgs) {

        super(dpId, curDpValue, schemaBean, functionSchemaBean, showType);

        mDisplayMsg = msgs;
        if (schemaBean != null) {
            code = schemaBean.getCode();
        } else {
            // An empty code still produces keys such as "quickop_dp__on".
            code = "";
        }
        // Must exist before updateStatus, which clears and refills it.
        boolDps = new ArrayList<>();
        updateStatus();
    }

    @Override
    public String getDps(Object curDpValue) {
        // Inverts the value passed in rather than the stored one, giving the same JSON shape as
        // getDps().
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, !(Boolean) curDpValue);
        } catch (JSONException e) {

            return "";
        }

        return jsonObject.toString();
    }
}
