// Stand-in for a push SDK (not served by the reachable registries). Push services are not rebuilt: a message
// reaches the app through the Android entry point (a started service, a broadcast, an activity intent) with its
// fields as intent extras, and the base hands it to the app's override.
package com.umeng.message;

import android.app.Activity;

/** The screen a tapped vendor-channel notification opens. */
public class UmengNotifyClickActivity extends Activity {
}
