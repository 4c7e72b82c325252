// Stand-in for the vendor login module's user service type (outside code, not served): whether the
// signed-in user is a temporary one. No login module registers it in this app.
package com.calverex.smart.api.loginapi;

import com.calverex.smart.api.service.MicroService;

public abstract class LoginUserService extends MicroService {

    public abstract boolean isTemporaryUser();
}
