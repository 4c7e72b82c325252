// Stand-in for the home-page card container's provider base (vendor dpcore library, outside code, not
// served). The container hands a provider its context and itself in onCreate, asks it for an adapter,
// binds it and reloads it; the providers show and hide themselves through the container.
package com.calverex.smart.dpcore.provider.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.dpcore.bean.ExtParam;
import com.calverex.smart.dpcore.container.base.IContainer;

public abstract class AbstractDPCProvider {
    public Context mContext;
    public IContainer mIContainer;

    public void onCreate(Context context, IContainer iContainer, ExtParam extParam) {
        mContext = context;
        mIContainer = iContainer;
    }

    public abstract void bindData(RecyclerView.Adapter<?> adapter);

    public abstract RecyclerView.Adapter<?> getAdapter();

    public abstract void reloadProvider();
}
