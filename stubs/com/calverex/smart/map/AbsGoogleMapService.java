// Stand-in for the vendor map module's service type (outside code, not served): a map backend
// registers it; the app registers none, so no map is offered.
package com.calverex.smart.map;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsGoogleMapService extends MicroService {
}
