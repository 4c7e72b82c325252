// Stand-in for the vendor scene protocol's action bean: what a builder makes of an action.
package com.calverex.scene.core.bean;

import java.io.Serializable;
import java.util.Map;

public class ActionBase implements Serializable {
    private String entityId;
    private String actionExecutor;
    private Map<String, Object> executorProperty;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }
}
