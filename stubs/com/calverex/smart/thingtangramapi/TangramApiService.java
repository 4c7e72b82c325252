// Stand-in for the vendor config center service interface: a reader for each config path.
package com.calverex.smart.thingtangramapi;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.api.service.MicroService;

public abstract class TangramApiService extends MicroService {
    public abstract ConfigValueGetter path(String path);
}
