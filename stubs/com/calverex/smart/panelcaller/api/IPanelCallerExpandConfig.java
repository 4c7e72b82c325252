// Stand-in for the vendor panel caller API (outside code, not served): extra launch arguments that
// every panel request carries.
package com.calverex.smart.panelcaller.api;

import android.os.Bundle;

public interface IPanelCallerExpandConfig {
    Bundle getExpandLaunchExtra();
}
