package com.calverex.smart.dynamic.string.debug;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.DebugModeManager;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;

import java.util.Locale;

/**
 * The debug mode of the dynamic strings: on only while a registered language debug service says so.
 */
public class DebugTool implements DebugModeManager {

    private static final class InstanceHolder {
        private static final DebugTool INSTANCE = new DebugTool();
    }

    public static DebugTool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DebugTool() {
    }

    private AbsLanguageDebugStatusService service() {
        return MicroContext.getServiceManager().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
    }

    @Override
    public boolean isDebugMode() {
        AbsLanguageDebugStatusService service = service();
        return service != null && service.isDebugMode();
    }

    @Override
    public Locale getAppLocale(Context context) {
        AbsLanguageDebugStatusService service = service();
        return service == null ? null : service.getAppLocale(context);
    }
}
