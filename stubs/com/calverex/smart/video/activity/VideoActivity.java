// Stand-in for the vendor media viewer module's screen (outside code, not served): a player is not
// rebuilt; the screen shows the media's title and address.
package com.calverex.smart.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("message_media_title") + "\n" + getIntent().getStringExtra("message_media_url"));
        setContentView(text);
    }
}
