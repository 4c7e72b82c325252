package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;

/**
 * Base for dialogs that report a yes/no result through a shared callback field; its click handler
 * does nothing, and its constructor passes no context or app.
 */
public class GZLResultBaseDialog extends GZLBaseDialog implements View.OnClickListener{

    protected IGZLResultCallback<Boolean> resultCallback;

    protected GZLResultBaseDialog() {
        super(null,null);
    }

    @Override
    public void onClick(View v) {

    }

}
