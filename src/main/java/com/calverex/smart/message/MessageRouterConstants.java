package com.calverex.smart.message;

import com.calverex.smart.api.router.UrlRouter;

/** Route urls of the message module's pages (see MessageRouter for the targets). */
public class MessageRouterConstants {

    public static String getUri(String target) {
        return UrlRouter.getScheme() + "://" + target;
    }
}
