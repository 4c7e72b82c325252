package com.calverex.smart.activator.plug.mesosphere.service;

import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName;
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin;
import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsCustomActivatorMesophereLaunchLogicService extends MicroService implements IMesosphereLaunchPlugin {
    public abstract List<ActivatorPlugRouterName> getReplaceActionLogic();
}
