package com.calverex.smart.dynamic.string.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.Locale;

/**
 * The language debug switch of a debug-tools module: whether it is on, and the app language picked
 * there.
 */
public abstract class AbsLanguageDebugStatusService extends MicroService {

    public abstract boolean isDebugMode();

    public abstract Locale getAppLocale(Context context);
}
