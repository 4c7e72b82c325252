/*
 * Context bound to a MiniApp and a channel type on top of BaseMiniContext. It only adds a dirBind
 * flag, which starts false and is kept through a getter and setter.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.calverex.android.universal.base.TUNIChannelType;

/**
 * @Description MiniAppContext   与小程序相关联的TUNIContext
 */
public class MiniAppContext extends BaseMiniContext<MiniApp> {

    private boolean dirBind;

    public MiniAppContext(Context context, MiniApp thingMiniApp, TUNIChannelType pluginChannelType) {
        super(context, thingMiniApp, pluginChannelType);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    public boolean getDirBind() {
        return dirBind;
    }

    public void setDirBind(boolean dirBind) {
        this.dirBind = dirBind;
    }
}
