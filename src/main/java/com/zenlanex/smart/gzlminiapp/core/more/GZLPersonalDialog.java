/*
 * Reports the personal-info choice: after the base handler runs, the yes button passes true and
 * the no button false to the callback, if one is set.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.R;

public class GZLPersonalDialog extends GZLResultBaseDialog {


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.miniapp_personal_btnyes) {
            if (resultCallback != null) {
                resultCallback.callback(true);
            }
        }else  if(v.getId()==R.id.miniapp_personal_btnno){
            if (resultCallback != null) {
                resultCallback.callback(false);
            }
        }
    }
}
