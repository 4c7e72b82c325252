// Stand-in for the vendor SDK's IExtMultiModeActivatorListener: multi-mode listener that is also told of pauses.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.PauseStateData;

public interface IExtMultiModeActivatorListener extends IMultiModeActivatorListener {
    void onActivatorStatePauseCallback(PauseStateData pauseStateData);
}
