/*
 * Singleton holding three string-keyed maps: live play views, cached play views and DoubleIpcBean
 * entries. Each getter recreates its map lazily, so after clearAll nulls them callers still
 * receive an empty map rather than null. Setters replace a map outright. A null passed to a setter
 * is likewise turned into a new empty map on the next get.
 */
package com.example.module_multi_ipc.manager;

import com.example.module_multi_ipc.bean.DoubleIpcBean;
import com.example.module_multi_ipc.view.PlayView;

import java.util.HashMap;

public class PlayViewManager {

    private static PlayViewManager manager;

    public HashMap<String, PlayView> getPlayViews() {
        if (playViews == null) {
            playViews = new HashMap<>();
        }
        return playViews;
    }

    public HashMap<String, PlayView> getCachedPlayViews() {
        if (cachedPlayViews == null) {
            cachedPlayViews = new HashMap<>();
        }
        return cachedPlayViews;
    }

    public void setCachedPlayViews(HashMap<String, PlayView> cachedPlayViews) {
        this.cachedPlayViews = cachedPlayViews;
    }

    /**
     * Nulls the fields rather than clearing the maps, so references previously handed out by the
     * getters keep their old contents.
     */
    public void clearAll(){
        this.playViews = null;
        this.cachedPlayViews = null;
        this.doubleIpcBeans = null;
    }



    private HashMap<String, PlayView> playViews = new HashMap<>();
    private HashMap<String, PlayView> cachedPlayViews = new HashMap<>();

    public HashMap<String, DoubleIpcBean> getDoubleIpcBeans() {
        if (doubleIpcBeans == null) {
            doubleIpcBeans = new HashMap<>();
        }
        return doubleIpcBeans;
    }

    public void setDoubleIpcBeans(HashMap<String, DoubleIpcBean> doubleIpcBeans) {
        this.doubleIpcBeans = doubleIpcBeans;
    }

    private HashMap<String, DoubleIpcBean> doubleIpcBeans = new HashMap<>();

    public void setPlayViews(HashMap<String, PlayView> playViews) {
        this.playViews = playViews;
    }


    public static synchronized PlayViewManager getInstance() {
        if (manager == null) {
            manager = new PlayViewManager();
        }
        return manager;
    }
}
