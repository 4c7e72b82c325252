// Stand-in for the vendor's React Native panel screen (outside code; React Native is not served and the
// panel host is not rebuilt): a plain screen that names the device (or product) and the panel UI it
// was opened with, from the extras the panel caller passes.
package com.calverex.smart.panel.standin;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RNPanelStandInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String subject = extras.getString("devId");
        if (subject == null) {
            subject = extras.getString("productId");
        }
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText("Panel " + extras.getString("uiid") + " " + extras.getString("uiVERSION") + "\n" + subject);
        setContentView(text);
    }
}
