package com.calverex.smart.activator.plug.mesosphere.bean;

import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName;

public interface IMesosphereBean {
    ActivatorPlugRouterName getActionName();
}
