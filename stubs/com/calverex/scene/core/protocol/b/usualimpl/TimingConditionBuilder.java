// Stand-in for the vendor scene protocol's schedule builder: a timer condition on a date, repeat days, time and zone.
package com.calverex.scene.core.protocol.b.usualimpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimingConditionBuilder implements ConditionBuilder {
    private String date;
    private String loops;
    private String time;
    private String timeZoneId;

    public TimingConditionBuilder setDate(String date) {
        this.date = date;
        return this;
    }

    public TimingConditionBuilder setLoops(String loops) {
        this.loops = loops;
        return this;
    }

    public TimingConditionBuilder setTime(String time) {
        this.time = time;
        return this;
    }

    public TimingConditionBuilder setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
        return this;
    }

    @Override
    public int getEntityType() {
        return 6;
    }

    @Override
    public String getEntitySubIds() {
        return "timer";
    }

    @Override
    public List<Object> getExpr() {
        Map<String, Object> timer = new LinkedHashMap<>();
        timer.put("date", date);
        timer.put("loops", loops);
        timer.put("time", time);
        timer.put("timeZoneId", timeZoneId);
        List<Object> expr = new ArrayList<>();
        expr.add(timer);
        return expr;
    }
}
