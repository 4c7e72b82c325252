package com.solvivik.smart.home.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lxj.xpopup.XPopup;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceStatusListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.WeatherBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.apibean.DeviceVo;
import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.FragmentGroupBean;
import com.solvivik.smart.bean.MyFeUserInfoBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.bean.WeatherDataBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.home.device.fragment.DeviceFragment;
import com.solvivik.smart.home.fragment.HomeFragment;
import com.solvivik.smart.home.fragment.MultiFragment;
import com.solvivik.smart.home.fragment.UserFragment;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.manager.HomeDataManager;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.scene.fragment.SceneFragment;
import com.solvivik.smart.chat.fragment.SupportFragment;
import com.solvivik.smart.shop.fragment.ShopFragment;
import com.solvivik.smart.telecom.TelecomManager;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.bean.BaseRoomBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class manages home-related logic, including loading, device management, room handling,
 * user interactions, and UI state within the home screen.
 */
public class HomeViewModel extends BaseViewModel implements IThingHomeStatusListener, IThingHomeChangeListener, IThingHomeDeviceStatusListener {
    /**
     * Id of the home whose status and device listeners are registered. registerHomeListeners records
     * it after registering, so it can unregister the old home when another one is picked.
     * 0 means none yet.
     */
    private long currentHomeId;
    private MutableLiveData<HomeBean> homeLiveData = new MutableLiveData<>();
    /**
     * Set by loadHomeList. When 1, applyHomeData skips the backend device sync and loadHomeDetail
     * skips the weather and dashboard requests.
     */
    private int refreshMode;
    private HomeBean currentHome;
    private MutableLiveData<Integer> displayTypeLiveData = new MutableLiveData<>();
    private MutableLiveData<List<BaseRoomBean>> roomListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<WeatherDataBean>> weatherDataLiveData = new MutableLiveData<>();
    private MutableLiveData<WeatherBean> weatherLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> weatherVisibleLiveData = new MutableLiveData<>();

    private MutableLiveData<Integer> unreadCountLiveData = new MutableLiveData<>();

    public MutableLiveData<List<GroupDeviceBean>> groupDeviceListLiveData = new MutableLiveData<>();
    public MutableLiveData<String> groupNameLiveData = new MutableLiveData<>();
    /**
     * Only stored and read back through setRefreshing and isRefreshing here.
     */
    private boolean refreshing;
    private MutableLiveData<Boolean> offlinePushLiveData = new MutableLiveData<>();
    /**
     * Consumed by the next applyHomeData, which posts true once and then clears the flag.
     */
    private boolean offlinePushPending;
    /**
     * Replaced on every successful list load and holds only homes with status 2, while currentHome
     * may be chosen from the full list.
     */
    private List<HomeBean> homeList = new ArrayList<>();
    private final TuyaApiManager tuyaApiManager;
    /**
     * Keyed by room id so a room keeps its fragment across rebuilds. buildRoomFragments removes
     * entries for rooms that are no longer listed.
     */
    private Map<Long, Fragment> roomFragmentMap = new HashMap<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Room id to devices and groups. distributeDevices and distributeGroups only append, so the
     * map must be cleared before each rebuild (loadHomeDetail and loadLocalHome do this) or
     * entries are duplicated.
     */
    private Map<Long, List<BaseDeviceBean>> roomDeviceMap = new HashMap<>();
    /**
     * Read per room in applyHomeData; a room without an entry gets an empty group list.
     */
    private Map<Long, List<GroupBean>> roomGroupMap = new HashMap<>();
    /**
     * Set through setAppContext. Header titles, toasts and the room names dereference it, so it must
     * be set before any home is loaded or the back key is handled.
     */
    private Context appContext;
    /**
     * Last home id passed to onHomeIdChanged; starts at 0.
     */
    private long pendingHomeId;
    /**
     * Forces the weather layout to be hidden on the next detail load without a location, even if
     * that home was already handled once.
     */
    private boolean firstLoad = true;
    /**
     * Time of the last back press that showed the exit hint, in milliseconds.
     */
    private long lastBackPressTime;
    /**
     * Last shared list seen by syncSharedDevices, which compares the home's shared list against it
     * to report bindings and then stores the new list here.
     */
    List<DeviceBean> cachedSharedDevices;

    public HomeViewModel(@NonNull Application application) {
        super(application);
        tuyaApiManager = TuyaApiManager.getInstance();
    }

    /**
     * Distributes devices into the "device" and "share" categories and assigns them to their rooms
     * in {@code roomDeviceMap}.
     *
     * <p>For "smsxj" devices the IDs of their "sp" sub-devices are stored in the shared preferences.</p>
     *
     * @param baseDeviceBeans A list of devices retrieved from the Tuya SDK.
     * @param devicesMap  A map containing categorized lists of {@link BaseDeviceBean}
     *                    objects ("device" and "share").
     */
    private void distributeDevices(List<DeviceBean> baseDeviceBeans, Map<String, List<BaseDeviceBean>> devicesMap) {
        // A null list is skipped. devicesMap must already hold "share" and "device" lists, because
        // get() is used without a null check.
        if (baseDeviceBeans != null) {
            for (DeviceBean baseDeviceBean : baseDeviceBeans) {
                // Store the sub-device IDs of dual-lens devices
                if (baseDeviceBean.getDeviceCategory().equals("smsxj")) {
                    try {
                        // The stored value is a JSON object keyed by parent device id, and "{}" is
                        // used when nothing is stored yet. Each pass replaces this parent's entry
                        // with the children found now, so removed sub-devices drop out.
                        String doubleDeviceInfo = SharedPreferenceUtil.getInstance().get("smsxj", "{}");
                        JSONObject jsonObject = new JSONObject(doubleDeviceInfo);
                        JSONArray idArray = new JSONArray();
                        // Children are searched only in the list passed to this call, so a child
                        // delivered in the other list (own or shared) is not recorded for this
                        // parent.
                        for (DeviceBean itemBean : baseDeviceBeans) {
                            if (!TextUtils.isEmpty(itemBean.getParentId()) &&
                                    baseDeviceBean.getDevId().equals(itemBean.getParentId()) &&
                                    itemBean.getDeviceCategory().equals("sp")) {
                                JSONObject idObject = new JSONObject();
                                idObject.put("devId", itemBean.getDevId());
                                IThingIPCPTZ thingIPCPTZ = ThingIPCSdk.getPTZInstance(itemBean.getDevId());
                                // isCanTurn is false when no PTZ instance exists for the child.
                                idObject.put("isCanTurn", thingIPCPTZ != null && thingIPCPTZ.querySupportByDPCode("ptz_control"));
                                idArray.put(idObject);
                            }
                        }
                        jsonObject.put(baseDeviceBean.getDevId(), idArray);
                        SharedPreferenceUtil.getInstance().put("smsxj", jsonObject.toString());
                    } catch (Exception exception) {
                        LgUtil.logInfo("双目设备存储子设备ID失败");
                        exception.printStackTrace();
                    }
                }
                BaseDeviceBean bundleDevice = DeviceUtils.bundleDevice(baseDeviceBean);
                // Distribute devices to rooms
                RoomBean deviceRoomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(baseDeviceBean.getDevId());
                if (deviceRoomBean != null) {
                    if (roomDeviceMap.containsKey(deviceRoomBean.getRoomId())) {
                        roomDeviceMap.get(deviceRoomBean.getRoomId()).add(bundleDevice);
                    } else {
                        List<BaseDeviceBean> baseBeans = new ArrayList<>();
                        baseBeans.add(bundleDevice);
                        roomDeviceMap.put(deviceRoomBean.getRoomId(), baseBeans);
                    }
                }
                // Categorize devices
                if (bundleDevice.isShare) {
                    devicesMap.get("share").add(bundleDevice);
                } else {
                    devicesMap.get("device").add(bundleDevice);
                }
            }
        }
    }

    /**
     * Builds a structured list of devices including groups.
     * This method processes a {@link HomeBean} object, categorizes devices into
     * personal and shared lists, each behind a header entry, and puts the result
     * into the provided {@code baseDeviceBeans} parameter.
     *
     * @param homeBean The Tuya {@link HomeBean} object containing home details,
     *                 device lists, and group information.
     * @param baseDeviceBeans The list where structured {@link BaseDeviceBean}
     *                        objects will be stored.
     */
    private void buildDeviceList(HomeBean homeBean, List<BaseDeviceBean> baseDeviceBeans) {
        // Divide the device list into shared and personal devices
        Map<String, List<BaseDeviceBean>> map = new HashMap<>(2);
        // Both keys must exist before the distribute calls, which use get() without null checks.
        map.put("share", new ArrayList<>());
        map.put("device", new ArrayList<>());
        // Devices go in before groups because distributeGroups marks the device entries already in
        // these lists. Groups processed first would find no members to mark.
        distributeDevices(homeBean.getDeviceList(), map);
        distributeDevices(homeBean.getSharedDeviceList(), map);
        distributeGroups(homeBean.getGroupList(), map);
        distributeGroups(homeBean.getSharedGroupList(), map);
        // Configuring the Personally Added Device List
        if (!map.get("device").isEmpty()) {
            // The target list arrives empty, so the order is: own header, own items, shared
            // header, shared items. With 2 own devices and 1 shared device, that makes 5 entries.
            baseDeviceBeans.add(0, new BaseDeviceBean(true, appContext.getResources().getString(R.string.my_add_devices)));
        }
        baseDeviceBeans.addAll(map.get("device"));
        // Configuring the shared device list
        if (!map.get("share").isEmpty()) {
            BaseDeviceBean headBean = new BaseDeviceBean(true, appContext.getResources().getString(R.string.i_received_the_share));
            // Adding at size() appends, so the shared header follows all own items.
            baseDeviceBeans.add(baseDeviceBeans.size(), headBean);
        }
        baseDeviceBeans.addAll(map.get("share"));
        LgUtil.logError("wwwwwwww     baseDeviceBeans=" + baseDeviceBeans.size());
        // Card caching and the delayed reload run only while this stored flag is false, which is
        // the default.
        if (!SharedPreferenceUtil.getInstance().get(Constant.cardInfoType, false)) {
            TelecomManager.getInstance();
            //Device card data
            TelecomManager.cacheDeviceCards(baseDeviceBeans);
            if (currentHome != null && !baseDeviceBeans.isEmpty()) {
                //Reload the home later; the delay grows with the number of devices
                new Handler().postDelayed(() -> reloadCurrentHome(), baseDeviceBeans.size() * 5000);
            }
        }
    }

    /**
     * An empty all-equipped room is presented (when there is no equipment).
     */
    private void postEmptyAllRoom() {
        // Uses setValue, so it must run on the main thread. Observers get a single "all devices"
        // room with no devices.
        List<BaseRoomBean> baseRoomBeans = new ArrayList<>();
        BaseRoomBean allDevice = new BaseRoomBean();
        allDevice.setName(appContext.getResources().getString(R.string.all_dev));
        allDevice.setBaseDeviceBeanList(new ArrayList<>());
        baseRoomBeans.add(allDevice);
        roomListLiveData.setValue(baseRoomBeans);
    }

    /**
     * Distribute the group list
     *
     * @param groupBeans             group list
     * @param map categorized device lists ("device" and "share")
     */
    private void distributeGroups(List<GroupBean> groupBeans, Map<String, List<BaseDeviceBean>> map) {
        // A null list is skipped; map has the same key requirements as in distributeDevices.
        if (groupBeans != null) {
            for (GroupBean groupBean : groupBeans) {
                BaseDeviceBean deviceBean = DeviceUtils.bundleGroupBean(groupBean);//Convert to unified device object
                //Mark the devices that belong to this group
                for (BaseDeviceBean baseDeviceBean : map.get("device")) {
                    for (DeviceBean device : groupBean.getDeviceBeans()) {
                        if (baseDeviceBean.devId.equals(device.getDevId())) {
                            baseDeviceBean.setExistGroup(true);
                            baseDeviceBean.setGroupId(groupBean.getId());
                            baseDeviceBean.setDeviceCategory(device.getDeviceCategory());
                        }
                    }
                }
                for (BaseDeviceBean sharedBaseDeviceBean : map.get("share")) {
                    for (DeviceBean sharedDevice : groupBean.getDeviceBeans()) {
                        if (sharedBaseDeviceBean.devId.equals(sharedDevice.getDevId())) {
                            sharedBaseDeviceBean.setExistGroup(true);
                            sharedBaseDeviceBean.setGroupId(groupBean.getId());
                            sharedBaseDeviceBean.setDeviceCategory(sharedDevice.getDeviceCategory());
                        }
                    }
                }

                // A group with a room is also listed as an entry of that room.
                RoomBean groupRoomBean = ThingHomeSdk.getDataInstance().getGroupRoomBean(groupBean.getId());
                if (groupRoomBean != null) {
                    if (roomDeviceMap.containsKey(groupRoomBean.getRoomId())) {
                        roomDeviceMap.get(groupRoomBean.getRoomId()).add(deviceBean);
                    } else {
                        List<BaseDeviceBean> baseDeviceBeansInner = new ArrayList<>();
                        baseDeviceBeansInner.add(deviceBean);
                        roomDeviceMap.put(groupRoomBean.getRoomId(), baseDeviceBeansInner);
                    }
                }
                // The group entry is appended after marking, so later groups also scan earlier
                // group entries while marking.
                if (deviceBean.isShare) {
                    map.get("share").add(deviceBean);
                } else {
                    map.get("device").add(deviceBean);
                }
            }
        }
    }

    /**
     * Applies the given Tuya {@link HomeBean} data to the local UI model.
     * This method:
     * <ul>
     *   <li>Stores the current home into {@link HomeDataManager}</li>
     *   <li>Reports shared device binding changes</li>
     *   <li>Updates live data objects (home, rooms)</li>
     *   <li>Builds grouped and non-grouped device lists</li>
     *   <li>Creates the "All Devices" virtual room</li>
     *   <li>Loads real rooms and associates device/group structures</li>
     *   <li>Triggers user device sync with the backend server</li>
     * </ul>
     *
     * @param homeBean The Tuya home data containing devices, rooms, and status.
     */
    private void applyHomeData(HomeBean homeBean) {
        LgUtil.logError("wwwwwwwwwwwwwwwww    offlineCallPush==" + offlinePushPending);
        // The pending offline push is delivered once, before anything below can fail.
        if (offlinePushPending) {
            offlinePushLiveData.postValue(true);
            offlinePushPending = false;
        }
        // Any exception stops the remaining steps and is only printed. The room list then keeps
        // its previous value.
        try {
            //Temporarily stored for use in other interfaces
            HomeDataManager.getInstance().setHomeBean(homeBean);
            // Compares against the shared-device cache and then updates it.
            syncSharedDevices(homeBean);
            // postValue delivers later on the main thread, while the room list below uses
            // setValue. Observers can therefore see the new rooms before the new home.
            homeLiveData.postValue(homeBean);
            List<BaseDeviceBean> baseDeviceBeans = new ArrayList<>();
            // Also fills roomDeviceMap, which the room loop below reads, so it must run first.
            buildDeviceList(homeBean, baseDeviceBeans);
            List<RoomBean> rooms = homeBean.getRooms();
            List<BaseRoomBean> roomList = new ArrayList<>();
            //The virtual "all devices" room
            BaseRoomBean allDevicesRoom = new BaseRoomBean();
            allDevicesRoom.setName(appContext.getResources().getString(R.string.all_dev));
            allDevicesRoom.setBaseDeviceBeanList(baseDeviceBeans);
            List<GroupBean> groupBeans = new ArrayList<>();
            // Works on a copy so removals do not change the home's own list while it is iterated.
            groupBeans.addAll(homeBean.getGroupList());
            //Remove empty groups
            for (GroupBean groupBean : homeBean.getGroupList()) {
                // Empty groups are dropped. Of the rest, only groups whose first member has
                // category "sp" stay in the "all devices" room.
                if (groupBean.getDeviceBeans().size() == 0) {
                    groupBeans.remove(groupBean);
                } else {
                    DeviceBean deviceBean = groupBean.getDeviceBeans().get(0);
                    if (!"sp".equals(deviceBean.getDeviceCategory())) {
                        //Only keep groups whose first device is in the "sp" category
                        groupBeans.remove(groupBean);
                    }
                }
            }
            allDevicesRoom.setGroupList(groupBeans);
            roomList.add(allDevicesRoom);
            // With no rooms, the list holds only the "all devices" room.
            if (rooms != null) {
                for (RoomBean room : rooms) {
                    BaseRoomBean baseRoomBean = toBaseRoomBean(room);
                    List<BaseDeviceBean> childBaseBeans = roomDeviceMap.get(room.getRoomId());
                    List<BaseDeviceBean> deviceBeanList = new ArrayList<>();
                    // A room without devices gets an empty list with no headers.
                    if (childBaseBeans != null) {
                        //Own devices first, shared devices after their own header
                        List<BaseDeviceBean> shareBeans = new ArrayList<>();
                        for (BaseDeviceBean dataSource : childBaseBeans) {
                            if (dataSource.isShare) {
                                shareBeans.add(dataSource);
                            } else {
                                deviceBeanList.add(dataSource);
                            }
                        }
                        if (deviceBeanList.size() > 0) {
                            deviceBeanList.add(0, new BaseDeviceBean(true, appContext.getResources().getString(R.string.my_add_devices)));
                        }
                        if (shareBeans.size() > 0) {
                            // The per-room shared header uses a different string resource from the
                            // "all devices" room.
                            deviceBeanList.add(new BaseDeviceBean(true, appContext.getResources().getString(R.string.share_i_received)));
                        }
                        deviceBeanList.addAll(shareBeans);
                    }
                    //Group list
                    List<GroupBean> groupList = roomGroupMap.get(room.getRoomId());
                    if (groupList == null) {
                        groupList = new ArrayList<>();
                    }
                    baseRoomBean.setGroupList(groupList);
                    baseRoomBean.setBaseDeviceBeanList(deviceBeanList);
                    roomList.add(baseRoomBean);
                }
            }
            //Refresh the list UI
            roomListLiveData.setValue(roomList);
            //Only sync the devices of a real home
            if (homeBean != null && homeBean.getHomeId() != 0 && !"0".equals(String.valueOf(homeBean.getHomeId()))) {
                // Returning here skips only the backend sync; the lists above are already
                // published.
                if (refreshMode == 1) {//No device sync when refreshMode is 1
                    return;
                }
                User user = ThingHomeSdk.getUserInstance().getUser();
                // Falls back to the stored uid when the SDK has no user.
                syncUserDevices(user != null ? user.getUid() : SharedPreferenceUtil.getInstance().get(Constant.uid, ""), homeBean);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Convert the device room information to unified view information.
     * @param roomBean room information
     * @return unified view information
     */
    private BaseRoomBean toBaseRoomBean(RoomBean roomBean) {
        // Copies only id, name, background, order and selection. Devices and groups are set by the
        // caller.
        BaseRoomBean baseRoomBean = new BaseRoomBean();
        baseRoomBean.setRoomId(roomBean.getRoomId());
        baseRoomBean.setName(roomBean.getName());
        baseRoomBean.setBackground(roomBean.getBackground());
        baseRoomBean.setDisplayOrder(roomBean.getDisplayOrder());
        baseRoomBean.setSel(roomBean.isSel());
        return baseRoomBean;
    }

    /**
     * Create a default home with one room named "home".
     */
    private void createDefaultHome() {
        // The coordinates -1.0 make loadHomeDetail treat the new home as having no location and
        // hide the weather layout. The room list has one room, "home".
        ThingHomeSdk.getHomeManagerInstance().createHome(getString(R.string.thing_home_default_home_name),
                -1.0, -1.0, "", new ArrayList<String>() {{
                    add("home");
                }}, new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        // Stored as the current home id before listeners and detail are loaded.
                        SharedPreferenceUtil.getInstance().put("home_id", bean.getHomeId());
                        currentHome = bean;
                        // Listeners are registered before the home is switched and its detail is
                        // loaded.
                        registerHomeListeners();
                        tuyaApiManager.changeHome(currentHome);
                        loadHomeDetail(bean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On failure, observers still get an empty "all devices" room instead of
                        // nothing.
                        postEmptyAllRoom();
                    }
                });
    }

    /**
     * Query household member information.
     * @param groupId Household ID
     */
    private void queryHomeMembers(long groupId) {
        ThingHomeSdk.getMemberInstance().queryMemberList(groupId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> list) {
                // A null list and an error both store an empty list, so AppUtil always holds a
                // list for this home once the query returns.
                AppUtil.setMembers(groupId, list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onError(String code, String error) {
                AppUtil.setMembers(groupId, new ArrayList<>());
            }
        });
    }

    /**
     * Reload device for current family.
     */
    private void reloadCurrentHome() {
        loadHomeDetail(currentHome);
    }

    /**
     * Log out of the account.
     * @param activity activity
     */
    private void logoutUser(Activity activity) {
        // Runs on the network executor from logout. The SDK logout callbacks are ignored, so
        // local cleanup never waits for them.
        ThingWrapper.onLogout(activity.getApplicationContext());
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /**
     * When the household changes, it is necessary to re-acquire the household information.
     * @param groupId Household id that triggered the change.
     */
    private void onHomeIdChanged(long groupId) {
        //Reload on every add or remove event, even for the same id
        loadHomeList(0);
        pendingHomeId = groupId;
    }

    /**
     * Converting [HomeBean] Objects to Device arrays
     *
     * @param homeBean Household information
     * @return Device array
     */
    private DeviceVo[] toDeviceVoArray(HomeBean homeBean) {
        List<DeviceVo> devices = new ArrayList<>();
        // A null home gives an empty array.
        if (homeBean == null) {
            return new DeviceVo[devices.size()];
        }
        // Only the home's own devices are sent; shared devices are not included.
        for (DeviceBean d : homeBean.getDeviceList()) {
            DeviceVo dv = new DeviceVo();
            dv.setDevId(d.getDevId());
            dv.setDevName(d.getName());
            dv.setProductKey(d.getProductId());
            // The device category fills both the product name and the category name.
            dv.setProductName(d.getDeviceCategory());
            dv.setCategoryId(d.getCategoryCode());
            dv.setCategoryName(d.getDeviceCategory());
            dv.setIotPlatform("tuya");
            dv.setOnline(String.valueOf(d.getIsOnline()));
            dv.setLat(d.getLat());
            dv.setLnt(d.getLon());
            // A time of 0 is sent as an empty string.
            dv.setActiveTime(d.getTime() == 0 ? "" : String.valueOf(d.getTime()));
            dv.setBv(d.getBv());
            dv.setMac(d.getMac());
            dv.setIp(d.getIp());
            dv.setHomeId(String.valueOf(homeBean.getHomeId()));
            devices.add(dv);
        }
        DeviceVo[] result = new DeviceVo[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            result[i] = devices.get(i);
        }
        return result;
    }

    /**
     * Register all listeners.
     */
    private void registerHomeListeners() {
        // Listeners are switched only when the home differs from the one recorded in
        // currentHomeId, so reloading the same home does not register twice.
        if (currentHome != null && currentHomeId != currentHome.getHomeId()) {
            //Unregister the listeners of the previous home and register them for the current one
            if (currentHomeId != 0) {
                ThingHomeSdk.newHomeInstance(currentHomeId).unRegisterHomeStatusListener(this);
                ThingHomeSdk.newHomeInstance(currentHomeId).unRegisterHomeDeviceStatusListener(this);
            }
            ThingHomeSdk.newHomeInstance(currentHome.getHomeId()).registerHomeStatusListener(this);
            ThingHomeSdk.newHomeInstance(currentHome.getHomeId()).registerHomeDeviceStatusListener(this);
            currentHomeId = currentHome.getHomeId();
        }
        // Unregistering first keeps repeated calls from adding the change listener more than once.
        ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(this);
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(this);
    }

    /**
     * Construct native user information.
     * @return User information
     */
    private UserBean buildLocalUserBean() {
        UserBean userBean = new UserBean();
        // Nickname order: SDK nickname, then the stored nickname, then the e-mail. With an empty
        // SDK nickname and nothing stored, the e-mail is used.
        String localNickName = SharedPreferenceUtil.getInstance().get(Constant.userNickName,"");
        //Current app user information
        User user = getUser();
        // Without a user, an empty bean is returned and nothing is stored.
        if (user != null){
            userBean.setSex(0);
            //Prefer the SDK nickname, then the stored nickname, then the e-mail
            if (TextUtils.isEmpty(user.getNickName())){
                if (TextUtils.isEmpty(localNickName)){
                    localNickName = user.getEmail();
                }
            }else {
                localNickName = user.getNickName();
            }
            userBean.setNickName(localNickName);
            userBean.setBirthday("");
            userBean.setTyUid(user.getUid());
            //Prefer the e-mail address over the mobile number
            userBean.setMobile(!TextUtils.isEmpty(user.getEmail()) ? user.getEmail() : user.getMobile());
            userBean.setRegionCode(user.getPhoneCode());
            //Store the user information
            SharedPreferenceUtil.getInstance().put(Constant.registerUserBean, userBean);
        }
        return userBean;
    }

    /**
     * Selecting household information (on household information panel).
     * @param homeStrings Household Name Collection
     * @param homeBeans Household beans
     * @param view panel
     * @param position Clicked position
     * @param clickStr Clicked name
     */
    private void onHomeSelected(List<String> homeStrings, List<HomeBean> homeBeans, View view, int position, String clickStr) {
        // The last entry is the "home manager" item appended by showHomeSwitcher, so it opens
        // management instead of selecting a home.
        if (position == homeStrings.size() - 1) {
            ARouter.getInstance().build("/homeManager/HomeManagerActivity").navigation();
        } else {
            HomeBean selectBean = homeBeans.get(position);
            ((TextView) view).setText(clickStr);
            // firstLoad is reset so the weather rule in loadHomeDetail applies again to the newly
            // selected home.
            if (currentHome == null || selectBean == null || currentHome.getHomeId() != selectBean.getHomeId()) {
                firstLoad = true;
                changeCurrentHome(selectBean);
            }
        }
    }

    /**
     *Sync shared devices and send messages to the background.
     * @param homeBean  Household information
     */
    private void syncSharedDevices(HomeBean homeBean) {
        // Bindings are reported by comparing the home's shared list with cachedSharedDevices by
        // count first, then by device id.
        List<DeviceBean> sharedDeviceList = homeBean.getSharedDeviceList();
        //When no data is received and there are no data locally
        if ((sharedDeviceList == null || sharedDeviceList.isEmpty()) && (cachedSharedDevices == null || cachedSharedDevices.isEmpty())) {
            return;
        }
        //When no data is received but there are data locally, all of them were unbound
        if ((sharedDeviceList == null || sharedDeviceList.isEmpty()) &&
                (cachedSharedDevices != null && !cachedSharedDevices.isEmpty())){
            // Everything cached is reported as unbound when the new list is empty.
            dashDevices(cachedSharedDevices,"unbindingNum");
            cachedSharedDevices = sharedDeviceList;
            return;
        }
        //There are local data and the data are different. Sync to the background.
        if (cachedSharedDevices != null && !cachedSharedDevices.isEmpty()) {
            //Local number is greater than the number obtained, unbinding operation
            if (cachedSharedDevices.size() > sharedDeviceList.size()) {
                // Example: cache [A, B, C] and new list [A] report B and C as unbound.
                dashDevices(subtractDevices(cachedSharedDevices, sharedDeviceList),"unbindingNum");
            } else {
                //The two counts are the same: devices may have been both unbound and bound
                if (cachedSharedDevices.size() == sharedDeviceList.size()) {
                    dashDevices(subtractDevices(cachedSharedDevices, sharedDeviceList),"unbindingNum");
                }
                //Devices obtained but not cached, bound operation
                dashDevices(subtractDevices(sharedDeviceList, cachedSharedDevices),"bindingNum");
            }
        } else {
            //There are no data locally, bound operation
            dashDevices(sharedDeviceList,"bindingNum");
        }
        cachedSharedDevices = sharedDeviceList;
    }

    /**
     *Sync message to the background.
     * @param list  Devices to report
     * @param type  Report type
     */
    private void dashDevices(List<DeviceBean> list,String type){
        // Sends one request per device; failures are only logged.
        for (DeviceBean bean:list){
            dashDevice(bean.getDevId(),type);
        }
    }

    /**
     * Binding mailbox.
     * @param deviceId Device ID
     */
    public void bindDeviceEmail(String deviceId) {
        RetrofitUtil.createApiService().bindingDeviceEmail(deviceId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Only logs the result; nothing else depends on the response.
                if (response.isSuccessful()) {
                    LogUtils.i("绑定设备邮件发送成功");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogUtils.i(t.getMessage());
            }
        });
    }

    /**
     * Set page display type.
     * @param type type
     */
    public void setDisplayType(int type) {
        // Persisted under "display_type" and posted with setValue, so it must be called on the
        // main thread.
        SharedPreferenceUtil.getInstance().put("display_type", type);
        displayTypeLiveData.setValue(type);
    }

    /**
     * Modify current family.
     * @param selectBean  Currently selected household
     */
    public void changeCurrentHome(HomeBean selectBean) {
        // Records the selected home as current, then reloads the list. loadHomeList keeps the home
        // whose id matches tuyaApiManager.getHomeId().
        tuyaApiManager.changeHome(selectBean);
        loadHomeList(0);
    }

    /**
     * Generate a basic Fragment management container.
     * @param activity activity
     * @return manager
     */
    public BaseViewPagerAdapter createPagerAdapter(AppCompatActivity activity) {
        // Cleared so repeated calls do not add pages. Page indexes follow the bottom menu: 0 home,
        // 1 scene, 2 customer service, 3 shop, 4 user.
        fragments.clear();
        HomeFragment homeFragment = new HomeFragment();
        SceneFragment sceneFragment = new SceneFragment();
        UserFragment userFragment = new UserFragment();
        fragments.add(homeFragment);
        fragments.add(sceneFragment);
        fragments.add(new SupportFragment());
        fragments.add(new ShopFragment());
        fragments.add(userFragment);
        return new BaseViewPagerAdapter(activity.getSupportFragmentManager(), fragments);
    }

    /**
     * Create a device combination.
     * @param activity activity
     * @param device Device ID collection
     */
    public void createGroup(Activity activity, List<String> device) {
        // Requires a home stored by applyHomeData; the group name and product id come from the
        // activity's intent extras.
        HomeBean homeBean = HomeDataManager.getInstance().getHomeBean();
        String groupName = activity.getIntent().getStringExtra("group_name");
        String productId = activity.getIntent().getStringExtra("product_id");
        ThingHomeSdk.newHomeInstance(homeBean.getHomeId()).createGroup(productId, groupName, device, new IThingResultCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                ToastUtil.showWarning(getString(R.string.create_success));
                activity.finish();
            }

            @Override
            public void onError(String s, String s1) {
                // Errors are only logged and the activity stays open.
                Log.e("TAG","onError: ");
            }
        });
    }

    /**
     * Generate household rooms using Magic Indicator.
     * @param viewPager              viewpager
     * @param baseRoomBeanCollection room list
     * @return Magic Indicator
     */
    public CommonNavigator createNavigator(ViewPager viewPager, List<BaseRoomBean> baseRoomBeanCollection) {
        CommonNavigator commonNavigator = new CommonNavigator(viewPager.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count and titles are read from the same list, so the pager must be built
                // from this list in the same order.
                return baseRoomBeanCollection.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DpUtils.dp2px(12));
                indicator.setPadding(0, 0, 0, DpUtils.dp2px(4));
                // connectMode 5 selects a different indicator color.
                indicator.setColors(Constants.connectMode == 5 ? getColor(R.color.c_A0D9F6) : getColor(R.color.c_ff009cc5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                ChangeSizePagerTitleView pagerTitleView = new ChangeSizePagerTitleView(context);
                pagerTitleView.setNormalColor(getColor(R.color.c_999999));
                pagerTitleView.setSelectedColor(getColor(R.color.titleColor));
                pagerTitleView.setText(baseRoomBeanCollection.get(position).getName());
                pagerTitleView.setNormalTextSize(15);
                pagerTitleView.setSelectedSize(16);
                // A title click selects the pager page at the same position.
                pagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(position));
                return pagerTitleView;
            }
        });
        return commonNavigator;
    }

    /**
     *Update devices bound to a group of devices.
     *@param activity activity
     *@param device Device ID
     */
    public void updateGroupDevices(Activity activity, List<String> device) {
        // A missing extra gives group id 0.
        long groupId = activity.getIntent().getLongExtra("group_id", 0);
        ThingHomeSdk.newGroupInstance(groupId).updateDeviceList(device, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The screen closes only on success; on error a toast is shown and it stays open.
                activity.finish();
            }

            @Override
            public void onError(String code, String error) {
                ToastUtil.showWarning(error);
            }
        });
    }

    /**
     *Create room corresponding fragments.
     * @param listBeans Room list
     * @return Fragment list corresponding to rooms
     */
    public List<Fragment> buildRoomFragments(List<BaseRoomBean> listBeans) {
        List<Fragment> roomFragments = new ArrayList<>();
        for (BaseRoomBean roomBean : listBeans) {
            DeviceFragment deviceFragment;
            // Rooms are matched by id, so a reused fragment gets the new room data through
            // setRoom.
            if (roomFragmentMap.containsKey(roomBean.getRoomId())) {
                deviceFragment = (DeviceFragment) roomFragmentMap.get(roomBean.getRoomId());
            } else {
                deviceFragment = new DeviceFragment();
                roomFragmentMap.put(roomBean.getRoomId(), deviceFragment);
            }
            deviceFragment.setRoom(roomBean);
            roomFragments.add(deviceFragment);
        }
        //Clear illegal or deleted rooms
        Iterator<Map.Entry<Long, Fragment>> iterator = roomFragmentMap.entrySet().iterator();
        while (iterator.hasNext()){
            Long key = iterator.next().getKey();
            boolean isContainsKey = false;
            for (int i = 0; i < listBeans.size(); i++) {
                if(key == listBeans.get(i).getRoomId()){
                    isContainsKey = true;
                    break;
                }
            }
            if(!isContainsKey){
                iterator.remove();
            }
        }
        return roomFragments;
    }

    /**
     * Whether the weather layout is shown.
     * @return weather visibility
     */
    public MutableLiveData<Boolean> getWeatherVisibleLiveData() {
        return weatherVisibleLiveData;
    }

    /**
     *Filtering devices that are not "sp" or "smsxj", no group, header or sub-device.
     * @param baseDeviceBeans device list
     */
    public List<BaseDeviceBean> filterOtherDevices(List<BaseDeviceBean> baseDeviceBeans) {
        List<BaseDeviceBean> filterBeanList = new ArrayList<>();
        for (BaseDeviceBean deviceBean : baseDeviceBeans) {
            //Excluding sub-devices
            if (!TextUtils.isEmpty(deviceBean.getParentId())) {
                continue;
            }
            //Determine if the device is in the "sp" or "smsxj" category
            boolean isSp = deviceBean.getDeviceCategory() != null &&
                    (deviceBean.getDeviceCategory().equals("sp")
                            || deviceBean.getDeviceCategory().equals("smsxj"));
            if (!deviceBean.isGroup() && !deviceBean.isHeader() && !isSp) {
                filterBeanList.add(deviceBean);
            }
        }
        return filterBeanList;
    }

    /**
     *Unread message count.
     */
    public MutableLiveData<Integer> getUnreadCountLiveData() {
        return unreadCountLiveData;
    }

    /**
     *Room-related observations.
     */
    public MutableLiveData<List<BaseRoomBean>> getRoomListLiveData() {
        return roomListLiveData;
    }

    /**
     *Query the unread message count.
     * @param deviceId Account uuid
     */
    public void queryUnreadCount(String deviceId) {
        RetrofitUtil.createApiService().getUnread(deviceId).enqueue(new Callback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Integer>> call, @NotNull retrofit2.Response<BaseResponse<Integer>> response) {
                // A missing body or missing data posts 0, so the badge is cleared rather than left
                // stale.
                if (response.body() == null) {
                    LogUtils.i(response.message());
                } else if (response.body().getData() == null) {
                    LogUtils.i(response.body().getMsg());
                } else {
                    unreadCountLiveData.postValue(response.body().getData());
                    // Returning here keeps the real count from being overwritten by 0.
                    return;
                }
                unreadCountLiveData.postValue(0);
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Integer>> call, @NotNull Throwable t) {
                LogUtils.i(t.getMessage());
                unreadCountLiveData.postValue(0);
            }
        });
    }

    /**
     * Synchronize weather and dashboard.
     */
    public void loadWeatherAndDashboard(HomeBean homeBean) {
        //Synchronization of weather
        HashMap<String, Object> weatherHashMap = new HashMap<>(2);
        // Coordinates are sent as given; loadHomeDetail calls this only when neither is 0 or -1.
        weatherHashMap.put("lat", homeBean.getLat());
        weatherHashMap.put("lon", homeBean.getLon());
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.p.weather.city.aggregate", "2.0", weatherHashMap,
                String.class, new IThingDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LgUtil.logInfo(result);
                        // An empty result leaves the previous weather value in place.
                        if (TextUtils.isEmpty(result)) return;
                        WeatherBean msgBean = JSON.parseObject(result, WeatherBean.class);
                        weatherLiveData.postValue(msgBean);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        LogUtils.i("onResponseException" + error);
                    }
                });
        //Synchronization of the dashboard
        HashMap<String, Object> postData = new HashMap<>(3);
        postData.put("gid", homeBean.getHomeId());
        // At most 10 dashboard entries are requested.
        postData.put("limit", 10);
        HashMap<String, Integer> optionsMap = new HashMap<>(1);
        // The stored unit defaults to the Celsius type.
        optionsMap.put("tempUnit", SharedPreferenceUtil.getInstance().get("unit", TempUnitEnum.Celsius.getType()));
        postData.put("options", optionsMap);
        LgUtil.logInfo(ThingHomeSdk.getUserInstance().getUser());
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.m.location.dashboard.list", "2.0",
                postData, String.class, new IThingDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LgUtil.logInfo(result);
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        List<WeatherDataBean> dataBeans = JSON.parseArray(result, WeatherDataBean.class);
                        weatherDataLiveData.postValue(dataBeans);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        LogUtils.i("onResponseException" + error);
                    }
                });
    }

    public MutableLiveData<WeatherBean> getWeatherLiveData() {
        return weatherLiveData;
    }

    /**
     *Is the page being refreshed.
     */
    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Query devices that can be added to a group.
     * @param productId          productid
     * @param gid id passed to the SDK query
     */
    public void queryDevicesToAddGroup(String productId, long gid) {
        HomeBean homeBean = HomeDataManager.getInstance().getHomeBean();
        // Without a stored home, nothing is queried and the live data keeps its old value.
        if (homeBean == null) return;
        ThingHomeSdk.newHomeInstance(homeBean.getHomeId()).queryDeviceListToAddGroup(gid, productId, new IThingResultCallback<List<GroupDeviceBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceBean> list) {
                // setValue runs on the SDK callback thread, so that callback must arrive on the
                // main thread.
                groupDeviceListLiveData.setValue(list);
            }

            @Override
            public void onError(String s, String s1) {
                ToastUtil.showWarning(s1);
            }
        });
    }

    /**
     * Log out.
     * @param activity activity
     */
    public void logout(Activity activity) {
        // The SDK logout runs in the background, and the cleanup below proceeds immediately
        // without waiting for it.
        AppExecutors.getInstance().getNetworkIO().execute(() -> logoutUser(activity));
        //Clear messages from the status bar
        NotificationManager messageNotificationManager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        messageNotificationManager.cancelAll();
        //Emptying account information
        Constants.deviceId = "";
        Constants.deviceName = "";
        // -1 is stored as the home id after logout.
        SharedPreferenceUtil.getInstance().put("home_id", (long) -1);
        SharedPreferenceUtil.getInstance().put("AccountPassword", "");
        //Destroy the push channel
        ThingHomeSdk.getPushInstance().onDestroy();
        //Clean up the door bell.
        IPCDoorBellManager.getInstance().unregisterObserver();
        //Destroy user information and tokens
        ThingHomeSdk.getUserInstance().removeUser();
        //Empty all my activities
        AppManager.getInstance().finishAllActivities();
        NavigationUtil.openFlashActivity();
    }

    /**
     * Delete combinations.
     * @param activity activity
     */
    public void confirmDismissGroup(Activity activity) {
        // The activity must be an AppCompatActivity, or the cast throws.
        DialogUtil.showLargeConfirmDialog((AppCompatActivity) activity, "", getString(R.string.is_remove_group), new DialogOnListener() {
            @Override
            public void onConfirm() {
                // A missing extra gives group id 0.
                long groupId = activity.getIntent().getLongExtra("group_id", 0);
                ThingHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        activity.finish();
                    }

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showWarning(error);
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Synchronize user nicknames to the SDK.
     * @param nickName user nickname
     */
    public void syncNickName(String nickName) {
        // Success and failure are only logged; callers are not informed.
        ThingHomeSdk.getUserInstance().updateNickName(nickName, new IReNickNameCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i("涂鸦用户昵称同步成功");
            }

            @Override
            public void onError(String s, String s1) {
                LogUtils.i("涂鸦用户昵称同步失败：" + "s==" + s + "  " + "s1==" + s1);
            }
        });
    }

    /**
     * Delete combinations.
     * @param activity activity
     * @param groupId Group ID
     */
    public void confirmDismissGroupById(Activity activity, Long groupId) {
        DialogUtil.showLargeConfirmDialog((AppCompatActivity) activity, "", getString(R.string.is_remove_group), new DialogOnListener() {
            @Override
            public void onConfirm() {
                ThingHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // The main screen stays open after dismissal; other screens close.
                        if(activity.getClass().equals(MainActivity.class)){
                            return;
                        }
                        activity.finish();
                    }

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showWarning(error);
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void setAppContext(Context context){
        appContext = context;
    }

    /**
     * Sync data to background.
     * @param appId Account ID
     * @param homeBean Household information
     */
    public void syncUserDevices(String appId, HomeBean homeBean) {
        // homeBean must be non-null: the array tolerates null, but getHomeId() on the next line
        // does not.
        DeviceVo[] deviceVos = toDeviceVoArray(homeBean);
        RetrofitUtil.createApiService().devicesSync(appId, String.valueOf(homeBean.getHomeId()), deviceVos).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, retrofit2.Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    LogUtils.i(response.message());
                } else if (response.body().getData() == null) {
                    LogUtils.i(response.body().getMsg());
                } else {
                    Log.e("tag", "同步用户设备信息:" + response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                LogUtils.i(t.getMessage());
            }
        });
    }

    /**
     * Set up the status of the page refresh.
     * @param refresh refresh
     */
    public void setRefreshing(boolean refresh) {
        // Stored only; nothing in this class reads it except isRefreshing.
        this.refreshing = refresh;
    }

    /**
     * Configure main interface bottom navigation bar information.
     * @param bottomNavigation bottom navigation bar
     * @param context context
     */
    public void configureBottomMenu(BottomNavigationView bottomNavigation, Context context) {
        // Menu data is the stored JSON string. A null or empty result leaves all items visible in
        // mode 1.
        List<AppMenuBean> navigationBeans = JSON.parseArray(SharedPreferenceUtil.getInstance().get(Constant.menuData, ""), AppMenuBean.class);
        // Mode 5 uses a fixed layout with items 1 and 2 hidden and returns before the stored menu
        // data is read. All modes assume at least five menu items (indexes 0 to 4).
        if (Constants.connectMode == 5) {
            bottomNavigation.getMenu().getItem(1).setVisible(false);
            bottomNavigation.getMenu().getItem(2).setVisible(false);
            bottomNavigation.getMenu().getItem(0).setTitle(getString(R.string.title_home));
            bottomNavigation.getMenu().getItem(0).setIcon(R.drawable.home_selector);
            bottomNavigation.getMenu().getItem(3).setTitle(getString(R.string.title_recipe));
            bottomNavigation.getMenu().getItem(3).setIcon(R.drawable.shop_selector);
            bottomNavigation.getMenu().getItem(4).setTitle(getString(R.string.title_mine));
            bottomNavigation.getMenu().getItem(4).setIcon(R.drawable.mine_selector);
            return;
        }
        // In mode 1 the stored menu data controls visibility: status 0 hides the item matching its
        // menu code, and unknown codes are ignored.
        if (Constants.connectMode == 1) {//Hide the menu items that are switched off in the stored menu data
            if (navigationBeans != null && !navigationBeans.isEmpty()) {
                for (AppMenuBean bean : navigationBeans) {
                    if (bean.getStatus() == 0) {
                        if (TextUtils.equals(bean.getMenuCode(), "home_page")) {//Main page
                            bottomNavigation.getMenu().getItem(0).setVisible(false);
                            continue;
                        }
                        if (TextUtils.equals(bean.getMenuCode(), "scene")) {//Scene
                            bottomNavigation.getMenu().getItem(1).setVisible(false);
                            continue;
                        }
                        if (TextUtils.equals(bean.getMenuCode(), "customer_service")) {//Customer service
                            bottomNavigation.getMenu().getItem(2).setVisible(false);
                            continue;
                        }
                        if (TextUtils.equals(bean.getMenuCode(), "shopping_mall")) {//Shopping mall
                            bottomNavigation.getMenu().getItem(3).setVisible(false);
                            continue;
                        }
                        if (TextUtils.equals(bean.getMenuCode(), "mine")) {//Mine
                            bottomNavigation.getMenu().getItem(4).setVisible(false);
                        }
                    }
                }
            }
        }
        // Mode 6 hides items 2 and 3 and relabels the others. Other modes keep the menu as
        // inflated.
        if (Constants.connectMode == 6) {
            bottomNavigation.getMenu().getItem(3).setVisible(false);
            bottomNavigation.getMenu().getItem(2).setVisible(false);
            bottomNavigation.getMenu().getItem(0).setTitle(getString(R.string.title_home));
            bottomNavigation.getMenu().getItem(0).setIcon(R.drawable.home_selector);
            bottomNavigation.getMenu().getItem(1).setTitle(getString(R.string.thing_home_nav_scene));
            bottomNavigation.getMenu().getItem(1).setIcon(R.drawable.scene_selector);
            bottomNavigation.getMenu().getItem(4).setTitle(getString(R.string.title_mine));
            bottomNavigation.getMenu().getItem(4).setIcon(R.drawable.mine_selector);
        }
    }

    /**
     *Set the state of offline push messages
     * @param callPush Is there any offline push
     */
    public void setOfflinePushPending(boolean callPush) {
        // Consumed by the next applyHomeData.
        this.offlinePushPending = callPush;
    }

    /**
     * Display navigation (panel to help users switch households).
     * @param activity activity
     * @param textView View
     */
    public void showHomeSwitcher(Activity activity, View textView) {
        List<HomeBean> homeBeans = getHomeList();
        //Display the information panel.
        List<String> homeStrings = new ArrayList<>();
        // One slot more than the number of homes, for the management entry. With 2 homes, indexes
        // 0 and 1 are homes and index 2 is management.
        int[] imageIds = new int[homeBeans.size() + 1];
        int i = 0;
        for (HomeBean bean : homeBeans) {
            homeStrings.add(bean.getName());
            // 0 means no icon; only the current home is marked.
            imageIds[i] = getHomeId() == bean.getHomeId() ? R.drawable.icon_home_selected : 0;
            i++;
        }
        homeStrings.add(appContext.getResources().getString(R.string.home_manager));
        imageIds[i] = R.drawable.icon_list_setting;
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.maxHeight(DpUtils.dp2px(300));
        builder.maxWidth(DpUtils.dp2px(200));
        builder.atView(textView);
        // The click handler gets the position and label, and onHomeSelected treats the last
        // position as management.
        builder.asAttachList(homeStrings.toArray(new String[]{}), imageIds, (position, text) -> onHomeSelected(homeStrings, homeBeans, textView, position, text)).show();
    }

    /**
     * Start the device activation flow.
     * @param activity activity
     */
    public void startDeviceActivator(AppCompatActivity activity) {
        // Nothing starts until a home has been loaded.
        if (currentHome == null) return;
        ThingDeviceActivatorManager.INSTANCE.startDeviceActiveAction(activity);
    }

    /**
     *Open Camera Panel.
     *@param context context
     *@param devId Device id
     *@param type 1 cloud panel, 2 message panel, 3 more panel, otherwise the local album
     */
    public void openCameraPanel(Context context, String devId, int type) {
        UrlBuilder urlBuilder;
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        // Types 1 to 3 open a panel through UrlRouter. Any other type opens an album and returns
        // before the router call.
        if (type == 1) {
            urlBuilder = new UrlBuilder(context, "camera_cloud_panel").putExtras(bundle);
        } else if (type == 2) {
            urlBuilder = new UrlBuilder(context, "camera_message_panel").putExtras(bundle);
        } else if (type == 3) {
            urlBuilder = new UrlBuilder(context, "camera_panel_more").putExtras(bundle);
        } else {
            // A missing device or a non-"smsxj" category falls through to the single-camera album.
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            //Determine if it is a dual-lens device
            if (deviceBean != null && deviceBean.getDeviceCategory().equals("smsxj")) {
                //Collect the album folders of all sub-devices
                List<String> folderPaths = new ArrayList<>();
                List<String> folderNames = new ArrayList<>();
                for (Map<String, Object> itemMap : DeviceUtils.getDoubleDeviceChildId(devId)) {
                    String childId = String.valueOf(itemMap.get("devId"));
                    // With DCIM storage, each child adds one folder and one name. Otherwise each
                    // child adds a snapshot folder and a record folder but no name, so 2 children
                    // give 4 paths and 0 names.
                    if (MediaScannerUtils.whetherToSaveInDCIM()) {
                        folderPaths.add(IPCCameraUtils.recordPathSupportQ(childId));
                        folderNames.add(childId);
                    } else {
                        folderPaths.add(IPCCameraUtils.recordSnapshotPath(childId));
                        folderPaths.add(IPCCameraUtils.recordPath(childId));
                    }
                }
                int themeId = CameraUIThemeUtils.getCurrentThemeId();
                String[] paths = folderPaths.toArray(new String[folderPaths.size()]);
                String[] names = folderNames.toArray(new String[folderNames.size()]);
                // Theme 1 is passed on as is; any other theme id becomes 2.
                int theme = 1 == themeId ? 1 : 2;
                Bundle bundles = new Bundle();
                bundles.putStringArray("extra_absolute_paths", paths);
                bundles.putStringArray("extra_album_names", names);
                bundles.putInt("extra_album_theme", theme);
                UrlRouterUtils.gotoActivity(context, themeId, bundles, "ipc_album_panel");
            } else {
                //Open the local album of a single camera
                UrlRouterUtils.gotoLocalVideoPhoto(context, devId);
            }
            return;
        }
        //Open the panel.
        UrlRouter.execute(urlBuilder);
    }

    public void syncUserInfo(Context context) {
        // Reads the bean stored by buildLocalUserBean and rebuilds it when nothing can be parsed.
        UserBean userBean = JSON.parseObject(SharedPreferenceUtil.getInstance().get(Constant.registerUserBean, ""), UserBean.class);
        if (userBean == null) {
            userBean = buildLocalUserBean();
        }
        UserInfoVo info = new UserInfoVo();
        info.setUserName(userBean.getMobile());
        if (userBean.getMobile() != null) {
            // Classification: "@" means e-mail (0). Otherwise the part after the first "-" is
            // tested as a mobile number (1), and anything else is 2. Without a "-", indexOf gives
            // -1, so the whole string is tested.
            if (userBean.getMobile().contains("@")) {
                //Email account
                info.setRegistry_type("0");
            } else {
                if (StringUtil.isMobile(userBean.getMobile().substring(userBean.getMobile().indexOf("-") + 1))) {
                    //Mobile phone numbers
                    info.setRegistry_type("1");
                    // For mobile accounts the user name drops the prefix up to the first "-".
                    info.setUserName(userBean.getMobile().substring(userBean.getMobile().indexOf("-") + 1));
                } else {
                    //Other type of account
                    info.setRegistry_type("2");
                }
            }
        }
        // The e-mail field always gets the mobile field, whatever the account type.
        info.setEmail(userBean.getMobile());
        info.setNickname(userBean.getNickName());
        info.setGender(userBean.getSex());
        info.setBirthday(userBean.getBirthday());
        info.setUserId(userBean.getTyUid());
        info.setRegionCode(userBean.getRegionCode());
        info.setIotPlatform("tuya");
        info.setAppVersion(SystemUtil.getVersionName(context));
        info.setOsVersion(SystemUtil.getOsVersion());
        info.setOsName("Android");
        info.setModel(SystemUtil.getOsName() + "-" + SystemUtil.getModel());
        // The SDK nickname sync runs on its own and does not wait for the backend call.
        syncNickName(userBean.getNickName());
        RetrofitUtil.createApiService().usersSync(info).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i("用户数据同步：" + data);
                // On success, fetchUserInfo runs, which then requests the unread count.
                fetchUserInfo();
            }

            @Override
            public void onError(String code, String msg) {
                LogUtils.i("用户数据同步：" + msg);
            }
        }));
    }

    /**
     * Processing of the return component.
     * @param keyCode Press key
     * @param event Button events
     * @return processing result
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Key repeats are ignored. A second press within 1000 ms of the hint exits the app.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - lastBackPressTime) < 1000) {
                AppManager.getInstance().exitApp();
            } else {
                ToastUtil.showWarning(appContext.getResources().getString(R.string.action_tips_exit_hint));
                lastBackPressTime = System.currentTimeMillis();
            }
            // Every back press is consumed, so the activity never handles it itself.
            return true;
        }
        return false;
    }

    public MutableLiveData<List<WeatherDataBean>> getWeatherDataLiveData() {
        return weatherDataLiveData;
    }

    /**
     * Offline message status.
     * @return status
     */
    public MutableLiveData<Boolean> getOfflinePushLiveData() {
        return offlinePushLiveData;
    }

    public MutableLiveData<Integer> getDisplayTypeLiveData() {
        return displayTypeLiveData;
    }

    /**
     *Synchronization of dashboard data information.
     */
    public void dashDevice(String devId,String type) {
        DashVo dashVo = new DashVo();
        dashVo.setAttributeId(devId);
        // Each call reports one device; callers here pass "bindingNum" or "unbindingNum".
        dashVo.setNumber(1);
        dashVo.setType(type);
        RetrofitUtil.createApiService().dash(dashVo).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull retrofit2.Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    LogUtils.i(response.message());
                } else if (response.body().getData() == null) {
                    LogUtils.i(response.body().getMsg());
                } else {
                    Log.e("tag", response.body().getData());
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                LogUtils.i(t.getMessage());
            }
        });
    }

    /**
     *Access to Options.
     * @param groupDeviceBeans List of devices
     * @return Index of options
     */
    public List<Integer> getCheckedIndexes(List<GroupDeviceBean> groupDeviceBeans) {
        List<Integer> positions = new ArrayList<>();
        // Positions are returned in list order.
        for (int i = 0; i < groupDeviceBeans.size(); i++) {
            if (groupDeviceBeans.get(i).isChecked()) {
                positions.add(i);
            }
        }
        return positions;
    }

    public MutableLiveData<List<GroupDeviceBean>> getGroupDeviceListLiveData() {
        return groupDeviceListLiveData;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     *Devices of the minuend that are not in the subtrahend.
     * @param minuend Minuend
     * @param subtrahend Subtrahend
     * @return Devices only found in the minuend
     */
    public List<DeviceBean> subtractDevices(List<DeviceBean> minuend, List<DeviceBean> subtrahend) {
        List<DeviceBean> beans = new ArrayList<>();
        // Devices are compared by id. Every minuend entry without a match is kept, including
        // duplicates.
        for (DeviceBean minuendBean : minuend) {
            boolean isContained = false;
            for (DeviceBean subtrahendBean : subtrahend) {
                if (minuendBean.getDevId().equals(subtrahendBean.getDevId())) {
                    isContained = true;
                    break;
                }
            }
            if (!isContained) {
                beans.add(minuendBean);
            }
        }
        return beans;
    }

    /**
     *Keep only devices in the "sp" or "smsxj" category, or without a category.
     * @param baseDeviceBeans device list
     * @return list
     */
    public List<BaseDeviceBean> filterSpAndCameraDevices(List<BaseDeviceBean> baseDeviceBeans) {
        List<BaseDeviceBean> filterList = new ArrayList<>();
        // Works on a copy, so the caller's list is not changed.
        filterList.addAll(baseDeviceBeans);
        Iterator<BaseDeviceBean> iterator = filterList.iterator();
        while (iterator.hasNext()) {
            BaseDeviceBean deviceBean = iterator.next();
            // Sub-devices are removed first.
            if (!TextUtils.isEmpty(deviceBean.getParentId())) {
                iterator.remove();
                continue;
            }
            // The flag is true for non-null categories other than "sp" and "smsxj", and those
            // entries are removed. Entries with a null category are kept.
            boolean isSp = deviceBean.getDeviceCategory() != null &&
                    (!deviceBean.getDeviceCategory().equals("sp") && !deviceBean.getDeviceCategory().equals("smsxj"));
            if (deviceBean.isGroup() || deviceBean.isHeader() || isSp) {
                iterator.remove();
            }
        }
        return filterList;
    }

    /**
     *Home Page Observations.
     */
    public MutableLiveData<HomeBean> getHomeLiveData() {
        return homeLiveData;
    }

    /**
     * Load and cache household room information.
     */
    public void loadHomeDetail(HomeBean fromHomeBean) {
        // fromHomeBean must be non-null. Its id is also the preference key for the weather rule
        // below.
        ThingHomeSdk.newHomeInstance(fromHomeBean.getHomeId()).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                //Rebuilt on every request so that removed room devices disappear
                roomDeviceMap.clear();
                applyHomeData(homeBean);
                // A 0 or -1 in either coordinate means the home has no location.
                if (homeBean.getLat() == 0 || homeBean.getLon() == 0 || homeBean.getLat() == -1 || homeBean.getLon() == -1) {
                    //Hide the weather layout once per home, or on the first load
                    if (SharedPreferenceUtil.getInstance().get(String.valueOf(fromHomeBean.getHomeId()), true) || firstLoad) {
                        weatherVisibleLiveData.setValue(false);
                        SharedPreferenceUtil.getInstance().put(String.valueOf(fromHomeBean.getHomeId()), false);
                        firstLoad = false;
                    }
                } else {
                    weatherVisibleLiveData.setValue(true);
                    // Returning here also skips fetchHomeListSafe below.
                    if (refreshMode == 1) {//No weather request when refreshMode is 1
                        return;
                    }
                    loadWeatherAndDashboard(homeBean);
                }
                fetchHomeListSafe();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On error, the cached home is shown instead.
                loadLocalHome();
                fetchHomeListSafe();
            }
        });
    }

    /**
     * Refreshes the cached home list that the home switcher shows (joined homes only) without
     * loading a home's detail again; on error the cached list stays.
     */
    private void fetchHomeListSafe() {
        tuyaApiManager.getHomeList(new RequestListener<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> data) {
                if (data == null) return;
                List<HomeBean> joined = new ArrayList<>();
                for (HomeBean bean : data) {
                    if (bean.getHomeStatus() == 2) joined.add(bean);
                }
                homeList = joined;
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /**
     *Load family list to cache families.
     */
    public void loadHomeList(int refreshMode) {
        // Without an active room-list observer the call does nothing, not even recording
        // refreshMode. Listener events arriving while the page is inactive are dropped.
        if (!roomListLiveData.hasActiveObservers()) {//Page activated
            return;
        }
        this.refreshMode = refreshMode;
        tuyaApiManager.getHomeList(new RequestListener<List<HomeBean>>() {
            @Override
            @SuppressLint("WrongConstant")
            public void onSuccess(List<HomeBean> data) {
                // A fresh list on every success, so homes that were removed disappear.
                homeList = new ArrayList<>();
                if (data == null || data.isEmpty()) {
                    // An account with no homes gets a default home instead of an empty screen.
                    createDefaultHome();
                } else {
                    for (HomeBean bean : data) {
                        // Only homes with status 2 are listed and get their members queried.
                        if (bean.getHomeStatus() == 2) {
                            homeList.add(bean);
                            queryHomeMembers(bean.getHomeId());
                        }
                    }
                    boolean isCurrentHomeContains = false;
                    for (int i = 0; i < data.size(); i++) {
                        HomeBean homeBean = data.get(i);
                        // The stored home id wins when it is in the list.
                        if (tuyaApiManager.getHomeId() == homeBean.getHomeId()) {
                            currentHome = homeBean;
                            isCurrentHomeContains = true;
                            break;
                        }
                    }
                    //Cache does not exist, default to the first data
                    if (currentHome == null || !isCurrentHomeContains) {
                        currentHome = data.get(0);
                    }
                    registerHomeListeners();
                    tuyaApiManager.changeHome(currentHome);
                    loadHomeDetail(currentHome);
                }
            }

            @Override
            public void onError(String code, String error) {
                // On error, the locally cached home is loaded instead.
                loadLocalHome();
            }
        });
    }

    /**
     * Create a Fragment for the device combination.
     * @param deviceGroupBeans List of device combinations
     * @return An array of fragments corresponding to the device combinations
     */
    public List<Fragment> buildGroupFragments(List<GroupBean> deviceGroupBeans) {
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < deviceGroupBeans.size(); i++) {
            //The current device combination
            GroupBean bean = deviceGroupBeans.get(i);
            // Each group gets its position as the fragment index.
            fragmentList.add(MultiFragment.newInstance(new FragmentGroupBean(bean), i));
        }
        return fragmentList;
    }

    public MutableLiveData<String> getGroupNameLiveData() {
        return groupNameLiveData;
    }

    public List<HomeBean> getHomeList(){
        return homeList;
    }

    /**
     *Load Household Information (Cache).
     */
    public void loadLocalHome() {
        // With stored home id 0 nothing is loaded and the room list is not posted.
        if (tuyaApiManager.getHomeId() == 0) return;
        ThingHomeSdk.newHomeInstance(tuyaApiManager.getHomeId()).getHomeLocalCache(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                currentHome = bean;
                tuyaApiManager.changeHome(currentHome);
                homeLiveData.postValue(bean);
                // Cleared before applyHomeData, which only appends to the map.
                roomDeviceMap.clear();
                applyHomeData(bean);
            }

            @Override
            public void onError(String errorCode, String error) {
                // On a cache error, observers still get an empty "all devices" room.
                postEmptyAllRoom();
            }
        });
    }

    /**
     * Release page resources.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Without a real home, everything below is skipped, including clearing the fragments and
        // destroying the SDK.
        if (currentHome == null || currentHome.getHomeId() == 0) return;
        ThingHomeSdk.newHomeInstance(currentHome.getHomeId()).unRegisterHomeStatusListener(this);
        ThingHomeSdk.newHomeInstance(currentHome.getHomeId()).unRegisterHomeDeviceStatusListener(this);
        ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(this);
        // The SDK and the API manager are destroyed before the fragments are released.
        ThingHomeSdk.onDestroy();
        TuyaApiManager.getInstance().onDestroy();
        fragments.clear();
        for (Fragment fragment : roomFragmentMap.values()) {
            fragment.onDestroy();
        }
        roomFragmentMap.clear();
    }

    /**
     * Device added: reload, report the binding and request the binding e-mail.
     * @param devId Device id
     */
    @Override
    public void onDeviceAdded(String devId) {
        // Reloads the home, reports the binding and requests the binding e-mail; each request runs
        // independently.
        loadHomeList(0);
        dashDevice(devId,"bindingNum");
        bindDeviceEmail(devId);
    }

    /**
     * Device status changed.
     * @param devId Device id
     * @param online Device status
     */
    @Override
    public void onDeviceStatusChanged(String devId, boolean online) {
    }

    /**
     * Device information changed.
     * @param devId Device id
     */
    @Override
    public void onDeviceInfoUpdate(String devId) {

    }

    /**
     * Device was removed successfully.
     * @param devId Device id
     */
    @Override
    public void onDeviceRemoved(String devId) {
        // Reloads the home and reports the unbinding for this device.
        loadHomeList(0);
        dashDevice(devId,"unbindingNum");
    }

    /**
     * Device combinations added successfully.
     * @param groupId Combination id
     */
    @Override
    public void onGroupAdded(long groupId) {
        loadHomeList(0);
    }

    /**
     * The device combination has been removed.
     * @param groupId Combination id
     */
    @Override
    public void onGroupRemoved(long groupId) {
        loadHomeList(0);
    }

    /**
     * Subdevices added successfully.
     * @param devId Sub-device device id
     */
    @Override
    public void onMeshAdded(String devId) {

    }

    /**
     * Device data points updated.
     * @param devId Device id
     * @param dps   Reported data points
     */
    @Override
    public void onDeviceDpUpdate(String devId, String dps) {

    }

    /**
     * A home has been added.
     * @param homeId Household id
     */
    @Override
    public void onHomeAdded(long homeId) {
        // Reloads the home list.
        onHomeIdChanged(homeId);
    }

    /**
     * The family has been successfully removed.
     * @param homeId Household id
     */
    @Override
    public void onHomeRemoved(long homeId) {
        onHomeIdChanged(homeId);
    }

    /**
     *Shared Device Changes
     * @param sharedDeviceList   Shared Device List
     */
    @Override
    public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        // The reload compares the home's shared list with the cached one and reports the changes.
        loadHomeList(0);
    }

    /**
     * The shared combination changed.
     * @param sharedGroupList Shared group list
     */
    @Override
    public void onSharedGroupList(List<GroupBean> sharedGroupList) {
        loadHomeList(0);
    }

    /**
     * Household change
     * @param gid Household id
     */
    @Override
    public void onHomeInfoChanged(long gid) {

    }

    /**
     * Home invitation received.
     * @param gid        Household id
     * @param homeName   Household name
     */
    @Override
    public void onHomeInvite(long gid, String homeName) {

    }

    @Override
    public void onServerConnectSuccess() {

    }

    /**
     * Bind the push device token.
     *@param deviceToken equipment token
     */
    public void bindDeviceToken(String deviceToken) {
        RetrofitUtil.createApiService().getDeviceToken(deviceToken).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull retrofit2.Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    Log.e("umeng", response.message());
                } else if (response.body().getData() == null) {
                    Log.e("umeng", response.body().getMsg());
                } else {
                    LogUtils.i("友盟token绑定成功");
                    // The token is stored only after the backend returns data.
                    SharedPreferenceUtil.getInstance().put("device_token_before", deviceToken);
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                LogUtils.i("onResponseException" + t.getMessage());
            }
        });
    }

    /**
     * Fetch the account information from the backend.
     */
    public void fetchUserInfo() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        // Falls back to the stored uid when the SDK has no user.
        String uid = user != null ? user.getUid() : SharedPreferenceUtil.getInstance().get(Constant.uid, "");
        RetrofitUtil.createApiService().getInfoByUserId(uid).enqueue(new Callback<BaseResponse<MyFeUserInfoBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<MyFeUserInfoBean>> call, @NotNull retrofit2.Response<BaseResponse<MyFeUserInfoBean>> response) {
                if (response.body() == null) {
                    LogUtils.i(response.message());
                } else if (response.body().getData() == null) {
                    LogUtils.i(response.body().getMsg());
                } else {
                    MyFeUserInfoBean infoBean = response.body().getData();
                    // Either an e-mail or a uuid is enough; as at sign-in and in the chat, the uuid is
                    // the chat id (deviceName) that the unread query takes, the user name the deviceId.
                    if (!TextUtils.isEmpty(infoBean.getEmail()) || !TextUtils.isEmpty(infoBean.getUuid())) {
                        Constants.deviceName = infoBean.getUuid();
                        Constants.deviceId = infoBean.getUserName();
                        //Request the unread message count.
                        queryUnreadCount(Constants.deviceName);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<MyFeUserInfoBean>> call, @NotNull Throwable t) {
                LogUtils.i(t.getMessage());
            }
        });
    }

    /**
     * Rename a group.
     */
    public void renameGroup(long groupId, String groupName) {
        ThingHomeSdk.newGroupInstance(groupId).renameGroup(groupName, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The new name is published only after the SDK confirms the rename.
                groupNameLiveData.setValue(groupName);
            }

            @Override
            public void onError(String s, String s1) {
                ToastUtil.showWarning(s1);
            }
        });
    }
}
