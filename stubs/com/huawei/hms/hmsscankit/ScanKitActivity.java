// Stand-in for the HMS scan kit's camera screen (no camera here): the code's text is typed in, and
// "Scan" answers it as the scanned code.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint("Code");
        Button scan = new Button(this);
        scan.setText("Scan");
        scan.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(ScanUtil.RESULT, new HmsScan(input.getText().toString(), getIntent().getIntExtra("scanTypes", 0)));
            setResult(RESULT_OK, data);
            finish();
        });
        layout.addView(input);
        layout.addView(scan);
        setContentView(layout);
    }
}
