/*
 * Helpers for scene condition editing: they turn a function-map JSON string into ValueTypeData or
 * WeatherValueData, read back the operator the user picked, and relay a location fix to a Java
 * listener. Each parser expects an object whose "property" holds a nested "property" with min,
 * max, step, unit and, for ValueTypeData, scale. The same object's "operators" must hold a JSON
 * array, either as text or inline. The operators become (name, selected) pairs, and
 * getSelectedOperator later returns the first pair marked selected. Any parse failure is printed
 * and the parser returns null, so callers must handle null.
 */
package com.solvivik.smart.scene.utils;

import android.text.TextUtils;

import com.calverex.smart.scene.business.util.MapUtil;
import com.calverex.smart.scene.model.condition.WeatherValueData;
import com.calverex.smart.scene.model.device.ValueTypeData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class SceneUtils {

    /**
     * Returns the name of the first pair flagged true, and "" for a null or empty list or when no
     * pair is flagged. For example [(">", false), ("<", true)] returns "<".
     */
    public static String getSelectedOperator(List<Pair<String, Boolean>> operators) {
        if (operators != null && operators.size() > 0) {
            for (Pair<String, Boolean> pair : operators) {
                if (pair.getSecond()) {
                    return pair.getFirst();
                }
            }
        }
        return "";
    }

    public static ValueTypeData parseValueTypeData(String functionMap) {
        ValueTypeData valueTypeData = null;
        try {
            JSONObject data = new JSONObject(functionMap);
            // Both nested "property" levels must exist, otherwise getJSONObject throws and the
            // method returns null.
            JSONObject propertyType = data.getJSONObject("property");
            JSONObject property = propertyType.getJSONObject("property");
            List<Pair<String, Boolean>> operatorPairList = new ArrayList<>();
            // A missing "operators" key gives "", which new JSONArray rejects, so the method
            // returns null rather than data with no operators.
            String valueList = data.optString("operators", "");
            JSONArray valueListJson = new JSONArray(valueList);
            for (int i = 0; i < valueListJson.length(); i++) {
                // With no prior choice the first operator is selected: ["<", "==", ">"] gives
                // ("<", true), ("==", false), (">", false).
                operatorPairList.add(new Pair<>(valueListJson.optString(i), i == 0));
            }
            // The starting value is the min, so min is passed twice; each numeric field missing
            // from the JSON becomes -1 and a missing unit becomes "".
            valueTypeData = new ValueTypeData(property.optInt("min", -1),
                    operatorPairList, property.optString("unit", ""),
                    property.optInt("min", -1),
                    property.optInt("scale", -1),
                    property.optInt("max", -1),
                    property.optInt("step", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueTypeData;
    }

    /**
     * Works like parseValueTypeData but restores an earlier edit: the given value is used as is,
     * selectedOperator decides which pairs are marked, and a non-empty unit replaces the JSON
     * unit.
     */
    public static ValueTypeData parseValueTypeWithSelection(String functionMap, int value, String selectedOperator, String unit) {
        ValueTypeData valueTypeData = null;
        try {
            JSONObject data = new JSONObject(functionMap);
            JSONObject propertyType = data.getJSONObject("property");
            JSONObject property = propertyType.getJSONObject("property");
            List<Pair<String, Boolean>> operatorPairList = new ArrayList<>();
            String valueList = data.optString("operators", "");
            JSONArray valueListJson = new JSONArray(valueList);
            for (int i = 0; i < valueListJson.length(); i++) {
                if(TextUtils.isEmpty(selectedOperator)){
                    operatorPairList.add(new Pair<>(valueListJson.optString(i), i == 0));
                } else {
                    // Marks every pair whose name equals selectedOperator exactly; if none
                    // matches, no pair is selected and getSelectedOperator then returns "".
                    operatorPairList.add(new Pair<>(valueListJson.optString(i), selectedOperator.equals(valueListJson.optString(i))));
                }
            }
            valueTypeData = new ValueTypeData(value,
                    operatorPairList,
                    TextUtils.isEmpty(unit)?property.optString("unit", ""):unit,
                    property.optInt("min", -1),
                    property.optInt("scale", -1),
                    property.optInt("max", -1),
                    property.optInt("step", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueTypeData;
    }

    /**
     * Adapts MapUtil's Kotlin two-argument callback to the Java listener, passing longitude first
     * and then latitude; with a null listener the fix is dropped.
     */
    public static void requestLocation(SceneFunction2Listener sceneFunction2Listener) {
        MapUtil.INSTANCE.getLocation(new Function2<String, String, Unit>() {
            @Override
            public Unit invoke(@NotNull String lon, @NotNull String lat) {
                if (sceneFunction2Listener != null) {
                    sceneFunction2Listener.onLocation(lon, lat);
                }
                // A Function2 typed with a Unit result must still return a value, and
                // Unit.INSTANCE is Kotlin's only Unit.
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Weather counterpart of parseValueTypeWithSelection: the operators are marked the same way,
     * but the unit always comes from the JSON and there is no scale.
     */
    public static WeatherValueData parseWeatherValueWithSelection(String functionMap, int value, String selectedOperator) {
        WeatherValueData valueTypeData = null;
        try {
            JSONObject data = new JSONObject(functionMap);
            JSONObject propertyType = data.getJSONObject("property");
            JSONObject property = propertyType.getJSONObject("property");
            List<Pair<String, Boolean>> operatorPairList = new ArrayList<>();
            String valueList = data.optString("operators", "");
            JSONArray valueListJson = new JSONArray(valueList);
            for (int i = 0; i < valueListJson.length(); i++) {
                if(TextUtils.isEmpty(selectedOperator)){
                    operatorPairList.add(new Pair<>(valueListJson.optString(i), i == 0));
                } else {
                    operatorPairList.add(new Pair<>(valueListJson.optString(i), selectedOperator.equals(valueListJson.optString(i))));
                }
            }
            valueTypeData = new WeatherValueData(value,
                    operatorPairList,
                    property.optString("unit", ""),
                    property.optInt("min", -1),
                    property.optInt("max", -1),
                    property.optInt("step", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueTypeData;
    }

    /**
     * Weather counterpart of parseValueTypeData: the first operator is selected and the value
     * starts at min, with no scale field.
     */
    public static WeatherValueData parseWeatherValueData(String functionMap) {
        WeatherValueData valueTypeData = null;
        try {
            JSONObject data = new JSONObject(functionMap);
            JSONObject propertyType = data.getJSONObject("property");
            JSONObject property = propertyType.getJSONObject("property");
            List<Pair<String, Boolean>> operatorPairList = new ArrayList<>();
            String valueList = data.optString("operators", "");
            JSONArray valueListJson = new JSONArray(valueList);
            for (int i = 0; i < valueListJson.length(); i++) {
                operatorPairList.add(new Pair<>(valueListJson.optString(i), i == 0));
            }
            valueTypeData = new WeatherValueData(property.optInt("min", -1),
                    operatorPairList, property.optString("unit", ""),
                    property.optInt("min", -1),
                    property.optInt("max", -1),
                    property.optInt("step", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueTypeData;
    }
}
