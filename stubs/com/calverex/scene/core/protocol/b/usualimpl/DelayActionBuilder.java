// Stand-in for the vendor scene protocol's delay builder: minutes and seconds to wait.
package com.calverex.scene.core.protocol.b.usualimpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class DelayActionBuilder implements ActionBuilder {
    private int minutes;
    private int seconds;

    public DelayActionBuilder setMinutes(int minutes) {
        this.minutes = minutes;
        return this;
    }

    public DelayActionBuilder setSeconds(int seconds) {
        this.seconds = seconds;
        return this;
    }

    @Override
    public Map<String, Object> build() {
        Map<String, Object> property = new LinkedHashMap<>();
        property.put("minutes", String.valueOf(minutes));
        property.put("seconds", String.valueOf(seconds));
        return property;
    }
}
