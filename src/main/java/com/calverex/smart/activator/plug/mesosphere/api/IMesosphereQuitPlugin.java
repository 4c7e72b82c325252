package com.calverex.smart.activator.plug.mesosphere.api;

import android.content.Context;

import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean;

public interface IMesosphereQuitPlugin {
    void quit(Context context, IMesosphereBean data);
}
