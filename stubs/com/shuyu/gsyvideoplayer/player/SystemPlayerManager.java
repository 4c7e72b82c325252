// Stand-in for GSYVideoPlayer's system (MediaPlayer) engine (not served).
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
