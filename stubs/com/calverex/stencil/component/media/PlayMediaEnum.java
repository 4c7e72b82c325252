// Stand-in for the vendor UI kit's ring kinds.
package com.calverex.stencil.component.media;

public enum PlayMediaEnum {
    LONGBELL, SHORTBELL
}
