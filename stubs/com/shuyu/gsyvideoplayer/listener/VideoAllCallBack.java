// Stand-in for GSYVideoPlayer's playback callbacks (not served). The stand-in player reports two of
// them, under the library's names: onPrepared when the video is prepared and plays, onAutoComplete
// when it has played to the end. The others keep the names the app's build gave them: nothing calls
// them and the app's screen leaves them all empty, so nothing shows which is which.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void OooOo0O(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void Ooooo00(String url, Object... objects);

    void OooOo00(String url, Object... objects);

    void Oooo(String url, Object... objects);

    void OoooOO0(String url, Object... objects);

    void OooOOOO(String url, Object... objects);

    void OooOoo0(String url, Object... objects);

    void OooOoO(String url, Object... objects);

    void OooOooO(String url, Object... objects);

    void OooOOOo(String url, Object... objects);

    void OooOOoo(String url, Object... objects);

    void OooOO0O(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void OooO(String url, Object... objects);

    void Oooo000(String url, Object... objects);

    void Oooo00o(String url, Object... objects);

    void Oooo0o0(String url, Object... objects);

    void Oooo0oO(String url, Object... objects);

    void Oooo0o(String url, Object... objects);

    void OooO0oo(String url, Object... objects);

    void OooO0OO(String url, Object... objects);
}
