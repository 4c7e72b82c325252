package app.ble.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

    private static <T> IThingSmartResultCallback<T> into(List<T> results, List<String> errors) {
        return new IThingSmartResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(result);
            }

            @Override
            public void onFailure(String code, String error) {
                errors.add(code);
            }
        };
    }

    @Test
    public void timersAddedThroughTheTimerManagerAreListedByTaskName() {
        ThingCloudStore store = ThingCloudStore.get();
        store.reset();
        long homeId = store.createHome("Home", 0, 0, "", new ArrayList<>()).getHomeId();
        DeviceBean plug = device();
        plug.setDevId("plug1");
        store.addDevice(homeId, plug);
        timer.manager.TimerManager manager = timer.manager.TimerManager.InstanceProvider.getInstance();

        List<String> ids = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        manager.addTimer(new ThingTimerBuilder.Builder().taskName("light").devId("plug1")
                .deviceType(TimerDeviceTypeEnum.DEVICE).status(1).loops("1111100").aliasName("wake")
                .actions("{\"time\": \"07:30\",\"dps\":{\"1\":true}}").build(), into(ids, errors));
        manager.addTimer(new ThingTimerBuilder.Builder().taskName("fan").devId("plug1")
                .status(1).loops("0000000").actions("{\"time\": \"22:00\",\"dps\":{\"1\":false}}").build(), into(ids, errors));
        manager.addTimer(new ThingTimerBuilder.Builder().taskName("light").devId("nobody")
                .status(1).loops("0000000").actions("{\"time\": \"22:00\",\"dps\":{}}").build(), into(ids, errors));
        ShadowLooper.idleMainLooper();
        assertEquals(2, ids.size());
        assertEquals(Arrays.asList(ThingCloudStore.ERR_NOT_FOUND), errors);

        List<List<AlarmTimerBean>> lists = new ArrayList<>();
        manager.getAllTimerList("light", "plug1", TimerDeviceTypeEnum.DEVICE, into(lists, errors));
        manager.getAllTimerList(null, "plug1", TimerDeviceTypeEnum.DEVICE, into(lists, errors));
        ShadowLooper.idleMainLooper();
        AlarmTimerBean wake = lists.get(0).get(0);
        assertEquals(1, lists.get(0).size());
        assertEquals(ids.get(0), wake.getGroupId());
        assertEquals("07:30", wake.getTime());
        assertEquals("wake", wake.getAliasName());
        assertEquals("{\"1\":true}", wake.getValue());
        assertEquals(2, lists.get(1).size());
    }
}
