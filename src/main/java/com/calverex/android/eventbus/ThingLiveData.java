package com.calverex.android.eventbus;

import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * MutableLiveData
 * <p>
 * 自己实现的liveData 根据通道唯一确定。
 * 每个通道类别管理自己的订阅者
 */
@Keep
public class ThingLiveData<T> extends MutableLiveData<T> {

    public static final String TAG = "ThingLiveData";

    static final int START_VERSION = -1;


    /**
     * Incremented by every setValue and postValue. Wrappers compare against it to skip values that
     * were current before they subscribed.
     */
    private volatile int mVersion = START_VERSION;

    private final Map<Observer<? super T>, ThingObserverWrapper> mObserverWrapperMap = new HashMap<>();


    /**
     * 标识通道名称
     */
    private String channelName;


    public ThingLiveData(String channelName) {
        this.channelName = channelName;
    }


    /**
     * 是否为主线程
     *
     * @return boolean
     */
    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    /**
     * 返回通道名称
     *
     * @return
     */
    public String getChannelName() {
        return channelName;
    }


    /**
     * LifecycleOwner onDestroy之前注册有效。
     *
     * @param owner
     * @param observer
     */
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // A destroyed owner is ignored, so no wrapper is created that no later destroy event would
        // ever remove.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            // ignore
            return;
        }

        // Keyed by the caller's observer, so registering the same observer again reuses its
        // wrapper. LiveData rejects one wrapper bound to two different owners.
        ThingObserverWrapper existing = mObserverWrapperMap.get(observer);

        if (existing == null) {
            LifecycleAttachedObserver wrapper = new LifecycleAttachedObserver(owner, observer);
            existing = wrapper;
            mObserverWrapperMap.put(observer, wrapper);
            // The wrapper also listens to the owner itself, so it can clear its map entry on
            // destroy. LiveData's own cleanup would leave the map entry behind.
            owner.getLifecycle().addObserver(wrapper);
        }

        super.observe(owner, existing);
    }

    /**
     * 常驻的观察者，永远接收事件。
     *
     * @param observer wrapper
     */
    @MainThread
    public void observeForever(@NonNull Observer<? super T> observer) {

        ThingObserverWrapper existing = mObserverWrapperMap.get(observer);

        if (existing == null) {
            ForeverActiveObserver wrapper = new ForeverActiveObserver(observer);
            existing = wrapper;
            mObserverWrapperMap.put(observer, wrapper);
        }

        super.observeForever(existing);
    }

    /**
     * Called when the number of active observers change to 0.
     * <p>
     * This callback can be used to know that this MutableLiveData is no longer being used by any
     * active {@link Observer} instances.
     * <p>
     * example
     * A {@link MutableLiveData} instance is unnecessary and can be removed to free resources, so
     * this callback is the indication for when {@link MutableLiveData#setValue} can stop updating.
     * Though if there's a strong need of background update, {@link MutableLiveData#postValue} can
     * be used.
     * <p>
     * {@link MutableLiveData#onInactive} is called only when it was [ACTIVE].
     */
    @Override
    protected void onInactive() {
        super.onInactive();
        // 当inactive时，没有观察者了，删除该liveData
        if (!hasObservers()) {
            // The channel is dropped from the bus once no observers remain. The next with() builds
            // a fresh instance, and the last value and version are lost.
            ThingLiveBusCore.getDefault().remove(this);
        }
    }

    /**
     * Posts a task to the main thread to set the given value.
     *
     * @param value The new value
     */
    @Override
    public void postValue(T value) {
        synchronized (this) {
            mVersion++;
        }
        super.postValue(value);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // Callers pass their own observer, and the map translates it to the wrapper. Sticky
        // observers were never wrapped, so they are removed as given.
        ThingObserverWrapper existing = mObserverWrapperMap.remove(observer);

        if (existing == null) {
            super.removeObserver(observer);
        } else {
            super.removeObserver(existing);
        }

    }

    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {
        // Map entries for this owner are cleared before LiveData drops them. Forever wrappers
        // answer false to isAttachedTo, so they stay.
        Iterator<Map.Entry<Observer<? super T>, ThingObserverWrapper>> iterator = mObserverWrapperMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Observer<? super T>, ThingObserverWrapper> entry = iterator.next();
            if (entry.getValue().isAttachedTo(owner)) {
                iterator.remove();
            }
        }
        super.removeObservers(owner);
    }

    public void send(T value) {
        // setValue() cannot be called from a worker thread
        if (isMainThread()) {
            setValue(value);

        } else {
            postValue(value);
        }
    }

    @Override
    public void setValue(T value) {
        synchronized (this) {
            mVersion++;
        }
        super.setValue(value);
    }

    /**
     * 不受生命周期控制
     * <p>
     * forever observe
     *
     * @param observer wrapper
     */
    @MainThread
    public void stickyForever(@NonNull Observer<? super T> observer) {
        // Registered unwrapped, so LiveData hands over the current value at once and the observer
        // is not tracked in mObserverWrapperMap.
        super.observeForever(observer);
    }

    /**
     * 自带数据回流，比如新注册的页面，明明之前已经发过了，但是因为没监听，客户端没收到最后一条消息，
     * 导致没有最新值。所以这边处理一下，以达到新页面等其他要求实时状态的页面，打开时，拿到最新状态。
     * <p>
     * 生命周期感知数据回流
     *
     * @param owner    owner
     * @param observer wrapper
     */
    @MainThread
    public void sticky(LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Unwrapped: the current value is delivered once the owner is started. removeObserver
        // removes it directly.
        super.observe(owner, observer);
    }


    private abstract class ThingObserverWrapper implements Observer<T> {

        final Observer<? super T> mObserver;

        int mLastVersion = START_VERSION;

        ThingObserverWrapper(Observer<? super T> observer) {
            mObserver = observer;
            // Starts at the current version, so the value already held is not replayed on
            // subscription.
            mLastVersion = mVersion;
        }

        @Override
        public void onChanged(T t) {
            // Example: mVersion is 3 at registration, so mLastVersion is 3. The replay of value 3
            // is skipped, and the next send makes it 4 and is delivered.
            if (mLastVersion >= mVersion) {
                return;
            }

            mLastVersion = mVersion;
            mObserver.onChanged(t);
        }

        /**
         * Only lifecycle-bound wrappers override this. Forever wrappers survive
         * removeObservers(owner).
         */
        boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }

    }

    class ForeverActiveObserver extends ThingObserverWrapper {

        ForeverActiveObserver(Observer<? super T> observer) {
            super(observer);
        }

    }

    /**
     * 有生命周期感知的观察者
     */
    class LifecycleAttachedObserver extends ThingObserverWrapper implements LifecycleEventObserver {

        @NonNull
        final LifecycleOwner mOwner;


        LifecycleAttachedObserver(@NonNull LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            mOwner = owner;
        }

        /**
         * 是否绑定在指定的 owner 上
         */
        @Override
        boolean isAttachedTo(LifecycleOwner owner) {
            return mOwner == owner;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source,
                                   @NonNull Lifecycle.Event event) {

            // Every lifecycle event reaches here, but cleanup happens only once the owner is
            // destroyed. removeObserver clears both the map entry and the LiveData registration,
            // but only while this wrapper is still the one registered for the observer.
            if (Lifecycle.State.DESTROYED == mOwner.getLifecycle().getCurrentState()) {
                if (mObserverWrapperMap.get(mObserver) == this) {
                    removeObserver(mObserver);
                }
                mOwner.getLifecycle().removeObserver(this);
            }
        }
    }


}
