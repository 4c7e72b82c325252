// Stand-in for the vendor scene protocol's match types: a scene's conditions match when any or all hold.
package com.calverex.scene.core.enumerate;

public enum MatchType {
    ANY(1),
    ALL(2);

    private final int type;

    MatchType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
