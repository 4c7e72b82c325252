// Stand-in for the vendor scene protocol's action builder: the executor properties of an action.
package com.calverex.scene.core.protocol.b.usualimpl;

import java.util.Map;

public interface ActionBuilder {
    Map<String, Object> build();
}
