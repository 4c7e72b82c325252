// Stand-in for the vendor cloud behind the home SDK: the ONE in-memory store of the SDK stand-in
// (accounts, the signed-in user, verification codes, homes, rooms, devices and their data points).
// Every ThingHomeSdk stand-in answers from here; callbacks come back on the main looper.
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ThingCloudStore {

    /** Error codes the stand-in answers with. */
    public static final String ERR_NOT_LOGIN = "USER_SESSION_LOSS";
    public static final String ERR_USER_NOT_EXISTS = "USER_NOT_EXISTS";
    public static final String ERR_PASSWORD_WRONG = "USER_PASSWD_WRONG";
    public static final String ERR_USER_EXISTS = "IS_EXISTS";
    public static final String ERR_CODE_WRONG = "ILLEGAL_VERIFY_CODE";
    public static final String ERR_PARAM = "PARAM_ERROR";
    public static final String ERR_NOT_FOUND = "NOT_FOUND";
    public static final String ERR_CANCELLED = "CANCELLED";

    private static final ThingCloudStore INSTANCE = new ThingCloudStore();

    public static ThingCloudStore get() {
        return INSTANCE;
    }

    /** A registered account: its profile and its password. */
    public static final class Account {
        public final User user;
        public String password;

        Account(User user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong ids = new AtomicLong(1000);

    /** Accounts by "countryCode:userName". */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Verification codes sent, by "countryCode:userName". */
    public final Map<String, String> verifyCodes = new HashMap<>();
    /** Homes by id, in the order they were made. */
    public final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    /** Devices by id. */
    public final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    /** Push tokens registered for the signed-in user, by push type. */
    public final Map<String, String> pushTokens = new HashMap<>();
    public final Map<String, List<IDevListener>> devListeners = new HashMap<>();
    /** Scenes by home id (the scene SDK stand-in keeps them here). */
    public final Map<Long, List<com.calverex.smart.scene.model.NormalScene>> scenes = new LinkedHashMap<>();
    /** Firmware upgrade status by device id (see UpgradeInfoBean), kept by the OTA stand-in. */
    public final Map<String, Integer> upgradeStatus = new HashMap<>();
    /** Whether each device upgrades its firmware by itself (its auto-upgrade switch). */
    public final Map<String, Boolean> autoUpgrade = new HashMap<>();
    /** Business domains of the signed-in user by business code (IThingUser.queryAllBizDomainsFromCache). */
    public final Map<String, List<com.calverex.sdk.user.bean.BizCodeDomainBean>> bizDomains = new LinkedHashMap<>();
    /** Timer tasks (timers by task name) of each device or group id, kept by the device timer manager stand-in. */
    public final Map<String, List<com.calverex.smart.sdk.bean.TimerTask>> timerTasks = new LinkedHashMap<>();

    private User currentUser;

    private ThingCloudStore() {
        registerAccountApis();
        registerSharerApis();
        registerFaceApis();
        registerAlarmPackApis();
        registerWarnDeviceApis();
        registerLineNotifyApis();
        registerSocialAuthApis();
        registerDomainAuditApis();
        CameraPanelCloud.register(this);
        DeviceWeatherCloud.register(this);
        com.calverex.smart.android.network.Business.register("m.app.language.pack.get", params -> languagePacks.getOrDefault(String.valueOf(params.getPostData().get("lang")), new HashMap<>()));
        StandInMiniAppCloud.register();
        offerAlarmReminderServices();
        com.calverex.smart.android.network.Business.register("thing.m.ipc.p2p.preconnect.status", params -> ipcPreConnect);
        com.calverex.smart.android.network.Business.register("thing.m.app.third.party.info", params -> new ArrayList<>(thirdIntegrations));
        StandInWeather.register(this);
    }

    /** Clears everything (a fresh cloud). */
    public synchronized void reset() {
        accounts.clear();
        verifyCodes.clear();
        homes.clear();
        devices.clear();
        pushTokens.clear();
        devListeners.clear();
        scenes.clear();
        upgradeStatus.clear();
        autoUpgrade.clear();
        timerTasks.clear();
        members.clear();
        qrAuthorizations.clear();
        shares.clear();
        faces.clear();
        shareLinks.clear();
        deviceWifi.clear();
        languagePacks.clear();
        productTexts.clear();
        matterFabrics.clear();
        matterWindows.clear();
        messages.clear();
        pushEnabled = true;
        pushTypeStatus.clear();
        noRepeatRemindMinute.clear();
        dndEnabled = false;
        dndPeriods.clear();
        warnDeviceConfigs.clear();
        lineNotifyEnabled = false;
        ipcPreConnect = true;
        offerAlarmReminderServices();
        lineNotifyAuthUrl = null;
        lineNotifyStates.clear();
        lineNotifyDevIds.clear();
        socialAuthorizations.clear();
        blockedDomains.clear();
        allowedDomains.clear();
        weatherReports.clear();
        bizDomains.clear();
        CameraPanelCloud.reset();
        DeviceWeatherCloud.reset();
        currentUser = null;
        ThingActivatorCloud.reset();
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Runs the callback on the main looper, as the SDK does. */
    public void post(Runnable r) {
        mainHandler.post(r);
    }

    /** Runs the callback on the main looper after a delay, as a device or cloud timeout would. */
    public void postDelayed(Runnable r, long delayMs) {
        mainHandler.postDelayed(r, delayMs);
    }

    public static String key(String countryCode, String userName) {
        return (countryCode == null ? "" : countryCode) + ":" + (userName == null ? "" : userName);
    }

    public synchronized User getCurrentUser() {
        return currentUser;
    }

    public synchronized void setCurrentUser(User user) {
        currentUser = user;
    }

    public synchronized Account findAccount(String countryCode, String userName) {
        Account a = accounts.get(key(countryCode, userName));
        if (a == null) {
            // An account can sign in with the country code it was registered under or without one.
            for (Account other : accounts.values()) {
                if (userName != null && (userName.equals(other.user.getMobile()) || userName.equals(other.user.getEmail())
                        || String.valueOf(other.user.getMobile()).endsWith("-" + userName))) {
                    return other;
                }
            }
        }
        return a;
    }

    /** Makes a six-digit code for the account, keeps it and returns it ("sends" it). */
    public synchronized String issueCode(String countryCode, String userName) {
        String code = String.valueOf(100000 + (int) (nextId() * 7919 % 900000));
        verifyCodes.put(key(countryCode, userName), code);
        return code;
    }

    public synchronized String lastCode(String countryCode, String userName) {
        return verifyCodes.get(key(countryCode, userName));
    }

    /** True when the code is the one sent to that account; a code is good once. */
    public synchronized boolean takeCode(String countryCode, String userName, String code, boolean consume) {
        String sent = verifyCodes.get(key(countryCode, userName));
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        if (consume) {
            verifyCodes.remove(key(countryCode, userName));
        }
        return true;
    }

    public synchronized Account register(String countryCode, String userName, String password, boolean email) {
        User user = new User();
        user.setUid("uid" + nextId());
        user.setUsername(userName);
        user.setPhoneCode(countryCode);
        user.setNickName(userName);
        if (email) {
            user.setEmail(userName);
        } else {
            // The cloud gives a phone as "<country code>-<number>".
            user.setMobile(countryCode + "-" + userName);
        }
        user.getDomain().setRegionCode(countryCode);
        user.setTimezoneId(java.util.TimeZone.getDefault().getID());
        user.setSid("sid" + nextId());
        Account account = new Account(user, password);
        accounts.put(key(countryCode, userName), account);
        return account;
    }

    /** Account APIs: the time zones that the platform knows, by region, each with its offset from GMT. */
    private void registerAccountApis() {
        com.calverex.smart.android.network.Business.register("*.m.timezone.list", params -> {
            List<Map<String, Object>> zones = new ArrayList<>();
            for (String id : java.util.TimeZone.getAvailableIDs()) {
                if (!id.matches("(Africa|America|Antarctica|Asia|Atlantic|Australia|Europe|Indian|Pacific)/[^/]+")) {
                    continue;
                }
                int minutes = java.util.TimeZone.getTimeZone(id).getRawOffset() / 60000;
                Map<String, Object> zone = new HashMap<>();
                zone.put("timezoneId", id);
                zone.put("display", String.format(java.util.Locale.ROOT, "GMT%s%02d:%02d %s", minutes < 0 ? "-" : "+",
                        Math.abs(minutes) / 60, Math.abs(minutes) % 60, id.substring(id.indexOf('/') + 1).replace('_', ' ')));
                zones.add(zone);
            }
            return zones;
        });
    }

    /** The account takes a new phone number, with the code that was sent to that number. */
    public synchronized boolean changeMobile(Account account, String phone, String code) {
        String countryCode = account.user.getPhoneCode();
        if (!takeCode(countryCode, phone, code, true)) {
            return false;
        }
        accounts.values().remove(account);
        account.user.setMobile(countryCode + "-" + phone);
        account.user.setUsername(phone);
        accounts.put(key(countryCode, phone), account);
        return true;
    }

    // ---- homes, rooms, devices, data points ----

    public synchronized HomeBean createHome(String name, double lon, double lat, String geoName, List<String> rooms) {
        HomeBean home = new HomeBean();
        home.setHomeId(nextId());
        home.setName(name);
        home.setLon(lon);
        home.setLat(lat);
        home.setGeoName(geoName);
        home.setAdmin(true);
        // The maker has joined the home at once (home status 2; 1 is an invitation not yet answered).
        home.setHomeStatus(2);
        List<RoomBean> roomBeans = new ArrayList<>();
        if (rooms != null) {
            for (String r : rooms) {
                roomBeans.add(newRoom(r));
            }
        }
        home.setRooms(roomBeans);
        homes.put(home.getHomeId(), home);
        if (currentUser != null) {
            membersOf(home.getHomeId());
        }
        return home;
    }

    public synchronized RoomBean newRoom(String name) {
        RoomBean room = new RoomBean();
        room.setRoomId(nextId());
        room.setName(name);
        return room;
    }

    public synchronized List<HomeBean> homeList() {
        return new ArrayList<>(homes.values());
    }

    public synchronized HomeBean getHome(long homeId) {
        return homes.get(homeId);
    }

    /** Puts a device into a home (what pairing does in the real cloud). */
    public synchronized void addDevice(long homeId, DeviceBean device) {
        if (device.isShare == null) {
            // The cloud marks every device it lists as own or shared; one paired into a home is own.
            device.isShare = false;
        }
        if (device.getIconUrl() == null) {
            // The cloud lists every device with its product's icon.
            device.setIconUrl("https://images.cloud.example/product/" + device.getProductId() + ".png");
        }
        devices.put(device.getDevId(), device);
        HomeBean home = homes.get(homeId);
        if (home != null && !home.getDeviceList().contains(device)) {
            home.getDeviceList().add(device);
            tellHome(homeId, l -> l.onDeviceAdded(device.getDevId()));
        }
    }

    /** Tells the status listeners of the home (a device or group joined or left it), on the main looper. */
    public void tellHome(long homeId, java.util.function.Consumer<com.calverex.smart.home.sdk.api.IThingHomeStatusListener> event) {
        synchronized (com.calverex.smart.home.sdk.api.IThingHome.STATUS_LISTENERS) {
            for (com.calverex.smart.home.sdk.api.IThingHomeStatusListener l : new ArrayList<>(com.calverex.smart.home.sdk.api.IThingHome.STATUS_LISTENERS
                    .getOrDefault(homeId, new ArrayList<>()))) {
                post(() -> event.accept(l));
            }
        }
    }

    /** Takes a device out of the cloud and out of its home (unbinding or resetting it). */
    public synchronized DeviceBean removeDevice(String devId) {
        DeviceBean device = devices.remove(devId);
        if (device != null) {
            for (HomeBean home : homes.values()) {
                if (home.getDeviceList().remove(device)) {
                    tellHome(home.getHomeId(), l -> l.onDeviceRemoved(devId));
                }
            }
        }
        return device;
    }

    public synchronized DeviceBean getDevice(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    /** Stores the data points sent to a device and tells its listeners, as a device's report would. */
    public void publishDps(String devId, Map<String, Object> dps) {
        DeviceBean device;
        synchronized (this) {
            device = devices.get(devId);
            if (device == null) {
                return;
            }
            if (device.getDps() == null) {
                device.setDps(new LinkedHashMap<>());
            }
            device.getDps().putAll(dps);
        }
        String json = com.alibaba.fastjson.JSON.toJSONString(dps);
        List<IDevListener> listeners = devListeners.get(devId);
        if (listeners != null) {
            for (IDevListener l : new ArrayList<>(listeners)) {
                post(() -> l.onDpUpdate(devId, json));
            }
        }
        // The homes that hold the device hear it too.
        for (HomeBean home : homeList()) {
            if (home.getDeviceList().contains(device) || home.getSharedDeviceList().contains(device)) {
                List<com.calverex.smart.home.sdk.api.IThingHomeDeviceStatusListener> homeListeners;
                synchronized (com.calverex.smart.home.sdk.api.IThingHome.DEVICE_LISTENERS) {
                    homeListeners = new ArrayList<>(com.calverex.smart.home.sdk.api.IThingHome.DEVICE_LISTENERS
                            .getOrDefault(home.getHomeId(), new ArrayList<>()));
                }
                for (com.calverex.smart.home.sdk.api.IThingHomeDeviceStatusListener l : homeListeners) {
                    post(() -> l.onDeviceDpUpdate(devId, json));
                }
            }
        }
    }

    public synchronized void addDevListener(String devId, IDevListener listener) {
        devListeners.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public synchronized void removeDevListener(String devId, IDevListener listener) {
        List<IDevListener> l = devListeners.get(devId);
        if (l != null) {
            l.remove(listener);
        }
    }

    // ---- members of homes and device shares (main-screen-and-homes, devices-pairing-ui-multi-camera) ----

    /** Web sign-in codes confirmed from the app (scanned QR code token to the home it was given). */
    public final Map<String, Long> qrAuthorizations = new HashMap<>();

    /** The cloud's common web pages (the account SDK's common services answer them). */
    public final com.calverex.smart.android.user.bean.CommonConfigBean commonConfig = new com.calverex.smart.android.user.bean.CommonConfigBean();

    /** The weather the cloud has for places (StandInWeather answers the weather APIs from it). */
    public final List<StandInWeather.Report> weatherReports = new CopyOnWriteArrayList<>();

    /** Members by home id; the home's maker is its first member. */
    public final Map<Long, List<com.calverex.smart.home.sdk.bean.MemberBean>> members = new HashMap<>();

    /** One share: what one user gave another, with the receiver's remark for the sender. */
    public static final class Share {
        public final long id;
        public final String fromUid;
        public final String toUid;
        public final List<String> devIds = new ArrayList<>();
        public String remarkName;

        Share(long id, String fromUid, String toUid) {
            this.id = id;
            this.fromUid = fromUid;
            this.toUid = toUid;
        }
    }

    public final List<Share> shares = new CopyOnWriteArrayList<>();

    /** Share links by code: the device (or group) id, its giver and how often the link may still be used. */
    public static final class ShareLink {
        public final String resId;
        public final String fromUid;
        public int usesLeft;

        ShareLink(String resId, String fromUid, int usesLeft) {
            this.resId = resId;
            this.fromUid = fromUid;
            this.usesLeft = usesLeft;
        }
    }

    public final Map<String, ShareLink> shareLinks = new HashMap<>();
    /** The Wi-Fi name each device was last given on its network page, by device id. */
    public final Map<String, String> deviceWifi = new HashMap<>();
    /** The app's language packs (string name to text) the cloud offers, by language key ("en_US", "zh", ...). */
    public final Map<String, Map<String, String>> languagePacks = new HashMap<>();

    /** Makes a share link of the signed-in user for the resource; null when nobody is signed in. */
    public synchronized String addShareLink(String resId, int uses) {
        if (currentUser == null) {
            return null;
        }
        String code = Long.toString(nextId(), 36).toUpperCase();
        shareLinks.put(code, new ShareLink(resId, currentUser.getUid(), uses));
        return code;
    }

    /** Matter devices' fabrics and open commissioning windows ({passcode, discriminator}) by device id. */
    public final Map<String, List<com.calverex.smart.sdk.bean.OperationalFabricInfo>> matterFabrics = new HashMap<>();
    public final Map<String, long[]> matterWindows = new HashMap<>();

    /** The share link of that code that can still be used, or null. */
    public synchronized ShareLink findShareLink(String code) {
        ShareLink link = code == null ? null : shareLinks.get(code);
        return link == null || link.usesLeft <= 0 ? null : link;
    }

    /**
     * The signed-in user takes the share link: its device is shared from the link's giver to the user, and the
     * link has one use less. Null when done, else the error code (no user, no such link or used up, own link).
     */
    public synchronized String acceptShareLink(String code) {
        ShareLink link = findShareLink(code);
        if (currentUser == null) {
            return ERR_NOT_LOGIN;
        }
        if (link == null) {
            return ERR_NOT_FOUND;
        }
        if (link.fromUid.equals(currentUser.getUid())) {
            return ERR_PARAM;
        }
        Share share = shareFromTo(link.fromUid, currentUser.getUid());
        if (!share.devIds.contains(link.resId)) {
            share.devIds.add(link.resId);
        }
        link.usesLeft--;
        return null;
    }

    /** The members of a home; a home's first query puts its maker (the signed-in user) in. */
    public synchronized List<com.calverex.smart.home.sdk.bean.MemberBean> membersOf(long homeId) {
        List<com.calverex.smart.home.sdk.bean.MemberBean> list = members.get(homeId);
        if (list == null) {
            list = new ArrayList<>();
            members.put(homeId, list);
            HomeBean home = homes.get(homeId);
            if (home != null && currentUser != null) {
                com.calverex.smart.home.sdk.bean.MemberBean owner = newMember(homeId, currentUser);
                owner.setRole(2);
                owner.setAdmin(true);
                owner.setMemberStatus(com.calverex.smart.home.sdk.api.IThingHomeMember.STATUS_JOINED);
                list.add(owner);
            }
        }
        return list;
    }

    /**
     * The signed-in user's homes, each with the user's status in it (1 invited, 2 joined): the homes the
     * user is a member of, and those whose members were never asked for (made with nobody signed in).
     */
    public synchronized List<HomeBean> homesOfCurrentUser() {
        List<HomeBean> list = new ArrayList<>();
        for (HomeBean home : homes.values()) {
            List<com.calverex.smart.home.sdk.bean.MemberBean> homeMembers = members.get(home.getHomeId());
            com.calverex.smart.home.sdk.bean.MemberBean mine = memberOfCurrentUser(home.getHomeId());
            if (mine != null) {
                home.setHomeStatus(mine.getMemberStatus());
            }
            if (homeMembers == null || mine != null) {
                list.add(home);
            }
        }
        return list;
    }

    /** The signed-in user's member entry in the home, or null. */
    public synchronized com.calverex.smart.home.sdk.bean.MemberBean memberOfCurrentUser(long homeId) {
        List<com.calverex.smart.home.sdk.bean.MemberBean> homeMembers = members.get(homeId);
        if (homeMembers != null && currentUser != null) {
            for (com.calverex.smart.home.sdk.bean.MemberBean m : homeMembers) {
                if (currentUser.getUid().equals(m.getUid())) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The devices other users share with the signed-in user, as the user sees them: copies marked shared. */
    public synchronized List<DeviceBean> devicesSharedWithCurrentUser() {
        List<DeviceBean> list = new ArrayList<>();
        for (Share share : shares) {
            if (currentUser == null || !share.toUid.equals(currentUser.getUid())) {
                continue;
            }
            for (String devId : share.devIds) {
                DeviceBean device = devices.get(devId);
                if (device == null) {
                    continue;
                }
                DeviceBean copy = new DeviceBean();
                for (java.lang.reflect.Field field : DeviceBean.class.getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                        try {
                            field.setAccessible(true);
                            field.set(copy, field.get(device));
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
                copy.isShare = true;
                list.add(copy);
            }
        }
        return list;
    }

    public synchronized com.calverex.smart.home.sdk.bean.MemberBean newMember(long homeId, User user) {
        com.calverex.smart.home.sdk.bean.MemberBean m = new com.calverex.smart.home.sdk.bean.MemberBean();
        m.setMemberId(nextId());
        m.setHomeId(homeId);
        m.setUid(user.getUid());
        m.setNickName(user.getNickName());
        m.setAccount(user.getUsername());
        m.setMobile(user.getMobile());
        m.setHeadPic(user.getHeadPic());
        return m;
    }

    public synchronized com.calverex.smart.home.sdk.bean.MemberBean findMember(long memberId) {
        for (List<com.calverex.smart.home.sdk.bean.MemberBean> list : members.values()) {
            for (com.calverex.smart.home.sdk.bean.MemberBean m : list) {
                if (m.getMemberId() == memberId) {
                    return m;
                }
            }
        }
        return null;
    }

    public synchronized Account findAccountByUid(String uid) {
        for (Account a : accounts.values()) {
            if (a.user.getUid().equals(uid)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Share findShare(long id) {
        for (Share s : shares) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    public synchronized Share shareFromTo(String fromUid, String toUid) {
        for (Share s : shares) {
            if (s.fromUid.equals(fromUid) && s.toUid.equals(toUid)) {
                return s;
            }
        }
        Share s = new Share(nextId(), fromUid, toUid);
        shares.add(s);
        return s;
    }

    // ---- message centre: the messages the cloud holds for the signed-in user ----

    /** The user's push switch (on for a new account) and the switch of each push kind (on unless set). */
    public boolean pushEnabled = true;
    public final Map<com.calverex.smart.sdk.bean.push.PushType, Boolean> pushTypeStatus = new HashMap<>();
    /** Minutes within which an alarm of a kind is not reminded again (1 unless set). */
    public final Map<com.calverex.smart.sdk.bean.push.PushType, Integer> noRepeatRemindMinute = new HashMap<>();

    /** Messages, newest last as they arrived. A device event or an alarm adds one. */
    public final List<com.calverex.smart.sdk.bean.message.MessageBean> messages = new ArrayList<>();

    /** A device event or alarm reaches the cloud: it becomes an unread message; returns its id. */
    public synchronized String addMessage(com.calverex.smart.sdk.bean.message.MessageBean message) {
        if (message.getId() == null) {
            message.setId(String.valueOf(nextId()));
        }
        if (message.getTime() == 0) {
            message.setTime(System.currentTimeMillis() / 1000);
        }
        message.setHasNotRead(true);
        messages.add(message);
        return message.getId();
    }

    /** Do-not-disturb (message-center): the user's global switch and the periods it covers. */
    public boolean dndEnabled = false;
    public final List<com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO> dndPeriods = new ArrayList<>();

    // ---- the sharer of a device shared with the signed-in user (camera-panels: PanelMoreBusiness) ----

    private Share shareOf(String devId) {
        User user = getCurrentUser();
        for (Share share : shares) {
            if (user != null && String.valueOf(user.getUid()).equals(share.toUid) && share.devIds.contains(devId)) {
                return share;
            }
        }
        return null;
    }

    private void registerSharerApis() {
        com.calverex.smart.android.network.Business.register("thing.m.sharing.sharer.resowner.find", params -> {
            Share share = shareOf(String.valueOf(params.getPostData().get("resId")));
            if (share == null) {
                throw new IllegalStateException("The device is not shared with you");
            }
            Map<String, Object> owner = new HashMap<>();
            synchronized (this) {
                for (Account account : accounts.values()) {
                    if (String.valueOf(account.user.getUid()).equals(share.fromUid)) {
                        owner.put("name", account.user.getNickName() != null ? account.user.getNickName() : account.user.getUsername());
                    }
                }
            }
            return owner;
        });
        com.calverex.smart.android.network.Business.register("thing.m.sharing.sharer.remove.res", params -> {
            Share share = shareOf(String.valueOf(params.getPostData().get("resId")));
            if (share == null) {
                throw new IllegalStateException("The device is not shared with you");
            }
            share.devIds.remove(String.valueOf(params.getPostData().get("resId")));
            return true;
        });
    }

    // ---- phone and SMS alarm reminder packs (message-center): they are paid, and none is bought ----

    private void registerAlarmPackApis() {
        com.calverex.smart.android.network.Business.ApiHandler noPack = params -> {
            if (getCurrentUser() == null) {
                throw new IllegalStateException(ERR_NOT_LOGIN);
            }
            Map<String, Object> count = new HashMap<>();
            count.put("packageStatus", 0);
            count.put("totalCount", 0);
            count.put("remainCount", 0);
            return count;
        };
        com.calverex.smart.android.network.Business.register("thing.m.mobile.voice.times.count", noPack);
        com.calverex.smart.android.network.Business.register("thing.m.notification.subscribe.info", noPack);
    }

    // ---- devices whose alarms remind by phone or SMS (message-center), by server type then device ----

    /** The alarm kinds of a device that can remind ({"id", "configName", "selected"}), by server type. */
    public final Map<String, Map<String, List<Map<String, Object>>>> warnDeviceConfigs = new HashMap<>();

    private List<Map<String, Object>> warnConfigsOf(String serverType, String devId) {
        return warnDeviceConfigs.computeIfAbsent(serverType, k -> new HashMap<>())
                .computeIfAbsent(devId, k -> new ArrayList<>());
    }

    private void registerWarnDeviceApis() {
        com.calverex.smart.android.network.Business.register("thing.m.user.warn.device.list", params -> {
            Map<String, Object> post = params.getPostData();
            String serverType = String.valueOf(post.get("serverType"));
            int pageNo = ((Number) post.get("pageNo")).intValue();
            int pageSize = ((Number) post.get("pageSize")).intValue();
            List<Map<String, Object>> list = new ArrayList<>();
            int total;
            synchronized (this) {
                HomeBean home = homes.get(Long.parseLong(String.valueOf(post.get("gid"))));
                List<DeviceBean> all = home == null ? new ArrayList<>() : home.getDeviceList();
                total = all.size();
                for (int i = Math.max(0, (pageNo - 1) * pageSize); i < Math.min(total, pageNo * pageSize); i++) {
                    DeviceBean device = all.get(i);
                    List<Map<String, Object>> configs = warnConfigsOf(serverType, device.getDevId());
                    Map<String, Object> row = new HashMap<>();
                    row.put("id", device.getDevId());
                    row.put("name", device.getName());
                    row.put("iconUrl", device.getIconUrl());
                    row.put("totalNum", configs.size());
                    row.put("selectedNum", configs.stream().filter(c -> Boolean.TRUE.equals(c.get("selected"))).count());
                    list.add(row);
                }
            }
            Map<String, Object> page = new HashMap<>();
            page.put("totalCount", total);
            page.put("list", list);
            return page;
        });
        com.calverex.smart.android.network.Business.register("thing.m.user.warn.device.info", params -> {
            Map<String, Object> post = params.getPostData();
            synchronized (this) {
                return new ArrayList<>(warnConfigsOf(String.valueOf(post.get("serverType")), String.valueOf(post.get("deviceId"))));
            }
        });
        com.calverex.smart.android.network.Business.register("thing.m.user.warn.device.info.update", params -> {
            Map<String, Object> post = params.getPostData();
            List<String> ids = java.util.Arrays.asList(String.valueOf(post.get("configIds")).split(","));
            synchronized (this) {
                for (Map<String, Object> config : warnConfigsOf(String.valueOf(post.get("serverType")), String.valueOf(post.get("deviceId")))) {
                    config.put("selected", ids.contains(String.valueOf(config.get("id"))));
                }
            }
            return true;
        });
        // A trial call rings the user's bound phone (a phone network is not rebuilt): refused without one.
        com.calverex.smart.android.network.Business.register("thing.m.mobile.alarm.voice.send.trial", params -> {
            User user = getCurrentUser();
            if (user == null || user.getMobile() == null || user.getMobile().isEmpty()) {
                throw new IllegalStateException("No phone number is bound");
            }
            return 1;
        });
    }

    // ---- LINE Notify binding (message-center): the switch, the authorisation state, the pushed devices ----

    /**
     * The third-party services the cloud offers the app ({"nameKey", "iconShow"}; message-center): the paid phone
     * and SMS alarm reminders, shown.
     */
    public final List<Map<String, Object>> thirdIntegrations = new ArrayList<>();

    private void offerAlarmReminderServices() {
        thirdIntegrations.clear();
        for (String key : new String[]{"personal_push_call_service", "personal_push_sms_service"}) {
            Map<String, Object> service = new HashMap<>();
            service.put("nameKey", key);
            service.put("iconShow", "1");
            thirdIntegrations.add(service);
        }
    }

    /** Whether the cloud lets cameras connect ahead of time (camera-panels: OptimizeTime). */
    public boolean ipcPreConnect = true;

    public boolean lineNotifyEnabled;
    /** The authorisation URL the user was last sent to, and the states handed out for it. */
    public String lineNotifyAuthUrl;
    public final List<String> lineNotifyStates = new ArrayList<>();
    public final List<String> lineNotifyDevIds = new ArrayList<>();

    private void registerLineNotifyApis() {
        com.calverex.smart.android.network.Business.register("thing.m.line.notify.status", params -> lineNotifyEnabled);
        com.calverex.smart.android.network.Business.register("thing.m.line.notify.switch", params -> {
            Map<String, Object> post = params.getPostData();
            lineNotifyEnabled = Boolean.TRUE.equals(post.get("open"));
            lineNotifyAuthUrl = String.valueOf(post.get("url"));
            return true;
        });
        com.calverex.smart.android.network.Business.register("thing.m.line.notify.state.get", params -> {
            String state = java.util.UUID.randomUUID().toString().replace("-", "");
            lineNotifyStates.add(state);
            return state;
        });
        com.calverex.smart.android.network.Business.register("thing.m.line.notify.device.list", params -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (String devId : lineNotifyDevIds) {
                    DeviceBean device = devices.get(devId);
                    Map<String, Object> row = new HashMap<>();
                    row.put("devId", devId);
                    row.put("name", device == null ? devId : device.getName());
                    row.put("icon", device == null ? null : device.getIconUrl());
                    row.put("checked", true);
                    list.add(row);
                }
            }
            return list;
        });
        com.calverex.smart.android.network.Business.register("thing.m.line.notify.device.save", params -> {
            String ids = String.valueOf(params.getPostData().get("devIds"));
            synchronized (this) {
                lineNotifyDevIds.clear();
                for (String id : ids.split(",")) {
                    if (!id.isEmpty()) lineNotifyDevIds.add(id);
                }
            }
            return true;
        });
    }

    // ---- third-party platforms the signed-in user authorised (vendor-modules: Google account link, de-authorise) ----

    /** Authorised platforms by client type ("g": Google), with the time (epoch ms) of the authorisation. */
    public final Map<String, Long> socialAuthorizations = new HashMap<>();

    private void registerSocialAuthApis() {
        com.calverex.smart.android.network.Business.register("thing.m.google.flip.auth.code", params -> {
            if (currentUser == null) throw new IllegalStateException(ERR_NOT_LOGIN);
            synchronized (this) {
                socialAuthorizations.put("g", System.currentTimeMillis());
            }
            return java.util.UUID.randomUUID().toString().replace("-", "");
        });
        com.calverex.smart.android.network.Business.register("thing.m.social.auth.status", params -> {
            synchronized (this) {
                return socialAuthorizations.containsKey(String.valueOf(params.getPostData().get("clientType"))) ? 1 : 0;
            }
        });
        com.calverex.smart.android.network.Business.register("thing.m.social.auth.revoke", params -> {
            synchronized (this) {
                return socialAuthorizations.remove(String.valueOf(params.getPostData().get("clientType"))) != null;
            }
        });
    }

    // ---- a camera's face library (camera-panels: the face detail screen) ----

    /** A face a camera knows, and the times it saw it (records: id, time, url). */
    public static final class Face {
        public final long id;
        public final String devId;
        public String name;
        public final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();

        Face(long id, String devId, String name) {
            this.id = id;
            this.devId = devId;
            this.name = name;
        }
    }

    public final List<Face> faces = new CopyOnWriteArrayList<>();
    private long nextFaceId = 1;
    private long nextFaceRecordId = 1;

    public synchronized Face addFace(String devId, String name) {
        Face face = new Face(nextFaceId++, devId, name);
        faces.add(face);
        return face;
    }

    /** The camera saw the face at the time; the record's picture is at the url. */
    public synchronized void addFaceRecord(Face face, long time, String url) {
        Map<String, Object> record = new HashMap<>();
        record.put("id", nextFaceRecordId++);
        record.put("time", time);
        record.put("url", url);
        face.records.add(record);
    }

    private Face faceOf(com.calverex.smart.android.network.ThingApiParams params) {
        String devId = String.valueOf(params.getPostData().get("devId"));
        String faceId = String.valueOf(params.getPostData().get("faceId"));
        for (Face face : faces) {
            if (face.devId.equals(devId) && String.valueOf(face.id).equals(faceId)) {
                return face;
            }
        }
        throw new IllegalStateException("No such face");
    }

    private void registerFaceApis() {
        // Newest first, a page from the offset.
        com.calverex.smart.android.network.Business.register("thing.m.ipc.face.record.list", params -> {
            List<Map<String, Object>> records = new ArrayList<>(faceOf(params).records);
            records.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
            int offset = Integer.parseInt(String.valueOf(params.getPostData().get("offset")));
            int limit = Integer.parseInt(String.valueOf(params.getPostData().get("limit")));
            return new ArrayList<>(records.subList(Math.min(offset, records.size()), Math.min(offset + limit, records.size())));
        });
        com.calverex.smart.android.network.Business.register("thing.m.ipc.face.rename", params -> {
            Object name = params.getPostData().get("name");
            if (name == null || name.toString().trim().isEmpty()) {
                throw new IllegalArgumentException("The name is empty");
            }
            faceOf(params).name = name.toString();
            return true;
        });
        com.calverex.smart.android.network.Business.register("thing.m.ipc.face.delete", params -> faces.remove(faceOf(params)));
        com.calverex.smart.android.network.Business.register("thing.m.ipc.face.record.delete", params -> {
            Face face = faceOf(params);
            List<String> ids = java.util.Arrays.asList(String.valueOf(params.getPostData().get("ids")).split(","));
            return face.records.removeIf(record -> ids.contains(String.valueOf(record.get("id"))));
        });
    }

    // ---- the domains the network audit blocks and allows (vendor-modules: DomainListBusiness) ----

    public final List<String> blockedDomains = new CopyOnWriteArrayList<>();
    public final List<String> allowedDomains = new CopyOnWriteArrayList<>();

    /** Each list as the cloud sends it: Base64 of the domains joined by "|"; only for a signed-in user. */
    private void registerDomainAuditApis() {
        com.calverex.smart.android.network.Business.register("*.m.client.domain.compliance.get", params -> {
            if (currentUser == null) throw new IllegalStateException(ERR_NOT_LOGIN);
            Map<String, Object> lists = new HashMap<>();
            lists.put("blockList", java.util.Base64.getEncoder().encodeToString(String.join("|", blockedDomains).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            lists.put("allowList", java.util.Base64.getEncoder().encodeToString(String.join("|", allowedDomains).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return lists;
        });
    }

    /** Each product's panel texts (what a device's mini app shows), by product id, then language key ("en", ...), then text key. */
    public final Map<String, Map<String, Map<String, String>>> productTexts = new HashMap<>();

    // ---- the business domains the cloud gives every account (main-screen-and-homes) ----

    /** The account's business domains: its region's help centre, then those put in {@link #bizDomains}. */
    public synchronized Map<String, List<com.calverex.sdk.user.bean.BizCodeDomainBean>> bizDomainsOf(User user) {
        com.calverex.sdk.user.bean.BizCodeDomainBean help = new com.calverex.sdk.user.bean.BizCodeDomainBean();
        help.setAppDomain("help." + user.getDomain().getRegionCode() + ".cloud.example");
        help.setUri("/faq");
        Map<String, List<com.calverex.sdk.user.bean.BizCodeDomainBean>> domains = new LinkedHashMap<>();
        domains.put("help_center", java.util.Collections.singletonList(help));
        domains.putAll(bizDomains);
        return domains;
    }
}
