package dp.parser.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.dp.parser.api.IBoolDp;
import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ShortCutBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import device.dp.ReadOnlyShortcutSwitch;

@RunWith(RobolectricTestRunner.class)
public class DeviceDpParserTest {

    private static SchemaBean schema(String id, String code, String type, String mode, String property) {
        SchemaBean s = new SchemaBean();
        s.setId(id);
        s.setCode(code);
        s.setSchemaType(type);
        s.setMode(mode);
        s.setProperty(property);
        return s;
    }

    private static ProductBean product(String switchMode) {
        ProductBean product = new ProductBean();
        Map<String, SchemaBean> byCode = new HashMap<>();
        byCode.put("switch_1", schema("1", "switch_1", "bool", switchMode, null));
        byCode.put("temp", schema("2", "temp", "value", "ro", "{\"min\":0,\"max\":500,\"scale\":1,\"unit\":\"C\"}"));
        byCode.put("bright", schema("3", "bright", "value", "rw", "{\"min\":10,\"max\":1000,\"scale\":0}"));
        byCode.put("mode", schema("4", "mode", "enum", "rw", "{\"range\":[\"eco\",\"boost\"]}"));
        product.getSchemaInfo().setDpCodeSchemaMap(byCode);
        product.getSchemaInfo().setSchemaExt("[{\"id\":3,\"inputType\":\"percent\"}]");
        ShortCutBean shortcut = new ShortCutBean();
        shortcut.setSwitchDp(1);
        shortcut.setDisplayDps(Arrays.asList("2", "4"));
        shortcut.setQuickOpDps(Arrays.asList("1", "3"));
        HashMap<String, String> msgs = new HashMap<>();
        msgs.put("quickop_dp_switch_1", "Power");
        msgs.put("dp_mode_boost", "Boost");
        shortcut.setDisplayMsgs(msgs);
        product.setShortcut(shortcut);
        return product;
    }

    @Test
    public void cardShowsFormattedDpsAndTheSwitchToggles() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        dps.put("2", 235);
        dps.put("3", 505);
        dps.put("4", "boost");
        DeviceDpParser parser = new DeviceDpParser();
        parser.applyProduct(product("wr"), dps, null, null);

        List<IDpParser<Object>> display = parser.getDisplayDp();
        assertEquals("23.5C", display.get(0).getDisplayStatus());
        assertEquals("Boost", display.get(1).getDisplayStatus());
        List<IDpParser<Object>> operable = parser.getOperableDp();
        assertEquals("Power", operable.get(0).getName());
        assertEquals("50%", operable.get(1).getDisplayStatus());
        assertEquals("{\"3\":700}", operable.get(1).getCommands(700));
        assertEquals(4, parser.getAllDp().size());

        assertEquals("{\"1\":true}", parser.getSwitchDp().getCommands(Boolean.TRUE));
        assertEquals("{\"1\":false}", parser.getSwitchDp().getCommands(Boolean.TRUE));
    }

    @Test
    public void switchOnGivesTheMessageOfTheAskedState() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        DeviceDpParser parser = new DeviceDpParser();
        parser.applyProduct(product("wr"), dps, null, null);
        assertEquals("quickop_dp_switch_1_off", ((IBoolDp) (Object) parser.getOperableDp().get(0)).getDisplayMessageForStatus(false));
    }

    @Test
    public void reportingSwitchSendsTheOppositeOfItsStateAndBadValuesAreSkipped() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", false);
        dps.put("3", "not a number");
        DeviceDpParser parser = new DeviceDpParser();
        parser.applyProduct(product("ro"), dps, null, null);
        assertTrue(parser.getSwitchDp() instanceof ReadOnlyShortcutSwitch);
        assertEquals("{\"1\":true}", parser.getSwitchDp().getCommands(Boolean.TRUE));
        assertEquals(1, parser.getOperableDp().size());
        assertTrue(parser.getDisplayDp().isEmpty());
    }
}
