// Stand-in for the home-page card container's interface (vendor dpcore library, outside code, not
// served): what a provider asks of the container that holds it.
package com.calverex.smart.dpcore.container.base;

import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;

public interface IContainer {
    void refreshProvider(AbstractDPCProvider provider);

    boolean isProviderVisible(AbstractDPCProvider provider);

    void showProvider(AbstractDPCProvider provider);

    void hideProvider(AbstractDPCProvider provider);
}
