package com.calverex.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.utils.SportUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Message centre, reminders and device data pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Test
    public void sportFormulasRoundAsTheDeviceExpects() {
        assertEquals(176, SportUtils.getStepCount(100, 170));
        assertEquals(0, SportUtils.getStepCount(0, 170));
        assertEquals(567, SportUtils.getStepToDistance(1000, 170));
        assertEquals(31, SportUtils.getCalorie(1000, 170, 60));
        assertEquals(1.234, SportUtils.getMileage(1234), 0);
        assertEquals(500, SportUtils.getMileage(600000), 0);
        assertEquals(12, SportUtils.getRate(1000, 300), 0);
        assertEquals(300, SportUtils.getRate(100000, 1), 0);
        assertEquals(756, SportUtils.getRideCalorie(12, 60, 3600000));
        assertEquals(693, SportUtils.getRideCalorie(12, 0, 3600000));
    }

    @Test
    public void sportRecordPacksItsFieldsInFixedHexWidths() {
        assertEquals("ffffffff", SportUtils.numToHex8(-1));
        assertEquals("00ff", SportUtils.numToHex4(255));
        SportLocationEvent event = new SportLocationEvent();
        event.exerciseType = "outdoor_running";
        event.locationTime = 125000;
        event.mileage = 1.234;
        event.calorie = 31;
        event.step = 176;
        String raw = SportUtils.getExerciseRecordData(event, System.currentTimeMillis());
        assertEquals(92, raw.length());
        assertEquals("01", raw.substring(0, 2));
        assertEquals("0000007d" + "000004d2" + "00007918" + "000000b0", raw.substring(14, 46));

        event.exerciseType = "swimming";
        assertNull(SportUtils.getExerciseRecordData(event, 0));

        event.exerciseType = "outdoor_running";
        event.rate = 12;
        event.pace = 5;
        assertEquals("0000007d" + "000000b0" + "000004d2" + "00007918" + "01f4" + "04b0",
                SportUtils.getExerciseRealtimeData(event));
    }
}
