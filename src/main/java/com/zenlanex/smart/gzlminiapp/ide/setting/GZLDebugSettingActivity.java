/*
 * Debug settings screen for the mini app host. On creation it reads the saved scan URL, the
 * debug-JS injection flag and the selected JS engine from GZLDebugUtil and shows them in the input
 * field and radio buttons. Click handlers write the injection flag back. openRouter opens the
 * typed URL through GZLWrapper and saves it, so the next visit starts with the field filled in.
 */
package com.zenlanex.smart.gzlminiapp.ide.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.ide.R;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

@SuppressLint("all")
public class GZLDebugSettingActivity extends AppCompatActivity{

    private EditText inputScanUrl;
    /**
     * Holds the URL that openRouter last stored. It is read once in onCreate to fill the input,
     * and a null or empty value leaves the field blank.
     */
    private String savedScanUrl;

    private Handler mainHandler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Bound to the main looper so any posted work runs on the UI thread. onDestroy clears its
        // queue so nothing queued runs after the screen is gone.
        mainHandler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.activity_debug_setting);
        EditText editText = findViewById(R.id.et_js_code);

        inputScanUrl = findViewById(R.id.input_scan_url_id);
        inputScanUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a Done action that carries an Enter key event opens the URL. A Done press
                // whose event is null falls through and returns false, so the default editor
                // handling applies.
                if (actionId == EditorInfo.IME_ACTION_DONE && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    openRouter( v);
                    return true;
                }
                return false;
            }
        });
        savedScanUrl = GZLDebugUtil.getScanUrl();
        if (!TextUtils.isEmpty(savedScanUrl)) {
            inputScanUrl.setText(savedScanUrl);
        }
        RadioButton sebugjs= findViewById(R.id.radiobutton_injectsebugjs);
        RadioButton sebugjs_no= findViewById(R.id.radiobutton_injectsebugjs_no);
        // Both buttons are set explicitly, so the pair always mirrors the stored flag in either
        // direction.
        if (GZLDebugUtil.isDebugInjectJs()) {
            sebugjs.setChecked(true);
            sebugjs_no.setChecked(false);
        } else {
            sebugjs.setChecked(false);
            sebugjs_no.setChecked(true);
        }
        RadioButton jsEngineDefault = findViewById(R.id.gzl_debug_jsengine_default);
        RadioButton jsEngineV8 = findViewById(R.id.gzl_debug_jsengine_v8);
        RadioButton jsEngineQuickJS = findViewById(R.id.gzl_debug_jsengine_qjs);
        RadioButton jsEngineWrapperV8 = findViewById(R.id.gzl_debug_jsengine_wrapper_v8);
        // Each known engine type checks exactly one of the four buttons and clears the other
        // three. Any other value leaves the buttons as the layout sets them.
        if (GZLDebugUtil.getJsEngineType() == JSEngineType.NONE) {
            jsEngineDefault.setChecked(true);
            jsEngineV8.setChecked(false);
            jsEngineQuickJS.setChecked(false);
            jsEngineWrapperV8.setChecked(false);
        } else if (GZLDebugUtil.getJsEngineType() == JSEngineType.J2V8){
            jsEngineDefault.setChecked(false);
            jsEngineV8.setChecked(true);
            jsEngineQuickJS.setChecked(false);
            jsEngineWrapperV8.setChecked(false);
        } else if (GZLDebugUtil.getJsEngineType() == JSEngineType.QuickJS) {
            jsEngineDefault.setChecked(false);
            jsEngineV8.setChecked(false);
            jsEngineQuickJS.setChecked(true);
            jsEngineWrapperV8.setChecked(false);
        } else if (GZLDebugUtil.getJsEngineType() == JSEngineType.WrapperV8){
            jsEngineDefault.setChecked(false);
            jsEngineV8.setChecked(false);
            jsEngineQuickJS.setChecked(false);
            jsEngineWrapperV8.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    // inject debugjs
    public void onRadioButtonClicked(View view) {
        // Only the two injection buttons change the stored flag. A click from any other view id
        // changes nothing.
        int id = view.getId();
        if (id == R.id.radiobutton_injectsebugjs_no) {
            GZLDebugUtil.setDebugInjectJs(false);
        } else if (id == R.id.radiobutton_injectsebugjs) {
            GZLDebugUtil.setDebugInjectJs(true);
        }
    }

    // enter router
    public void openRouter(View vvv) {
        // Empty input does nothing, so no page opens and the previously saved URL is kept.
        String uri = inputScanUrl.getText().toString();

        if (!TextUtils.isEmpty(uri)) {

            uri = uri.replace("Smart--", "Smart://");

            GZLWrapper.INSTANCE.openPage(this, uri);
            GZLDebugUtil.setScanUrl(uri);
        }
    }

    public void openWidgetRouter(View v) {
        // Opens the page named "miniWidget" with no arguments, whatever is typed in the URL field.
        GZLWrapper.INSTANCE.openPageWithArgs(this, "miniWidget", null);
    }
}
