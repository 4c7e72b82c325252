/*
 * Holds statistics event ids grouped by section and forwards events to the StatService registered
 * with the app's service manager. The service is looked up again on every call and never cached
 * here. If no service is registered, the event is dropped without error.
 */
package com.calverex.smart.message.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

public class StatUtils {

    // message module START
    public static final String STAT_MESSAGE_CENTER_ITEM_CLICK = "4OvyEdiLK9KUNq1AQiHZM";

    public static final String STAT_MESSAGE_FAMILY_TAB_CLICK = "44NhlNmZYtiAkePW4MFus";

    public static final String STAT_MESSAGE_REPORT_TAB_CLICK = "4lPNGV7FJd0TytMWAIlYq";

    public static final String STAT_MESSAGE_NOTIFY_TAB_CLICK = "4iaqCi29r7orQ4GCrnENN";

    public static final String STAT_MESSAGE_SETTING_MENU_CLICK = "4cIwfe6deeVcNzNdqL1SV";

    public static final String STAT_MESSAGE_LINK_CLICK = "19u83Z9wofCEb6uY6U5t1";
    // message module END

    // more module START
    public static final String STAT_SCAN_ITEM_CLICK = "48JH5WFm04GRTCYoGXgna";

    public static final String STAT_HELP_CENTER_ITEM_CLICK = "4KsDmEnVaGVbQVgG2PLgR";

    public static final String STAT_MORE_SERVICE_ITEM_CLICK = "4VzodLLDpFRLVXFuMflAJ";

    public static final String STAT_SETTING_ITEM_CLICK = "4Hvstmb44rDapaK1nprXT";

    public static final String STAT_PERSONAL_INFO_ITEM_CLICK = "4ZQYrYdB3lxXsCuPYWpyg";
    // more module END

    // more service module START
    public static final String STAT_MORE_SERVICE_CALL_ITEM_CLICK = "4tsDNeVZ7lGTJU4J9j8rU";

    public static final String STAT_MORE_SERVICE_CLOUD_STORAGE_ITEM_CLICK = "40AcdtBQlxFOM6wJpT1u7";

    public static final String STAT_MORE_SERVICE_BODY_DETECTION_ITEM_CLICK = "43GL3P4fhAgjKrYjqM3Nz";

    public static final String STAT_MORE_SERVICE_ORDER_LIST_ITEM_CLICK = "4ovkyonGokhLGe4OWY8zg";

    public static final String STAT_FAIMLY_MANAGER_ITEM_CLICK = "12CcnbbvnPSaJjkkhgLba";
    // more service module END

    public static void event(String eventId) {
        // Sends the event with a null extras map.
        event(eventId, null);
    }

    public static void event(String eventId, Map<String, String> extra) {
        // The lookup uses the interface's fully qualified class name, and the result is cast to
        // StatService.
        StatService service = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId, extra);
        }
    }
}
