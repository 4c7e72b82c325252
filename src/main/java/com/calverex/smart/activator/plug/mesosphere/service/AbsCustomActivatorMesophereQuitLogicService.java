package com.calverex.smart.activator.plug.mesosphere.service;

import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName;
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin;
import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsCustomActivatorMesophereQuitLogicService extends MicroService implements IMesosphereQuitPlugin {
    public abstract List<ActivatorPlugRouterName> getReplaceActionLogic();
}
