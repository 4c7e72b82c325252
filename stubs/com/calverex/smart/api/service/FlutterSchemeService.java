// Stand-in for the vendor module framework's Flutter route service (the Flutter container is not rebuilt): an
// app registers one to say whether it opens a route's page itself.
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

public abstract class FlutterSchemeService extends MicroService {
    public abstract boolean routeFlutterPage(UrlBuilder urlBuilder);
}
