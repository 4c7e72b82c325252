/*
 * Shows the same settings page as its parent, then applies the pad window style afterwards.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.os.Bundle;

public class GZLMoreSettingHDActivity extends GZLMoreSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applyPadWindowStyle();
    }

}
