// Stand-in for the vendor UI kit's menu border (com.calverex.stencil.bean.BorderBean): which divider a
// menu row has below it.
package com.calverex.stencil.bean;

public class BorderBean {
    private static final int MIDDLE = 1;
    private static final int THIN_MIDDLE = 2;

    private final int kind;

    private BorderBean(int kind) {
        this.kind = kind;
    }

    public static BorderBean middle() {
        return new BorderBean(MIDDLE);
    }

    public static BorderBean thinMiddle() {
        return new BorderBean(THIN_MIDDLE);
    }

    public boolean isMiddle() {
        return kind == MIDDLE;
    }

    public boolean isThinMiddle() {
        return kind == THIN_MIDDLE;
    }
}
