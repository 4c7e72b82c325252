// Stand-in for the vendor's gesture-password API module (outside code, not served): the service type
// of a gesture-password module; the app has none, so the personal service finds no gesture password.
package com.calverex.smart.personal_gesture_password_api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class GestureService extends MicroService {

    public abstract void checkGesturePassword(Context context, int code);

    public abstract boolean isSetGesturePassword();
}
