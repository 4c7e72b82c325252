/*
 * Loads, saves, deletes, runs and toggles smart-home scenes through the home SDK's scene services,
 * and republishes each asynchronous result into a LiveData field that the screens observe. Almost
 * every call reads the current home id from the API manager singleton. Every LiveData update goes
 * through postValue, so SDK callbacks may arrive on any thread while observers still get values on
 * the main thread. Failures usually post null or false into the same field, often after a warning
 * toast, so observers must treat null as failure. Several loaders share one field (action data
 * points, location, room-device map), so the last response to arrive wins.
 */
package com.solvivik.smart.scene.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.business.api.IThingSceneBusinessService;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.business.util.RoomData;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.DeviceChooseType;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.calverex.smart.scene.model.device.ActionDeviceGroupId;
import com.calverex.smart.scene.model.device.DeviceChooseItem;
import com.calverex.smart.scene.model.edit.SceneStyle;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.base.BaseCallBack;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.Nullable;

/**
 * The state of this ViewModel lives only in its LiveData fields and there is no other cache, so
 * each load call queries the SDK again and replaces the previous value.
 */
public class SceneViewModel extends BaseViewModel {

    /**
     * 置顶的场景
     */
    private final MutableLiveData<List<NormalScene>> stickyScenes = new MutableLiveData<>();

    /**
     * 手动场景
     */
    private final MutableLiveData<List<NormalScene>> noConditionScenes = new MutableLiveData<>();

    /**
     * 自动化场景
     */
    private final MutableLiveData<List<NormalScene>> conditionScenes = new MutableLiveData<>();

    /**
     * 场景展示模式
     */
    private final MutableLiveData<Integer> sceneDisplayMode = new MutableLiveData<>();

    /**
     * 删除场景标识
     */
    private final MutableLiveData<Boolean> sceneDeleteFlag = new MutableLiveData<>();

    /**
     * 场景详情
     */
    private final MutableLiveData<NormalScene> sceneDetail = new MutableLiveData<>();

    /**
     * 条件列表
     */
    private final MutableLiveData<ConditionItemList> conditionList = new MutableLiveData<>();

    /**
     * 城市信息
     */
    private final MutableLiveData<LocationCity> locationCity = new MutableLiveData<>();

    /**
     * 场景样式信息
     */
    private final MutableLiveData<SceneStyle> sceneStyle = new MutableLiveData<>();

    /**
     * 保存后的场景
     */
    private final MutableLiveData<NormalScene> savedScene = new MutableLiveData<>();

    /**
     * 删除场景结果
     */
    private final MutableLiveData<Boolean> sceneRemoveResult = new MutableLiveData<>();

    /**
     * 启用场景结果
     */
    private final MutableLiveData<Boolean> enableResult = new MutableLiveData<>();

    /**
     * 简单场景清单
     */
    private final MutableLiveData<List<NormalScene>> simpleScenes = new MutableLiveData<>();

    /**
     * 房间-设备映射
     */
    private final MutableLiveData<Map<RoomData, List<DeviceChooseItem>>> roomDeviceMap = new MutableLiveData<>();

    /**
     * 条件详情
     */
    private final MutableLiveData<List<ConditionItemDetail>> conditionDetails = new MutableLiveData<>();

    /**
     * 动作设备数据点
     */
    private final MutableLiveData<List<ActionDeviceDataPointList>> actionDataPoints = new MutableLiveData<>();

    public SceneViewModel(@NonNull Application application) {
        super(application);
    }

    // 按是否含条件/是否置顶拆分并下发 LiveData
    private void dispatchScenes(List<NormalScene> sources) {
        // Three fresh lists are built on each call, so lists already handed to observers by an
        // earlier dispatch are never changed afterwards.
        List<NormalScene> sticky = new ArrayList<>();
        List<NormalScene> withCondition = new ArrayList<>();
        List<NormalScene> withoutCondition = new ArrayList<>();

        // Sticky is tested on its own, apart from the condition split, so a sticky scene lands in
        // the sticky list and also in one of the other two. Only a null condition list counts as
        // manual; an empty but non-null list is treated as automation. Example: A (sticky, null
        // conditions) and B (conditions [c1]) give sticky [A], manual [A], automation [B].
        for (NormalScene s : sources) {
            if (s.isStickyOnTop()) sticky.add(s);
            if (s.getConditions() == null) {
                withoutCondition.add(s);
            } else {
                withCondition.add(s);
            }
        }

        // All three fields are posted even when a list is empty, so a failed or skipped load
        // clears what observers showed before.
        noConditionScenes.postValue(withoutCondition);
        conditionScenes.postValue(withCondition);
        stickyScenes.postValue(sticky);
    }


    /**
     * 根据设备ID列表构建“房间 -> 可选设备项”的映射
     *
     * @param devIds 设备ID列表
     * @return 每个房间（含“所有设备”虚拟房间）对应的设备项
     */
    private Map<RoomData, List<DeviceChooseItem>> buildRoomDeviceMap(List<String> devIds) {
        // Items follow devIds order and are all typed as condition choices of the common device
        // kind; a missing name, id or icon becomes an empty string.
        List<DeviceChooseItem> deviceList = new ArrayList<>();
        List<DeviceBean> devBeanList = new ArrayList<>();
        // Ids are resolved through the local device cache; an id the cache doesn't know yields
        // null here and is dropped in the next loop, so it ends up in no room.
        for (String devId : devIds) {
            DeviceBean deviceBean = DeviceUtil.INSTANCE.getDevice(devId);
            devBeanList.add(deviceBean);
        }
        for (DeviceBean deviceBean : devBeanList) {
            // 本地找不到的设备跳过
            if (deviceBean == null) continue;
            DeviceChooseItem deviceChooseItem = new DeviceChooseItem(DeviceChooseType.DEVICE_CHOOSE_CONDITION, TextUtils.isEmpty(deviceBean.getName()) ? "" : deviceBean.getName(), TextUtils.isEmpty(deviceBean.getDevId()) ? "" : deviceBean.getDevId(), TextUtils.isEmpty(deviceBean.getIconUrl()) ? "" : deviceBean.getIconUrl(), DeviceType.COMMON_DEVICE);
            deviceList.add(deviceChooseItem);
        }

        // 获取所有房间
        List<RoomBean> roomList = ThingHomeSdk.getDataInstance().getHomeRoomList(TuyaApiManager.getInstance().getHomeId());

        //虚拟一个roomBean, 包含所有设备，用于展示所有设备(无分组)
        RoomBean defaultRoom = new RoomBean();
        // Room id -1 marks the virtual room, and the loop below recognises it only by this id, so
        // a real room carrying -1 would be treated as the virtual one.
        defaultRoom.setRoomId(-1L);
        defaultRoom.setName(getString(R.string.thing_all_device));
        // Inserting at index 0 and using a LinkedHashMap keep the virtual room as the first map
        // entry, followed by the real rooms in the order the SDK returned them.
        roomList.add(0, defaultRoom);
        Map<RoomData, List<DeviceChooseItem>> roomDeviceMaps = new LinkedHashMap<>();

        // Real rooms get only the devices they hold that are also in devIds and were resolved
        // locally, in the room's own order; the virtual room gets the deviceList instance itself.
        // Example: devIds [a, b, c] with c unknown locally and room R holding a and c gives R ->
        // [a] and all devices -> [a, b]. A device assigned to no room shows up only under all
        // devices.
        for (RoomBean room : roomList) {
            if (room.getRoomId() != -1L) {
                List<DeviceChooseItem> roomDevices = new ArrayList<>();
                List<DeviceBean> devices = room.getDeviceList();
                for (DeviceBean bean : devices) {
                    if (devIds.contains(bean.getDevId())) {
                        // Linear search over the built items; a room device whose id was in devIds
                        // but missing from the cache finds no match and is skipped.
                        for (DeviceChooseItem deviceChooseItem : deviceList) {
                            if (bean.getDevId().equals(deviceChooseItem.getDeviceId())) {
                                roomDevices.add(deviceChooseItem);
                                break;
                            }
                        }
                    }
                }
                roomDeviceMaps.put(new RoomData(room.getRoomId(), room.getName()), roomDevices);
            } else {
                roomDeviceMaps.put(new RoomData(room.getRoomId(), room.getName()), deviceList);
            }
        }
        return roomDeviceMaps;
    }

    /**
     * 创建 ViewPager 对应的 Navigator
     *
     * @param viewPager 目标 ViewPager
     * @param tabs      Tab 标题集合
     */
    public CommonNavigator createNavigator(ViewPager viewPager, List<String> tabs) {
        // The adapter reads tabs each time it is queried, so the tab count and titles follow that
        // list, which should match the pager's page count.
        CommonNavigator commonNavigator = new CommonNavigator(viewPager.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12 dp width set below rather than at
                // the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DpUtils.dp2px(12.0F));
                // Connect mode 6 gets its own underline color; every other mode uses white.
                if (Constants.connectMode == 6) {
                    indicator.setColors(getColor(R.color.c_ff009cc5));
                } else {
                    indicator.setColors(getColor(R.color.white));
                }
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ChangeSizePagerTitleView titleView = new ChangeSizePagerTitleView(context);
                // Title colors depend on the connect mode: 6 and 7 each have their own pair of
                // colors and every other mode shares a default pair.
                if (Constants.connectMode == 6) {
                    titleView.setSelectedColor(getColor(R.color.scene_tab_color));
                    titleView.setNormalColor(getColor(R.color.c_88333333));
                } else if (Constants.connectMode == 7) {
                    titleView.setSelectedColor(getColor(R.color.white));
                    titleView.setNormalColor(getColor(R.color.white_50));
                } else {
                    titleView.setSelectedColor(getColor(R.color.white));
                    titleView.setNormalColor(getColor(R.color.scene_tab_color));
                }
                titleView.setText(tabs.get(index));
                // Normal and selected sizes are both 17, so selecting a tab changes only its
                // color, not its text size.
                titleView.setNormalTextSize(17);
                titleView.setSelectedSize(17.0F);
                // Clicking a title moves the pager to that tab's index.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }
        });
        return commonNavigator;
    }

    /**
     * 切换场景展示模式
     */
    public void toggleSceneDisplay() {
        // The stored mode flips between the two values the pages test: 1 (grid, the default) and
        // 0 (list).
        int mode = readSceneDisplayMode() ^ 1;
        // The new mode is stored before it is posted, so an observer that reacts by calling
        // readSceneDisplayMode already reads the new value.
        SharedPreferenceUtil.getInstance().put("scene_display", mode);
        sceneDisplayMode.postValue(mode);
    }

    /**
     * 删除场景
     *
     * @param sceneId 场景ID
     */
    public void removeScene(String sceneId) {
        // Unlike deleteScene, this passes the SDK's Boolean into sceneRemoveResult and toasts the
        // error message on failure. The two delete paths feed different fields, so observers of
        // one never see the other's result.
        ThingHomeSdk.getSceneServiceInstance()
                .baseService()
                .deleteSceneWithHomeId(
                        TuyaApiManager.getInstance().getHomeId(),
                        sceneId,
                        new IResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean isSuccess) {
                                sceneRemoveResult.postValue(isSuccess);
                            }

                            @Override
                            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                                ToastUtil.showWarning(errorMessage);
                                sceneRemoveResult.postValue(false);
                            }
                        }
                );
    }

    /**
     * Looks up the scene business service by its interface name on every call and hands it the
     * activity, home and scene so it opens the scene editor.
     */
    public void editScene(Activity activity, long homeId, NormalScene normalScene) {
        String serviceName = IThingSceneBusinessService.class.getName();
        IThingSceneBusinessService sceneService =
                (IThingSceneBusinessService) MicroContext.findServiceByInterface(serviceName);
        sceneService.editSceneBean(activity, homeId, normalScene, 0);
    }


    /**
     * 切换自动化场景开关
     *
     * @param scene 目标场景
     */
    public void toggleAutomation(NormalScene scene, BaseCallBack<Boolean> callback) {
        // The branch follows the scene's enabled state at call time: an enabled scene is disabled
        // and a disabled one is enabled. The scene object itself is not updated, so its isEnabled
        // value stays stale until the caller refreshes or flips it.
        if (scene.isEnabled()) {
            ThingHomeSdk.getSceneServiceInstance().baseService().disableAutomation(scene.getId(), new IResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    // Only the error code reaches the caller; the error message is dropped.
                    callback.onFailure(errorCode);
                }
            });
        } else {
            ThingHomeSdk.getSceneServiceInstance().baseService().enableAutomation(scene.getId(), new IResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    callback.onFailure(errorCode);
                }
            });
        }
    }

    /**
     * 场景执行逻辑：
     */
    public void runScene(Activity activity, NormalScene scene) {
        //如果scene.getActions()，不为空，并且场景是开启的，则直接执行场景，否则去编辑场景
        if (scene.getActions() != null && scene.isEnabled()) {
            // The toast appears once the SDK reports the outcome: the success text on success,
            // the SDK message on failure.
            String successText = activity.getString(R.string.successful_implementation);
            // This callback type from the sdk.api package has a no-argument onSuccess, unlike the
            // value-carrying IResultCallback used elsewhere in this class. The success text is
            // read beforehand, so the callback itself needs nothing from the activity.
            ThingHomeSdk.getSceneServiceInstance().executeService().executeScene(scene, new com.calverex.smart.sdk.api.IResultCallback() {
                @Override
                public void onSuccess() {
                    ToastUtil.showWarning(successText);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ToastUtil.showWarning(errorMessage);
                }
            });
        } else {
            // Scenes that have no actions or are disabled open the editor for the current home
            // instead of running.
            editScene(activity, TuyaApiManager.getInstance().getHomeId(), scene);
        }
    }

    /**
     * 加载动作设备的数据点详情
     *
     * @param deviceId 设备ID
     */
    public void loadActionDeviceDps(String deviceId) {
        // Posts into actionDataPoints, the same field loadActionGroupDeviceDps uses, so with both
        // requests in flight the observer gets whichever answer arrives last; null means failure.
        ThingHomeSdk.getSceneServiceInstance().deviceService().getActionDeviceDpAll(deviceId, new IResultCallback<List<ActionDeviceDataPointList>>() {

            @Override
            public void onSuccess(List<ActionDeviceDataPointList> datas) {
                actionDataPoints.postValue(datas);
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                ToastUtil.showWarning(errorMessage);
                actionDataPoints.postValue(null);
            }
        });
    }

    /**
     * 获取群组详情
     *
     * @param groupId 群组ID
     */
    public void loadActionGroupDeviceDps(String groupId) {
        // Group counterpart of loadActionDeviceDps. The group id goes to the SDK as a string, and
        // the result shares actionDataPoints.
        ThingHomeSdk.getSceneServiceInstance().deviceService().getActionGroupDeviceDpAll(groupId, new IResultCallback<List<ActionDeviceDataPointList>>() {

            @Override
            public void onSuccess(List<ActionDeviceDataPointList> datas) {
                actionDataPoints.postValue(datas);
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                ToastUtil.showWarning(errorMessage);
                actionDataPoints.postValue(null);
            }
        });
    }

    public MutableLiveData<List<NormalScene>> getConditionScenes() {
        return conditionScenes;
    }

    /**
     * Posted only by toggleSceneDisplay, so it stays empty until the first toggle and the initial
     * mode has to come from readSceneDisplayMode.
     */
    public MutableLiveData<Integer> getDisplayMode() {
        return sceneDisplayMode;
    }

    /**
     * 加载条件列表
     */
    public void loadConditions() {
        // Queries the condition list for the current home, passing the true flag and the empty
        // string as they stand; a failure toasts and posts null.
        ThingHomeSdk.getSceneServiceInstance().conditionService().getConditionAll(TuyaApiManager.getInstance().getHomeId(), true, "", new IResultCallback<ConditionItemList>() {
            @Override
            public void onSuccess(ConditionItemList conditions) {
                conditionList.postValue(conditions);
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                ToastUtil.showWarning(errorMessage);
                conditionList.postValue(null);
            }
        });
    }

    /**
     * 加载条件设备的数据点详情
     *
     * @param deviceId 设备ID
     */
    public void loadConditionDeviceDps(String deviceId) {
        // A failure still posts null after the toast, so an observer can end a loading state on
        // either outcome.
        ThingHomeSdk.getSceneServiceInstance().deviceService().getConditionDeviceDpAll(deviceId, new IResultCallback<List<ConditionItemDetail>>() {

            @Override
            public void onSuccess(List<ConditionItemDetail> detailList) {
                conditionDetails.postValue(detailList);
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                ToastUtil.showWarning(errorMessage);
                conditionDetails.postValue(null);
            }
        });
    }

    public MutableLiveData<ConditionItemList> getConditionList() {
        return conditionList;
    }

    public MutableLiveData<List<ConditionItemDetail>> getConditionDetails() {
        return conditionDetails;
    }

    public MutableLiveData<Boolean> getSceneRemoveResult() {
        return sceneRemoveResult;
    }

    public MutableLiveData<List<ActionDeviceDataPointList>> getActionDataPoints() {
        return actionDataPoints;
    }

    /**
     * Only switchEnable posts here; toggleAutomation answers through its callback instead.
     */
    public MutableLiveData<Boolean> getEnableResult() {
        return enableResult;
    }

    /**
     * Posts true for any successful response, ignoring the Boolean the SDK returns, and false on
     * error. Errors are only logged, with no toast. confirmDelete reaches this path, and it feeds
     * sceneDeleteFlag rather than sceneRemoveResult.
     */
    public void deleteScene(String sceneId) {
        ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(TuyaApiManager.getInstance().getHomeId(), sceneId, new IResultCallback<Boolean>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                sceneDeleteFlag.postValue(false);
                LogUtils.i("删除场景：error==" + errorMessage + " code== " + errorCode);
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                sceneDeleteFlag.postValue(true);
            }
        });
    }

    public void saveScene(NormalScene scene) {
        // A non-empty id means the scene already exists and is modified in place; an empty or null
        // id creates a new scene under the current home. Both paths post the returned scene into
        // savedScene, or null after a toast on failure.
        if (!TextUtils.isEmpty(scene.getId())) {
            ThingHomeSdk.getSceneServiceInstance().baseService().modifyScene(scene.getId(), scene, new IResultCallback<NormalScene>() {
                @Override
                public void onSuccess(NormalScene normalScene) {
                    savedScene.postValue(normalScene);
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    ToastUtil.showWarning(errorMessage);
                    savedScene.postValue(null);
                }
            });

        } else {
            ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(TuyaApiManager.getInstance().getHomeId(), scene, new IResultCallback<NormalScene>() {
                @Override
                public void onSuccess(NormalScene normalScene) {
                    savedScene.postValue(normalScene);
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    ToastUtil.showWarning(errorMessage);
                    savedScene.postValue(null);
                }
            });
        }
    }

    public void confirmDelete(AppCompatActivity activity, String sceneId) {
        // The scene is deleted only after the user confirms; cancelling neither deletes nor posts
        // anything.
        DialogUtil.showLargeConfirmDialog(activity, activity.getResources().getString(R.string.tip),
                activity.getResources().getString(R.string.delete_scene), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        deleteScene(sceneId);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Fed by both loadConditionDeviceIds and loadActionDeviceIds, so a single observer sees
     * whichever of the two answered last.
     */
    public MutableLiveData<Map<RoomData, List<DeviceChooseItem>>> getRoomDeviceMap() {
        return roomDeviceMap;
    }

    public MutableLiveData<NormalScene> getSavedScene() {
        return savedScene;
    }

    /**
     * Fed by deleteScene, which is the path confirmDelete uses.
     */
    public MutableLiveData<Boolean> getSceneDeleteFlag() {
        return sceneDeleteFlag;
    }

    /**
     * 加载场景详情
     *
     * @param sceneId 场景ID
     */
    public void loadSceneDetail(String sceneId) {
        // A failure posts null without a toast.
        ThingHomeSdk.getSceneServiceInstance().baseService().getSceneDetail(TuyaApiManager.getInstance().getHomeId(), sceneId, new IResultCallback<NormalScene>() {
            @Override
            public void onSuccess(NormalScene scene) {
                // 没有条件时补一个实体类型为 99 的条件
                if (scene.getConditions() == null || scene.getConditions().size() == 0) {
                    // The scene from the SDK is changed in place before it is posted, so on
                    // success observers of sceneDetail always receive a scene with at least one
                    // condition.
                    SceneCondition condition = new SceneCondition();
                    condition.setEntityType(99);
                    List<SceneCondition> list = new ArrayList<>();
                    list.add(condition);
                    scene.setConditions(list);
                }
                sceneDetail.postValue(scene);
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                sceneDetail.postValue(null);
            }
        });
    }

    /**
     * Filled only by loadSimpleSceneList; loadSimpleScenes feeds the three split lists instead.
     */
    public MutableLiveData<List<NormalScene>> getSimpleScenes() {
        return simpleScenes;
    }

    /**
     * 加载简单场景
     */
    public void loadSimpleScenes() {
        // A home id of 0 or below skips the SDK call and clears the lists. A failed SDK call also
        // clears them, with no toast.
        if (TuyaApiManager.getInstance().getHomeId() > 0) {
            ThingHomeSdk.getSceneServiceInstance().baseService()
                    .getSimpleSceneAll(TuyaApiManager.getInstance().getHomeId(),
                            new IResultCallback<List<NormalScene>>() {
                                @Override
                                public void onSuccess(List<NormalScene> scenes) {
                                    dispatchScenes(scenes);
                                }

                                @Override
                                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                                    dispatchScenes(new ArrayList<>());
                                }
                            });
        } else {
            dispatchScenes(new ArrayList<>());
        }
    }

    /**
     * Filled only by loadSceneDetail.
     */
    public MutableLiveData<NormalScene> getSceneDetail2() {
        return sceneDetail;
    }

    /**
     * 加载条件设备ID列表
     *
     * @param type 为 1 时构建房间-设备映射
     */
    public void loadConditionDeviceIds(int type) {
        // Only type 1 builds and posts the room map. For any other type a successful response is
        // discarded and nothing is posted, while a failure still toasts and posts null.
        ThingHomeSdk.getSceneServiceInstance().deviceService().getConditionDeviceIdAll(TuyaApiManager.getInstance().getHomeId(), new IResultCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> deviceIdList) {
                        if (1 == type) {
                            roomDeviceMap.postValue(buildRoomDeviceMap(deviceIdList));
                        }

                    }

                    @Override
                    public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                        ToastUtil.showWarning(errorMessage);
                        roomDeviceMap.postValue(null);
                    }
                }
        );

    }

    public MutableLiveData<List<NormalScene>> getNoConditionScenes() {
        return noConditionScenes;
    }

    /**
     * 加载动作设备ID列表
     */
    public void loadActionDeviceIds() {
        // Builds the same room-to-items map as buildRoomDeviceMap, but for action targets, where
        // groups can be chosen as well as devices; every item is typed as an action choice. A null
        // response posts nothing at all.
        ThingHomeSdk.getSceneServiceInstance().deviceService().getActionDeviceIdAll(TuyaApiManager.getInstance().getHomeId(), new IResultCallback<ActionDeviceGroupId>() {
            @Override
            public void onSuccess(ActionDeviceGroupId deviceList) {
                if (null != deviceList) {
                    List<DeviceChooseItem> deviceChooseLit = new ArrayList<>();
                    // Starts as a copy of the device ids so group ids can be added without
                    // touching the response, and the membership tests below then cover both kinds.
                    // A null device id list becomes empty.
                    List<String> deviceIdss = new ArrayList<>(deviceList.getDeviceIds() == null ? new ArrayList<>() : deviceList.getDeviceIds());
                    //群组
                    if (null != deviceList.getGroupIds() && deviceList.getGroupIds().size() > 0) {
                        // Groups are handled first, so in the all-devices list every group item
                        // comes before every device item. Null group ids and groups missing from
                        // the local cache are skipped. A group's id is stored as its decimal
                        // string, which is what the room loop compares against.
                        for (Long groupId : deviceList.getGroupIds()) {
                            if (groupId != null) {
                                GroupBean groupBean = DeviceUtil.INSTANCE.getGroupDevice(groupId);
                                //判断设备是否为空
                                if (groupBean != null) {
                                    deviceIdss.add(String.valueOf(groupId));
                                    DeviceChooseItem deviceChooseItem = new DeviceChooseItem(DeviceChooseType.DEVICE_CHOOSE_ACTION, TextUtils.isEmpty(groupBean.getName()) ? "" : groupBean.getName(), String.valueOf(groupBean.getId()), TextUtils.isEmpty(groupBean.getIconUrl()) ? "" : groupBean.getIconUrl(), DeviceType.GROUP_DEVICE);
                                    deviceChooseLit.add(deviceChooseItem);
                                }
                            }
                        }
                    }
                    //设备
                    if (null != deviceList.getDeviceIds() && deviceList.getDeviceIds().size() > 0) {
                        // Empty ids and devices unknown to the local cache are skipped; such ids
                        // stay in deviceIdss but match no item.
                        for (String devId : deviceList.getDeviceIds()) {
                            if (!TextUtils.isEmpty(devId)) {
                                DeviceBean deviceBean = DeviceUtil.INSTANCE.getDevice(devId);
                                //判断设备是否为空
                                if (deviceBean != null) {
                                    DeviceChooseItem deviceChooseItem = new DeviceChooseItem(DeviceChooseType.DEVICE_CHOOSE_ACTION, TextUtils.isEmpty(deviceBean.getName()) ? "" : deviceBean.getName(), TextUtils.isEmpty(deviceBean.getDevId()) ? "" : deviceBean.getDevId(), TextUtils.isEmpty(deviceBean.getIconUrl()) ? "" : deviceBean.getIconUrl(), DeviceType.COMMON_DEVICE);
                                    deviceChooseLit.add(deviceChooseItem);
                                }
                            }
                        }
                    }
                    // 获取所有房间
                    List<RoomBean> roomList = ThingHomeSdk.getDataInstance().getHomeRoomList(TuyaApiManager.getInstance().getHomeId());
                    //虚拟一个roomBean
                    RoomBean defaultRoom = new RoomBean();
                    // As in buildRoomDeviceMap, id -1 marks the virtual all-devices room that is
                    // inserted first and told apart in the loop below.
                    defaultRoom.setRoomId(-1L);
                    defaultRoom.setName(getString(R.string.thing_all_device));
                    roomList.add(0, defaultRoom);
                    Map<RoomData, List<DeviceChooseItem>> roomDeviceMaps = new LinkedHashMap<>();
                    // In each real room its devices come first, then its groups, each in the
                    // room's own order and each only when it is selectable. Example: group 7 and
                    // device d1, with room R holding both, gives all devices -> [group 7, d1] and
                    // R -> [d1, group 7].
                    for (RoomBean room : roomList) {
                        if (room.getRoomId() != -1L) {
                            List<DeviceChooseItem> roomDevices = new ArrayList<>();
                            List<DeviceBean> devices = room.getDeviceList();
                            for (DeviceBean bean : devices) {
                                if (deviceIdss.contains(bean.getDevId())) {
                                    for (DeviceChooseItem deviceChooseItem : deviceChooseLit) {
                                        if (bean.getDevId().equals(deviceChooseItem.getDeviceId())) {
                                            roomDevices.add(deviceChooseItem);
                                            break;
                                        }
                                    }
                                }
                            }
                            //群组
                            for (GroupBean group : room.getGroupList()) {
                                if (deviceIdss.contains(String.valueOf(group.getId()))) {
                                    for (DeviceChooseItem deviceChooseItem : deviceChooseLit) {
                                        if (String.valueOf(group.getId()).equals(deviceChooseItem.getDeviceId())) {
                                            roomDevices.add(deviceChooseItem);
                                            break;
                                        }
                                    }
                                }
                            }
                            roomDeviceMaps.put(new RoomData(room.getRoomId(), room.getName()), roomDevices);
                        } else {
                            // The virtual room reuses deviceChooseLit itself rather than a copy.
                            roomDeviceMaps.put(new RoomData(room.getRoomId(), room.getName()), deviceChooseLit);
                        }
                    }
                    roomDeviceMap.postValue(roomDeviceMaps);
                }
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                ToastUtil.showWarning(errorMessage);
                roomDeviceMap.postValue(null);
            }
        });
    }

    /**
     * 根据经纬度查询城市归属
     */
    public void loadLocationByCoordinate(String longitude, String latitude) {
        // Shares locationCity with loadLocationByCityId, so the later response wins; a failure
        // posts null with no toast.
        ThingHomeSdk.getSceneServiceInstance().conditionService().getLocalByCoordinate(longitude, latitude, new IResultCallback<LocationCity>() {
            @Override
            public void onSuccess(LocationCity locationBean) {
                locationCity.postValue(locationBean);
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                locationCity.postValue(null);
            }
        });
    }

    public void loadSceneStyle() {
        // A failure posts null and shows nothing to the user.
        ThingHomeSdk.getSceneServiceInstance().extService().getSceneStyle(new IResultCallback<SceneStyle>() {
            @Override
            public void onSuccess(SceneStyle sceneStyle1) {
                sceneStyle.postValue(sceneStyle1);
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                sceneStyle.postValue(null);
            }
        });
    }

    public void loadSimpleSceneList() {
        // Same SDK query as loadSimpleScenes, but it posts the unsplit list to simpleScenes,
        // toasts and posts null on failure, and does not check the home id.
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(TuyaApiManager.getInstance().getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> scenes) {
                simpleScenes.postValue(scenes);
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                ToastUtil.showWarning(errorMessage);
                simpleScenes.postValue(null);
            }
        });
    }

    /**
     * Filled only by loadSceneStyle.
     */
    public MutableLiveData<SceneStyle> getSceneStyle2() {
        return sceneStyle;
    }

    /**
     * 读取场景展示模式
     */
    public int readSceneDisplayMode() {
        // Falls back to 1 when nothing is stored; this is the value toggleSceneDisplay
        // flips.
        return SharedPreferenceUtil.getInstance().get("scene_display", 1);
    }

    /**
     * 根据城市ID查询城市归属
     */
    public void loadLocationByCityId(long cityId) {
        // Looks up by numeric city id; results and failures are handled the same way as in
        // loadLocationByCoordinate.
        ThingHomeSdk.getSceneServiceInstance().conditionService().getLocalByCityId(cityId, new IResultCallback<LocationCity>() {
            @Override
            public void onSuccess(LocationCity locationBean) {
                locationCity.postValue(locationBean);
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                locationCity.postValue(null);
            }
        });
    }

    public MutableLiveData<LocationCity> getLocationCity() {
        return locationCity;
    }

    public void switchEnable(String id) {
        // Always asks the SDK to enable, whatever the current state; toggleAutomation is the path
        // that can also disable. The SDK's Boolean is posted on success and false on error, with
        // no toast.
        ThingHomeSdk.getSceneServiceInstance().baseService().enableAutomation(id, new IResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                enableResult.postValue(aBoolean);
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                enableResult.postValue(false);
            }
        });
    }


}
