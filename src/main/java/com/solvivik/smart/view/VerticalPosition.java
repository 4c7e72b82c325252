/*
 * Source-only marker annotation for vertical mode ints, such as the mode passed to
 * calculateVerticalOffset.
 */
package com.solvivik.smart.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VerticalPosition {

}
