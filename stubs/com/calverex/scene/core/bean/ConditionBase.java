// Stand-in for the vendor scene protocol's condition bean: what a builder makes of a condition.
package com.calverex.scene.core.bean;

import java.io.Serializable;
import java.util.List;

public class ConditionBase implements Serializable {
    private int entityType;
    private String entitySubIds;
    private String entityId;
    private List<Object> expr;

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntitySubIds() {
        return entitySubIds;
    }

    public void setEntitySubIds(String entitySubIds) {
        this.entitySubIds = entitySubIds;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public List<Object> getExpr() {
        return expr;
    }

    public void setExpr(List<Object> expr) {
        this.expr = expr;
    }
}
