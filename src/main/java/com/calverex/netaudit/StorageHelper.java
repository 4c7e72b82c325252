/*
 * Wraps the secure global preference store for the audit module. The block list, allow list and
 * their update time are stored under keys prefixed with a region code, so each region keeps its
 * own copy. The current region and the sets of already-reported domains and IPs use fixed keys
 * shared by all regions. NaPipeLine writes the region and lists, EventReporter reads and grows the
 * history sets, and LogoutPipeline clears both.
 */
package com.calverex.netaudit;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;

import java.util.HashSet;

public class StorageHelper {
    private static final String HISTORY_DOMAIN = "na_history_domain";//事件上报的域名缓存
    private static final String HISTORY_IP = "na_history_ip";//事件上报的IP缓存
    private static final String CURRENT_REGION = "na_current_region";

    /**
     * Suffixes appended to the region code, so region AB gives the key AB_na_black_list.
     */
    private static final String BLACK_LIST = "_na_black_list";
    private static final String WHITE_LIST = "_na_white_list";
    private static final String UPDATE_TIME = "_na_update_time_new";

    private final String region;

    public StorageHelper(String region) {
        this.region = region;
    }

    public static void setCurrentRegion(String region) {
        ThingSecurityPreferenceGlobalUtil.set(CURRENT_REGION, region);
    }

    public static String getCurrentRegion() {
        return ThingSecurityPreferenceGlobalUtil.getString(CURRENT_REGION);
    }


    /**
     * Only this region's list keys are removed, but the history sets are global. Clearing any
     * region therefore also forgets every reported domain and IP, and they can be reported again.
     */
    public void clearAll() {
        ThingSecurityPreferenceGlobalUtil.remove(this.region + BLACK_LIST);
        ThingSecurityPreferenceGlobalUtil.remove(this.region + WHITE_LIST);
        ThingSecurityPreferenceGlobalUtil.remove(this.region + UPDATE_TIME);

        ThingSecurityPreferenceGlobalUtil.remove(HISTORY_DOMAIN);
        ThingSecurityPreferenceGlobalUtil.remove(HISTORY_IP);
    }

    public HashSet<String> getBlackList() {
        return ThingSecurityPreferenceGlobalUtil.getStringSet(this.region + BLACK_LIST);
    }

    public long getUpdateTime() {
        return ThingSecurityPreferenceGlobalUtil.getLong(this.region + UPDATE_TIME);
    }

    public HashSet<String> getWhiteList() {
        return ThingSecurityPreferenceGlobalUtil.getStringSet(this.region + WHITE_LIST);
    }

    public void putBlackList(HashSet<String> value) {
        ThingSecurityPreferenceGlobalUtil.set(this.region + BLACK_LIST, value);
    }

    public void putUpdateTime(long time) {
        ThingSecurityPreferenceGlobalUtil.set(this.region + UPDATE_TIME, time);
    }

    public void putWhiteList(HashSet<String> value) {
        ThingSecurityPreferenceGlobalUtil.set(this.region + WHITE_LIST, value);
    }


    /**
     * The whole set is read, extended and written back under the same key; adding a value already
     * present leaves the stored set unchanged.
     */
    public static void addHistoryOfDomain(String value) {
        HashSet<String> history = ThingSecurityPreferenceGlobalUtil.getStringSet(HISTORY_DOMAIN);
        history.add(value);
        ThingSecurityPreferenceGlobalUtil.set(HISTORY_DOMAIN, history);
    }

    public static void addHistoryOfIp(String value) {
        HashSet<String> history = ThingSecurityPreferenceGlobalUtil.getStringSet(HISTORY_IP);
        history.add(value);
        ThingSecurityPreferenceGlobalUtil.set(HISTORY_IP, history);
    }

    /**
     * EventReporter uses this to skip events already sent; a value enters the set only after its
     * event was handed to the stat service.
     */
    public static boolean isDomainInCache(String domain) {
        HashSet<String> history = ThingSecurityPreferenceGlobalUtil.getStringSet(HISTORY_DOMAIN);
        return history.contains(domain);
    }

    public static boolean isIpInCache(String ip) {
        HashSet<String> history = ThingSecurityPreferenceGlobalUtil.getStringSet(HISTORY_IP);
        return history.contains(ip);
    }

}
