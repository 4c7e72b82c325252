// Stand-in for GSYVideoPlayer's player manager (not served), under the names the app calls: the
// player shown now can be paused (OooOOo) and released (OooOOoo); back (OooOOOo) is never taken by a
// full-screen window, as the stand-in has none.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    private GSYVideoManager() {
    }

    public static void setCurrent(StandardGSYVideoPlayer player) {
        current = player;
    }

    public static boolean OooOOOo(Context context) {
        return false;
    }

    public static void OooOOo() {
        if (current != null) current.pause();
    }

    public static void OooOOoo() {
        if (current != null) current.release();
        current = null;
    }
}
