// Stand-in for the vendor SDK's SafeHandler: a Handler that can be cleared of its callbacks.
package com.calverex.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler() { super(Looper.getMainLooper()); }
    public SafeHandler(Looper looper) { super(looper); }
    public SafeHandler(Looper looper, Handler.Callback callback) { super(looper, callback); }
    public SafeHandler(Handler.Callback callback) { super(Looper.getMainLooper(), callback); }
    public void destroy() { removeCallbacksAndMessages(null); }
}
