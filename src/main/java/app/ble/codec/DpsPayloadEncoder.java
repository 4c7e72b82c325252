/*
 * Turns a JSON object of data-point values into three parallel lists (ids, type codes and byte
 * packages), using the device's schema to pick an encoding for each entry. parsePayload walks the
 * JSON entries in their written order and looks each key up in the schema map. It then hands the
 * value to one private encoder per schema type. Entries without a schema, or with a type it does
 * not handle, are dropped, so the three lists always grow together and stay the same length.
 */
package app.ble.codec;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.sdk.ble.core.bean.EnumSchemaExBean;
import com.calverex.sdk.ble.core.bean.RequestPackage;
import com.calverex.smart.android.common.utils.ByteUtils;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.enums.DataTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum DpsPayloadEncoder {
    INSTANCE;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Index i of ids, types and packages describes the same data point, so callers must read the
     * three lists together by index.
     */
    public static class ParsedPayload {
        public List<Integer> ids;
        public List<Integer> types;
        public List<RequestPackage> packages;
    }

    /**
     * 从 DPS JSON 解析并生成可直接给 builder 使用的参数结构
     *
     * @param dpsJson      DPS JSON
     * @param deviceBean 设备（提供 schema）
     * @return ParsedPayload，失败返回 null
     */
    public ParsedPayload parsePayload(String dpsJson, DeviceBean deviceBean) {
        // A LinkedHashMap keeps the JSON key order, so the output lists follow the order in which
        // the data points appear in the text.
        Map<String, Object> dpsObj = JSON.parseObject(
                dpsJson,
                new TypeReference<LinkedHashMap<String, Object>>() {
                }
        );
        if (deviceBean == null || dpsObj == null) return null;

        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();

        ParsedPayload result = new ParsedPayload();
        List<Integer> ids = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        List<RequestPackage> packages = new ArrayList<>();

        for (Map.Entry<String, Object> entry : dpsObj.entrySet()) {
            String key = entry.getKey();      // dp id
            Object value = entry.getValue();  // dp value
            // Keys that are absent from the device schema are skipped without any error.
            SchemaBean schemaBean = schemaMap.get(key);
            if (schemaBean == null) continue;

            // Only OBJ and RAW schema types produce output; an entry of any other type adds
            // nothing.
            if (TextUtils.equals(schemaBean.getType(), DataTypeEnum.OBJ.getType())) {
                int dpsType;
                RequestPackage pkg;

                // Type codes written into the frame are 1 for bool, 2 for value, 3 for string and
                // 4 for enum, with 0 used for raw below.
                switch (schemaBean.getSchemaType()) {
                    case "bool":
                        dpsType = 1;
                        pkg = boolPackage(value);
                        break;
                    case "value":
                        dpsType = 2;
                        pkg = intPackage(value);
                        break;
                    case "string":
                        dpsType = 3;
                        pkg = stringPackage(value);
                        break;
                    case "enum":
                        dpsType = 4;
                        pkg = enumPackage(schemaBean, value);
                        break;
                    default:
                        // This continue moves on to the next map entry, so an unknown schema type
                        // adds nothing to any of the lists.
                        continue;
                }

                // The key must be a decimal number string; a non-numeric key that exists in the
                // schema throws NumberFormatException.
                ids.add(Integer.valueOf(key));
                types.add(dpsType);
                packages.add(pkg);

            } else if (TextUtils.equals(schemaBean.getType(), DataTypeEnum.RAW.getType())) {
                int dpsType = 0;
                RequestPackage pkg = rawPackage(value);
                ids.add(Integer.valueOf(key));
                types.add(dpsType);
                packages.add(pkg);
            }
        }

        result.ids = ids;
        result.types = types;
        result.packages = packages;
        return result;
    }

    /**
     * Encodes the value's position in the schema's enum range as one byte; for example, range
     * [low, mid, high] with "mid" gives 1. A value that is not in the range gives indexOf -1,
     * which is stored as byte 0xFF.
     */
    private RequestPackage enumPackage(SchemaBean schemaBean, Object value) {
        EnumSchemaExBean enumBean = JSON.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
        List<String> valueList = new ArrayList<>();
        valueList.addAll(enumBean.getRange());
        int valueIndex = valueList.indexOf(value);

        RequestPackage pkg = new RequestPackage(1);
        pkg.getData()[0] = (byte) valueIndex;
        return pkg;
    }

    private RequestPackage boolPackage(Object value) {
        RequestPackage pkg = new RequestPackage(1);
        // The value must be a Boolean or the cast throws ClassCastException; true becomes 1 and
        // false becomes 0.
        pkg.getData()[0] = (byte) ((Boolean) value ? 1 : 0);
        return pkg;
    }

    private RequestPackage rawPackage(Object value) {
        // The value is read as a hex string and converted to raw bytes by HexUtil.
        String hex = String.valueOf(value);
        byte[] data = HexUtil.hexStringToBytes(hex);
        return new RequestPackage(data);
    }

    private RequestPackage stringPackage(Object value) {
        // Encodes as UTF-8, so the package length is a byte count and not a character count; for
        // example, "é" takes two bytes.
        byte[] data = String.valueOf(value).getBytes(UTF8);
        return new RequestPackage(data);
    }

    private RequestPackage intPackage(Object value) {
        // Only an Integer instance passes this cast; any other numeric type throws
        // ClassCastException.
        int intValue = (Integer) value;
        byte[] data = ByteUtils.intToBytes2(intValue);
        return new RequestPackage(data);
    }
}
