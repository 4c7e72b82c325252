// Stand-in for the vendor module framework's tab API (vendor SDK, not in the tree): a page of a
// tab host that may take the back button first.
package com.calverex.smart.api.tab;

public interface BackPressObserver {
    /** True when the page handled the back press. */
    boolean onBackPressed();
}
