// Stand-in for GSYVideoPlayer's player manager (not served), under the library's names: the player
// shown now can be paused (onPause) and released (releaseAllVideos); back (backFromWindowFull) is
// never taken by a full-screen window, as the stand-in has none.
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

    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void onPause() {
        if (current != null) current.pause();
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
        current = null;
    }
}
