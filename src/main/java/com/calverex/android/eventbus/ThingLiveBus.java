package com.calverex.android.eventbus;

import java.lang.reflect.Proxy;

/**
 * Entry to the channels of {@link ThingLiveBusCore}: by name, or through an event interface whose
 * getters each give the channel named after the interface and the getter.
 */
public final class ThingLiveBus {

    private ThingLiveBus() {
    }

    public static <T> ThingLiveData<T> with(String channelName, Class<T> type) {
        return ThingLiveBusCore.getDefault().with(channelName, type);
    }

    public static ThingLiveData<Object> with(String channelName) {
        return ThingLiveBusCore.getDefault().with(channelName);
    }

    public static void remove(String channelName) {
        ThingLiveBusCore.getDefault().remove(channelName);
    }

    @SuppressWarnings("unchecked")
    public static <E> E of(Class<E> eventInterface) {
        return (E) Proxy.newProxyInstance(eventInterface.getClassLoader(), new Class<?>[]{eventInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return eventInterface.getName();
                        }
                    }
                    return ThingLiveBusCore.getDefault().with(eventInterface.getName() + "_" + method.getName(), Object.class);
                });
    }
}
