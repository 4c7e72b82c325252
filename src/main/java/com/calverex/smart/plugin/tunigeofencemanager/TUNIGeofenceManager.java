/*
 * Bridges the geofence plugin calls to the shared GeoFenceOperateManager singleton and turns its
 * listener callbacks into channel results through TUNIResultUtil. Single register and unregister
 * calls are forwarded directly and report back when the listener fires. Opening the map checks
 * location permission, builds a Bundle and routes to a map page. The batch update runs on a
 * ThingExecutor worker. It unregisters and then registers one geofence at a time, blocking on a
 * per-item CountDownLatch whose latch and failure flag it shares with the listeners, and on the
 * first failure it rolls back through fallbackUpdate.
 */
package com.calverex.smart.plugin.tunigeofencemanager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IsGeofenceReachLimitResponse;
import com.calverex.smart.plugin.tunigeofencemanager.bean.UpdateGeofenceParams;
import com.calverex.smart.plugin.tunigeofencemanager.bean.UpdateGeofenceResponse;
import com.calverex.smart.plugin.tunigeofencemanager.manager.GeoFenceOperateManager;
import com.calverex.smart.plugin.tunigeofencemanager.util.PermissionUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 提供地理围栏相关的能力
 */
public class TUNIGeofenceManager extends ThingBaseUniPlugin implements ITUNIGeofenceManagerSpec {

    /**
     * Passed as the request code to UrlRouter.makeBuilder when the map page is opened.
     */
    public static final int GEOSELECT_REQUEST_CORE = 0x100;
    /**
     * Set from GeoFenceOperateManager.getInstance() in the constructor, and each method that uses
     * it skips its work when it is null.
     */
    private GeoFenceOperateManager mGeoFenceManager;

    /**
     * Replaced by a fresh latch with a count of one for each batch item. The item's listener
     * counts it down while the worker thread awaits it, so the items run strictly one after
     * another.
     */
    private CountDownLatch mCountDownLatch;

    /**
     * Reset at the start of each batch. A listener sets it on failure before counting down, so the
     * worker reads it after await returns and stops the batch.
     */
    private boolean mHasFailed = false;

    /**
     * Held for a whole batch so that batches sharing the latch and flag run one at a time.
     */
    private final Object mUpdateLock = new Object();

    public TUNIGeofenceManager(TUNIContext mContext) {
        super(mContext);
        mGeoFenceManager = GeoFenceOperateManager.getInstance();
    }

    /**
     * Rolls a batch back with fire-and-forget calls whose outcomes are ignored and never waited
     * on. It unregisters each entry of the first list by geofenceId, then registers each entry of
     * the second, and it skips null entries as well as null or empty lists. updateGeofence passes
     * the batch's register list first and its unregister list second, so geofences meant to be
     * added are removed and those meant to be removed are added back.
     */
    private void fallbackUpdate(List<GeofenceInfo> unRegisterGeoFence, List<GeofenceInfo> registerGeoFence) {
        if ((unRegisterGeoFence != null) && (unRegisterGeoFence.size() > 0)) {
            for (GeofenceInfo info : unRegisterGeoFence) {
                if ((mGeoFenceManager != null) && (info != null)) {
                    mGeoFenceManager.unregisterGeoFence(info.geofenceId, new GeoFenceOperateManager.GeoFenceListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail(Exception e) {
                        }

                    });

                }
            }
        }
        if (registerGeoFence != null && registerGeoFence.size() > 0) {
            for (GeofenceInfo info : registerGeoFence) {
                if ((mGeoFenceManager != null) && (info != null)) {
                    mGeoFenceManager.registerGeoFence(info, new GeoFenceOperateManager.GeoFenceListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail(Exception e) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 是否达到geofence上限
     */
    @Override
    public void isGeofenceReachLimit(ITUNIChannelCallback<ThingPluginResult<IsGeofenceReachLimitResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The reply is built synchronously from the manager's own limit check.
        if (mGeoFenceManager != null) {
            IsGeofenceReachLimitResponse result = new IsGeofenceReachLimitResponse();
            result.reachLimit = mGeoFenceManager.isGeofenceReachLimit();
            TUNIResultUtil.success(success, result);
        }
    }

    /**
     * 打开围栏地图
     */
    @WorkerThread
    @Override
    public void openGeofenceMap(@NonNull GeofenceInfo params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null that slips past the @NonNull hint is rejected here with INCORRECT_PARAM.
        if (params == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // The map page receives lat, lng, radius and address, and the geofence title is sent under
        // the address key.
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", params.latitude);
        bundle.putDouble("lng", params.longitude);
        bundle.putInt("radius", params.radius);
        bundle.putString("address", params.geoTitle);

        if (PermissionUtil.checkGeoLocationPermission(getContext())) {
            // Success is reported as soon as the route is launched, not when the map page returns.
            UrlRouter.execute(
                    UrlRouter.makeBuilder(getContext(), "map_geofence", bundle, GEOSELECT_REQUEST_CORE)
            );
            TUNIResultUtil.success(success);
        } else {
            // This branch is taken whenever PermissionUtil's location check returns false, and the
            // caller gets MAPKIT_NO_LOCATION_PERMISSION with the fixed message.
            TUNIResultUtil.error(fail, TUNIPluginError.MAPKIT_NO_LOCATION_PERMISSION, "Gps switch is not turn on or has no location permission");
        }
    }

    /**
     * 注册geofence
     */
    @WorkerThread
    @Override
    public void registerGeofence(@NonNull GeofenceInfo params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (mGeoFenceManager != null) {
            // The caller hears back only when the manager calls the listener. Any exception detail
            // is dropped in favour of MAPKIT_FAIL_REGISTER_GEOFENCE.
            mGeoFenceManager.registerGeoFence(params, new GeoFenceOperateManager.GeoFenceListener() {
                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFail(Exception e) {
                    TUNIResultUtil.error(fail, TUNIPluginError.MAPKIT_FAIL_REGISTER_GEOFENCE);
                }
            });
        }
    }

    /**
     * 注销geofence
     */
    @WorkerThread
    @Override
    public void unregisterGeofence(@NonNull GeofenceInfo params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (mGeoFenceManager != null) {
            // Only geofenceId is used to unregister, and any failure is reported as
            // MAPKIT_FAIL_UNREGISTER_GEOFENCE without the exception.
            mGeoFenceManager.unregisterGeoFence(params.geofenceId, new GeoFenceOperateManager.GeoFenceListener() {
                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFail(Exception e) {
                    TUNIResultUtil.error(fail, TUNIPluginError.MAPKIT_FAIL_UNREGISTER_GEOFENCE);
                }
            });
        }
    }

    /**
     * 批量更新Geofence
     * 1.先尝试逐个注销
     * 2.如果某个注销失败：
     * 【重新注册被注销的】
     * 返回fail
     * 3.继续下一个
     * 4.所有注销完毕后进行注册
     * 5.某个注册失败，则“注销以及注册”(已经注册过的要注销)
     * 6.返回fail
     * 7.是否全部完成
     * 返回success
     */
    @WorkerThread
    @Override
    public void updateGeofence(@NonNull final UpdateGeofenceParams params, final ITUNIChannelCallback<ThingPluginResult<UpdateGeofenceResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        // At least one of the two lists must be non-empty. For example, unregister [A] with a null
        // register list passes this check, and the register loop then simply runs zero times.
        if ((params.registerGeoFence == null || params.registerGeoFence.size() == 0)
                && (params.unregisterGeoFence == null || params.unregisterGeoFence.size() == 0)) {
            TUNIResultUtil.error(fail, TUNIPluginError.MAPKIT_GEOFENCE_HAS_NO_REGISTERS);
            return;
        }

        // The method returns at once. The batch runs on the shared executor, and its result
        // arrives later on that worker or on a listener's thread.
        ThingExecutor.getInstance().getThingExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                synchronized (mUpdateLock) {
                mHasFailed = false;

                for (int i = 0; params.unregisterGeoFence != null && i < params.unregisterGeoFence.size(); i++) {
                    mCountDownLatch = new CountDownLatch(1);

                    GeofenceInfo info = params.unregisterGeoFence.get(i);

                    if (mGeoFenceManager != null) {
                        mGeoFenceManager.unregisterGeoFence(info.geofenceId, new GeoFenceOperateManager.GeoFenceListener() {
                            @Override
                            public void onSuccess() {
                                mCountDownLatch.countDown();
                            }

                            @Override
                            public void onFail(Exception e) {
                                // The flag is written before countDown so that the worker released
                                // by the latch reads it as true. The rollback and the reply then
                                // run on the listener's thread.
                                mHasFailed = true;
                                mCountDownLatch.countDown();
                                //如果某个注销失败，需要回滚：重新注销和回滚注册
                                fallbackUpdate(params.registerGeoFence, params.unregisterGeoFence);

                                //返回fail
                                UpdateGeofenceResponse result = new UpdateGeofenceResponse();
                                result.success = false;
                                // A failed batch is still reported through the success callback,
                                // with result.success set to false. The fail callback is used only
                                // for rejected input.
                                TUNIResultUtil.success(success, result);
                            }

                        });
                        try {
                            // An interrupt is only printed, after which the mHasFailed checks
                            // decide whether the loop carries on with the next item.
                            mCountDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mHasFailed) return;
                    }

                    if (mHasFailed) return;
                }

                // Registering starts only after the unregister loop has finished without setting
                // mHasFailed.
                for (int i = 0; params.registerGeoFence != null && i < params.registerGeoFence.size(); i++) {
                    mCountDownLatch = new CountDownLatch(1);

                    GeofenceInfo geofenceInfo = params.registerGeoFence.get(i);

                    //尝试注册一个
                    if (mGeoFenceManager != null) {
                        // Worked case: with unregister [A, B] and register [C, D], if D fails, the
                        // rollback unregisters C and D, registers A and B again, and then success
                        // receives false.
                        mGeoFenceManager.registerGeoFence(geofenceInfo, new GeoFenceOperateManager.GeoFenceListener() {
                            @Override
                            public void onSuccess() {
                                mCountDownLatch.countDown();
                            }

                            @Override
                            public void onFail(Exception e) {
                                mHasFailed = true;
                                mCountDownLatch.countDown();

                                //如果前面已经注销成功，后面某个注册失败
                                //先注销已经注册的，再重新注册注销的
                                fallbackUpdate(params.registerGeoFence, params.unregisterGeoFence);


                                UpdateGeofenceResponse result = new UpdateGeofenceResponse();
                                result.success = false;
                                //返回fail
                                TUNIResultUtil.success(success, result);
                            }

                        });
                        try {
                            mCountDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (mHasFailed) return;
                    }
                    if (mHasFailed) return;
                }

                // Reached only when no listener has set mHasFailed, so success receives
                // result.success as true.
                UpdateGeofenceResponse result = new UpdateGeofenceResponse();
                result.success = true;
                TUNIResultUtil.success(success, result);
                }
            }
        });
    }

}
