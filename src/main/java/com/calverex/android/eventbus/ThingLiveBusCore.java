/*
 * Keeps one process-wide map from channel name to ThingLiveData, creating a channel on its first
 * with(...) request and returning that instance afterwards. ThingLiveData.onInactive calls
 * remove(this) once no observers remain, so a later request for the same name builds a new
 * channel.
 */
package com.calverex.android.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * 文件描述: 渠道管理类
 * </p>
 */
class ThingLiveBusCore {

    /**
     * 所有的event channel都缓存到这
     * value键存的是一个container了。总是获取之前容器（避免频繁创建，销毁对象。）
     */
    private final Map<String, ThingLiveData<Object>> busMap = new ConcurrentHashMap<>(16);


    private ThingLiveBusCore() {
    }

    static ThingLiveBusCore getDefault() {
        return InstanceHolder.INSTANCE;
    }

    void remove(ThingLiveData liveData) {
        busMap.remove(liveData.getChannelName());
    }

    void remove(String channelName) {
        busMap.remove(channelName);
    }


    ThingLiveData<Object> with(String channelName) {
        return with(channelName, Object.class);
    }


    <T> ThingLiveData<T> with(Class<T> type) {
        // Class-keyed channels use getName(), so with(Foo.class) reaches the same entry as
        // with("com.example.Foo") when Foo lives in that package.
        return with(type.getName(), type);
    }

    synchronized <T> ThingLiveData<T> with(String channelName, Class<T> type) {
        if (!busMap.containsKey(channelName)) {
            ThingLiveData<Object> messageQueue = new ThingLiveData<>(channelName);
            busMap.put(channelName, messageQueue);
        }

        // The type argument only drives this unchecked cast, so a name first created under another
        // type still returns that same instance.
        return (ThingLiveData<T>) busMap.get(channelName);
    }


    /**
     * 单例初始化
     */
    private static final class InstanceHolder {
        private static final ThingLiveBusCore INSTANCE = new ThingLiveBusCore();
    }

}
