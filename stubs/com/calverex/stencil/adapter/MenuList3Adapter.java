// Stand-in for the vendor UI kit's second menu list adapter (com.calverex.stencil.adapter.MenuList3Adapter):
// the same rows as MenuList2Adapter (title with its description under it).
package com.calverex.stencil.adapter;

import android.content.Context;

public class MenuList3Adapter extends MenuList2Adapter {
    public MenuList3Adapter(Context context) {
        super(context);
    }
}
