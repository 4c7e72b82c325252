/*
 * Declares the contract a mini-program host plugin implements, covering launch and enter options,
 * login, pre-download, URL opening, the board and its menus, the menu button, the status bar and
 * exiting. Each async method takes two callbacks: the success callback's ThingPluginResult names
 * the payload type where there is one, and the fail callback always takes an untyped
 * ThingPluginResult. The sync group repeats a subset of these operations and returns the result
 * directly instead of calling back. The interface itself imposes no call order and holds no state;
 * any such rules belong to the implementation.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.AccountInfoResp;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackMiniProgramBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardIconBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardMenusBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CanOpenURLResultBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CapsuleButtonRectBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginResult;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniAppOptions;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OpenURLBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OrientationBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.PreDownloadMiniAppParams;

public interface ITUNIMiniProgramManagerSpec {
    // async api
    void setPageOrientation(@NonNull OrientationBean orientationBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Launch options and enter options share the MiniAppOptions payload type; the two are separate
     * calls, and the interface does not define how their contents differ.
     */
    void getLaunchOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void getEnterOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success carries a LoginResult built from the request described by LoginBean.
     */
    void login(@NonNull LoginBean loginParams, ITUNIChannelCallback<ThingPluginResult<LoginResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success has no typed payload, so only completion or failure is reported.
     */
    void preDownloadMiniApp(@NonNull PreDownloadMiniAppParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * canOpenURL reports through CanOpenURLResultBean, whereas openURL below takes the same
     * OpenURLBean but reports only success or failure.
     */
    void canOpenURL(@NonNull OpenURLBean url, ITUNIChannelCallback<ThingPluginResult<CanOpenURLResultBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void openURL(@NonNull OpenURLBean url, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Takes no arguments; the board's title and icon are set through the separate setters that
     * follow.
     */
    void showBoard(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void setBoardTitle(@NonNull BoardBean boardBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void setBoardIcon(@NonNull BoardIconBean boardIconBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success delivers the button's bounds as a CapsuleButtonRectBean.
     */
    void getMenuButtonBoundingClientRect(ITUNIChannelCallback<ThingPluginResult<CapsuleButtonRectBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void exitMiniProgram(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void navigateBackMiniProgram(@NonNull BackMiniProgramBean backMiniProgramBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void getAccountInfo(ITUNIChannelCallback<ThingPluginResult<AccountInfoResp>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * resetBoardMenus and resetSystemMenus take the same BoardMenusBean input type.
     */
    void resetBoardMenus(@NonNull BoardMenusBean boardMenusBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void resetSystemMenus(@NonNull BoardMenusBean boardMenusBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * The show and hide methods from here to hideStatusBar come in pairs that take no input.
     */
    void showMenuButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void hideMenuButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void showBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void hideBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void exitMiniWidget(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void showStatusBar(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void hideStatusBar(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    // sync api
    ThingPluginResult canOpenURLSync(@NonNull OpenURLBean url);
    /**
     * Sync methods return the raw ThingPluginResult type, so unlike the async signatures the
     * payload type is not checked at compile time.
     */
    ThingPluginResult getLaunchOptionsSync();
    ThingPluginResult getEnterOptionsSync();
    ThingPluginResult setBoardTitleSync(@NonNull BoardBean boardBean);
    ThingPluginResult setBoardIconSync(@NonNull BoardIconBean boardIconBean);
    ThingPluginResult getMenuButtonBoundingClientRectSync();
    ThingPluginResult showBoardTitleIconSync();
    ThingPluginResult hideBoardTitleIconSync();
    ThingPluginResult getAccountInfoSync();
}
