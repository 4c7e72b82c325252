// Stand-in for the value-added services plug-in's API (outside code, not served): what hears the
// chosen notice channels.
package com.calverex.smart.outdoor.outdoor.plugin.values.add.api;

import java.util.Map;

public interface ValuesAddCallback {

    void onCallback(Map<String, Boolean> flagParam);
}
