/*
 * Overrides the Flutter route handler so that routeFlutterPage returns false for every URL it
 * receives.
 */
package com.solvivik.smart.tuya.service;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.FlutterSchemeService;

public class CustomFlutterSchemeService extends FlutterSchemeService {

    @Override
    public boolean routeFlutterPage(UrlBuilder urlBuilder) {
        return false;
    }
}
