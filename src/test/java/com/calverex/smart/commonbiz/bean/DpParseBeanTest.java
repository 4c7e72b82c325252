package com.calverex.smart.commonbiz.bean;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.android.device.bean.SchemaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DpParseBeanTest {

    private static SchemaBean schema(String code, String schemaType, String property) {
        SchemaBean s = new SchemaBean();
        s.setCode(code);
        s.setSchemaType(schemaType);
        s.setProperty(property);
        return s;
    }

    @Test
    public void boolDpShowsItsLabelsAndTogglesInItsCommand() {
        HashMap<String, String> msgs = new HashMap<>();
        msgs.put("quickop_dp_switch_1_on", "On");
        msgs.put("dp_switch_1_off", "Closed");
        BoolDpParseBean bean = new BoolDpParseBean("1", true, schema("Switch_1", "bool", null), "", msgs);
        assertEquals("On", bean.getStatus());
        assertEquals("plain", bean.getShowType());
        assertEquals("{\"1\":false}", bean.getDps());
        assertEquals("quickop_dp_switch_1_off", bean.getBoolDps().get(1).second);

        bean.updateCurDpValue(false);
        assertEquals("", bean.getStatus());
        assertEquals("Closed", bean.getDisplayStatus());
    }

    @Test
    public void enumDpLabelsFallBackToTheirKeys() {
        HashMap<String, String> msgs = new HashMap<>();
        msgs.put("quickop_dp_mode_low", "Low");
        EnumDpParseBean bean = new EnumDpParseBean("4", "mid", schema("Mode", "enum", "{\"range\":[\"low\",\"mid\"]}"), "percent", msgs);
        assertEquals(Arrays.asList("Low", "quickop_dp_mode_mid"), bean.getDisplayNameList());
        assertEquals("quickop_dp_mode_mid", bean.getStatus());
        assertEquals(Arrays.asList("low", "mid"), bean.getRangList());
        assertEquals("percent", bean.getShowType());
        assertEquals("enum", bean.getType());
    }
}
