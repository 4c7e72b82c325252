// Stand-in for the vendor scene protocol's notification builder: the notify type is the action's executor.
package com.calverex.scene.core.protocol.b.usualimpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class NotifyActionBuilder implements ActionBuilder {
    private String notifyType;

    public NotifyActionBuilder setNotifyType(String notifyType) {
        this.notifyType = notifyType;
        return this;
    }

    @Override
    public Map<String, Object> build() {
        return new LinkedHashMap<>();
    }

    @Override
    public String getActionExecutor() {
        return notifyType;
    }
}
