// Stand-in for the vendor Archer cell-list library's cell annotation (outside code, not served): the
// name a cell goes by in the pages' JSON config lists. A cell class listed in assets/thing_modules/
// is found under this name by ArcherListManager.
package com.calverex.smart.archer.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ArcherCell {
    String name();

    CellType type() default CellType.DEFAULT;
}
