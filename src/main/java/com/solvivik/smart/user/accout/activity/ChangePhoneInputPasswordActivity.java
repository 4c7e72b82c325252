/*
 * Declares a plain Activity subclass with no members, so all of its behaviour is the platform
 * default.
 */
package com.solvivik.smart.user.accout.activity;

import android.app.Activity;

public class ChangePhoneInputPasswordActivity extends Activity {
}
