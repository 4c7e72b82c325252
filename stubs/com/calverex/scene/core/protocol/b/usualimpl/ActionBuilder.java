// Stand-in for the vendor scene protocol's action builder: the executor properties of an action.
package com.calverex.scene.core.protocol.b.usualimpl;

import java.util.Map;

public interface ActionBuilder {
    Map<String, Object> build();

    /** The executor the action runs, when the builder decides it; else the kind it is built as. */
    default String getActionExecutor() {
        return null;
    }

    /** The entity the action runs on, when the builder names one. */
    default String getEntityId() {
        return null;
    }
}
