package com.calverex.smart.call.module.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.call.module.api.bean.EventMessage;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.bean.ThingCallEvent;
import com.calverex.smart.call.module.api.bean.ThingTargetState;
import com.calverex.smart.call.module.api.message.LocalCallMessageHandler;
import com.calverex.smart.call.module.api.ui.ICallInterface;
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener;
import com.calverex.smart.call.module.api.unit.ICallUnitListener;
import com.calverex.smart.call.module.api.unit.IThingCallUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallUnitTest {

    /** A screen that records what the call unit tells it. */
    private static final class Screen implements ICallInterface {
        ICallInterfaceListener listener;
        final List<Object> shown = new ArrayList<>();

        @Override
        public void setListener(ICallInterfaceListener listener) {
            this.listener = listener;
        }

        @Override
        public void timeout() {
            shown.add("timeout");
        }

        @Override
        public void callUpdate(ThingCall call) {
            shown.add(call.getTargetState());
        }
    }

    @Test
    public void anAnsweredCallKeepsItsHeartbeatEndsOnTheDevicesHangUpAndTimesOutWhenTheDeviceGoesQuiet() {
        LocalCallMessageHandler device = new LocalCallMessageHandler();
        List<IThingCallUnit> disposed = new ArrayList<>();
        ThingCall call = new ThingCall("s1", null);
        AbsThingCallUnit unit = new AbsThingCallUnit(call, device, new ICallUnitListener() {
            @Override
            public void launchUISuccess(IThingCallUnit unit) {
            }

            @Override
            public void callUnitHasBeenDisposed(IThingCallUnit unit) {
                disposed.add(unit);
            }
        }) {
            @Override
            public String getTAG() {
                return "DoorbellCall";
            }

            @Override
            public void handleUniqueMessage(EventMessage message) {
            }

            @Override
            public void hangupClick() {
                getMessageHandler().sendStopEvent(getCall(), () -> kotlin.Unit.INSTANCE, e -> kotlin.Unit.INSTANCE);
            }
        };
        Screen screen = new Screen();
        unit.setCallInterface(screen);

        screen.listener.acceptClick();
        device.receive(new EventMessage("s1", ThingCallEvent.HEARTBEAT));
        device.receive(new EventMessage("other", ThingCallEvent.HANG_UP));
        assertEquals(Arrays.asList(new EventMessage("s1", ThingCallEvent.ANSWER), new EventMessage("s1", ThingCallEvent.HEARTBEAT)),
                device.getSent());
        assertEquals(0, screen.shown.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(Arrays.asList((Object) "timeout"), screen.shown);

        device.receive(new EventMessage("s1", ThingCallEvent.HANG_UP));
        assertEquals(ThingTargetState.STOP, call.getTargetState());
        assertEquals(Arrays.asList("timeout", ThingTargetState.STOP), screen.shown);

        screen.listener.onViewDestroy();
        assertNull(unit.getCallInterface());
        assertEquals(Arrays.asList((IThingCallUnit) unit), disposed);
        device.receive(new EventMessage("s1", ThingCallEvent.BUSY));
        assertEquals(2, screen.shown.size());
    }
}
