// Stand-in for the vendor SDK's IMatterDiscoveryActivator: Matter device discovery.
package com.calverex.sdk.matter.activator;

public interface IMatterDiscoveryActivator {
    void startDiscovery(IDynamicDiscoveryListener listener);

    void stopDiscovery();
}
