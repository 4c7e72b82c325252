package app.ble.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
public class TimerFrameEncoderTest {

    private static SchemaBean schema(String type, String schemaType, String property) {
        SchemaBean s = new SchemaBean();
        s.setType(type);
        s.setSchemaType(schemaType);
        s.setProperty(property);
        return s;
    }

    private static DeviceBean device() {
        Map<String, SchemaBean> map = new HashMap<>();
        map.put("1", schema("obj", "bool", null));
        map.put("3", schema("obj", "enum", "{\"range\":[\"low\",\"mid\",\"high\"]}"));
        DeviceBean dev = new DeviceBean();
        dev.setSchemaMap(map);
        return dev;
    }

    @Test
    public void oneShotTimerFrameCarriesDateDpsAndCrc() {
        BleTimerUTCBean.TimersUTCBean timer = new BleTimerUTCBean.TimersUTCBean();
        timer.setDate("20240315");
        timer.setTime("07:30");
        timer.setLoops("0");
        timer.setId("5");
        timer.setDps("{\"1\":true,\"3\":\"high\"}");

        byte[] frame = TimerFrameEncoder.INSTANCE.buildTimerFrame(timer, device());

        byte[] time = {24, 3, 15, 7, 30};
        byte[] mode = {0};
        byte[] id = {0, 0, 0, 5};
        byte[] dps = {1, 1, 1, 1, 3, 4, 1, 2};
        CRC32 crc = new CRC32();
        byte[] body = new byte[time.length + mode.length + id.length + dps.length];
        System.arraycopy(time, 0, body, 0, 5);
        System.arraycopy(mode, 0, body, 5, 1);
        System.arraycopy(id, 0, body, 6, 4);
        System.arraycopy(dps, 0, body, 10, 8);
        crc.update(body);
        int c = (int) crc.getValue();
        int len = body.length + 4 + 4;

        assertArrayEquals(new byte[]{0, 0, 1, 1, 0, (byte) len}, Arrays.copyOfRange(frame, 0, 6));
        assertArrayEquals(body, Arrays.copyOfRange(frame, 6, 6 + body.length));
        assertArrayEquals(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c},
                Arrays.copyOfRange(frame, 6 + body.length, frame.length));
    }

    @Test
    public void loopTimerClearsTheDateAndMissingPartsGiveNoFrame() {
        BleTimerUTCBean.TimersUTCBean timer = new BleTimerUTCBean.TimersUTCBean();
        timer.setDate("20240315");
        timer.setTime("23:05");
        timer.setLoops("1111100");
        assertArrayEquals(new byte[]{0, 0, 0, 23, 5}, TimerFrameEncoder.INSTANCE.timerPayload(timer));
        assertNull(TimerFrameEncoder.INSTANCE.buildTimerFrame(timer, device()));
        timer.setDate("");
        assertNull(TimerFrameEncoder.INSTANCE.timerPayload(timer));
    }

    @Test
    public void dpsPayloadSkipsUnknownDpsAndEncodesRawAsHex() {
        DeviceBean dev = device();
        dev.getSchemaMap().put("7", schema("raw", "raw", null));
        DpsPayloadEncoder.ParsedPayload parsed = DpsPayloadEncoder.INSTANCE.parsePayload("{\"9\":1,\"7\":\"0aff\"}", dev);
        assertEquals(Arrays.asList(7), parsed.ids);
        assertEquals(Arrays.asList(0), parsed.types);
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff}, parsed.packages.get(0).getData());
    }
}
