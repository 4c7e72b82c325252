package com.calverex.smart.activator.plug.mesosphere.api;

import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName;

public interface IMesosphereViewPlugin {
    Fragment getViewContainer(ActivatorPlugRouterName actionName);
}
