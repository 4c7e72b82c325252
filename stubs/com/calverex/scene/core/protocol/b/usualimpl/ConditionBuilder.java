// Stand-in for the vendor scene protocol's condition builder: the entity and expression of a condition.
package com.calverex.scene.core.protocol.b.usualimpl;

import java.util.List;

public interface ConditionBuilder {
    int getEntityType();

    String getEntitySubIds();

    List<Object> getExpr();
}
