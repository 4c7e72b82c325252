/*
 * Bridges calls from a mini-program page to host-side services. Each public operation checks a
 * dependency, then acts through one of three routes: the service resolved in the constructor, the
 * page fragment found in the current activity, or the platform package manager. It reports the
 * outcome either through the success and error callbacks (async form) or as a returned
 * ThingPluginResult (the matching Sync form). The one piece of shared state is
 * miniAppPluginService, which may be null, so most service-backed methods check it first. Four
 * private helpers turn a service result map into a callback or a returned result, based on one
 * reserved error key.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIError;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.AccountInfoResp;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackMiniProgramBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardIconBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardItemBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardMenusBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CanOpenURLResultBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CapsuleButtonRectBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.EffectPage;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginResult;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniAppOptions;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniProgramAccountInfo;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OpenURLBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OrientationBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.PreDownloadMiniAppParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小程序管理
 *
 */
public class TUNIMiniProgramManager extends ThingBaseUniPlugin implements ITUNIMiniProgramManagerSpec {

    /**
     * Resolved once in the constructor by interface name through MicroContext and kept for the
     * life of this instance. It is null when no implementation is found, so every method that uses
     * it checks it and otherwise reports INTERNAL_ERROR with "Service impl is null".
     */
    private final AbsMiniAppPluginService miniAppPluginService;
    private Handler mHandler = null;

    /**
     * The service lookup happens only here; later calls reuse this reference and do not look it up
     * again.
     */
    public TUNIMiniProgramManager(TUNIContext mUniContext) {
        super(mUniContext);
        mHandler = new Handler(Looper.getMainLooper());
        miniAppPluginService = MicroContext.findServiceByInterface(AbsMiniAppPluginService.class.getName());
    }

    /**
     * 异步无返回结果处理
     *
     * @param enterResultMap 返回结果
     * @param success        成功回调
     * @param error          失败回调
     */
    private void doASyncNullResult(Map<String, Object> enterResultMap, ITUNIChannelCallback<ThingPluginResult> success,
                                   ITUNIChannelCallback<ThingPluginResult> error) {
        // Three outcomes: a null map gives INTERNAL_ERROR "Map is null"; a map holding the
        // reserved error key gives an error; any other map gives a plain success. On the error
        // path, the stored TUNIPluginError is forwarded if the value has that type, and otherwise
        // INTERNAL_ERROR "ErrorCode is null" is reported.
        if (enterResultMap != null) {
            // Only the presence of the key selects the error path, so a key mapped to null still
            // fails, with "ErrorCode is null".
            if (enterResultMap.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object errorObj = enterResultMap.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (errorObj instanceof TUNIPluginError) {
                    TUNIResultUtil.error(error, (TUNIPluginError) errorObj);
                } else {
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                // The other entries of the map are ignored; only the absence of the error key
                // matters here.
                TUNIResultUtil.success(success);
            }
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * 异步有返回结果处理
     *
     * @param enterResultMap 返回结果
     * @param success        成功回调
     * @param error          失败回调
     */
    private void doASyncResult(Map<String, Object> enterResultMap, ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> success,
                               ITUNIChannelCallback<ThingPluginResult> error) {
        // Runs the same three-way check as doASyncNullResult, but on success it converts the whole
        // map into a MiniAppOptions and passes it to the success callback.
        if (enterResultMap != null) {
            if (enterResultMap.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object errorObj = enterResultMap.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (errorObj instanceof TUNIPluginError) {
                    TUNIResultUtil.error(error, (TUNIPluginError) errorObj);
                } else {
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                // The map is serialized to a JSON string and parsed back, so its keys are matched
                // to MiniAppOptions fields by name. The reserved error key can never reach this
                // point.
                TUNIResultUtil.success(success, JSON.parseObject(JSON.toJSONString(enterResultMap), MiniAppOptions.class));
            }
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * 同步无返回结果处理
     *
     * @param enterResultMap 返回结果
     * @return 统一服务返回
     */
    private ThingPluginResult doSyncNullResult(Map<String, Object> enterResultMap) {
        // Synchronous counterpart of doASyncNullResult: the same checks and messages, returned as
        // a ThingPluginResult instead of sent through callbacks.
        if (enterResultMap != null) {
            if (enterResultMap.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object errorObj = enterResultMap.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (errorObj instanceof TUNIPluginError) {
                    return TUNIResultUtil.syncError((TUNIPluginError) errorObj);
                } else {
                    return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                return TUNIResultUtil.syncSuccess();
            }
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * 同步有返回结果处理
     *
     * @param enterResultMap 返回结果
     * @return 统一服务返回
     */
    private ThingPluginResult doSyncResult(Map<String, Object> enterResultMap) {
        // Synchronous counterpart of doASyncResult: on success the map is converted to
        // MiniAppOptions through the same JSON round trip and returned.
        if (enterResultMap != null) {
            if (enterResultMap.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object errorObj = enterResultMap.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (errorObj instanceof TUNIPluginError) {
                    return TUNIResultUtil.syncError((TUNIPluginError) errorObj);
                } else {
                    return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                return TUNIResultUtil.syncSuccess(JSON.parseObject(JSON.toJSONString(enterResultMap), MiniAppOptions.class));
            }
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * 获取胶囊按钮信息
     *
     * @return CapsuleButtonRectBean 返回胶囊按钮信息
     */
    private CapsuleButtonRectBean getCapsuleButtonRectBean() {
        // Precondition: miniAppPluginService must be non-null, because it is dereferenced here;
        // both callers check it before calling.
        CapsuleButtonRect capsuleButtonRect = miniAppPluginService.getCapsuleButtonRect(getUniContext());
        if (capsuleButtonRect != null) {
            // Copies the six values field by field into the bridge bean. A null from the service
            // is returned as null, which callers report as "CapsuleButtonRectBean is null".
            CapsuleButtonRectBean result = new CapsuleButtonRectBean();
            result.width = capsuleButtonRect.width;
            result.height = capsuleButtonRect.height;
            result.top = capsuleButtonRect.top;
            result.left = capsuleButtonRect.left;
            result.right = capsuleButtonRect.right;
            result.bottom = capsuleButtonRect.bottom;
            return result;
        } else {
            return null;
        }
    }

    /**
     * 获取当前页面
     *
     * @param activity    获取当前传入的Activity
     * @param miniAppId   小程序appId
     * @return IContainerView
     */
    private IContainerView getCurrentFragment(Activity activity, String miniAppId) {
        // Scans only the top-level fragments of the activity's support FragmentManager, in list
        // order. It returns the first fragment that implements IUniScrollManagerSpec, reports
        // isScrollEnabled for this id, and also implements IContainerView. A non-FragmentActivity,
        // a null activity or no match all yield null, which every page-level caller reports as an
        // error.
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof IUniScrollManagerSpec) {
                    if (((IUniScrollManagerSpec) fragment).isScrollEnabled(miniAppId) && fragment instanceof IContainerView) {
                        return (IContainerView) fragment;
                    }
                }

            }
        }
        return null;
    }

    /**
     * 获取当前容器
     *
     * @return Window
     */
    private Window getCurrentWindow() {

        // Returns null if either the context or its activity is missing, so callers must handle a
        // null Window.
        final TUNIContext mUniContext = getUniContext();
        Activity activity = mUniContext != null ? mUniContext.getActivity() : null;
        return activity != null ? activity.getWindow() : null;
    }

    /**
     * 获取传入小程序的其他标识
     *
     * @return extraId 小程序标识
     */
    private String getMiniAppExtraId() {
        final TUNIContext mUniContext = getUniContext();
        Bundle bundle = mUniContext != null ? mUniContext.getExtraBundle() : null;
        // Returns null when the context, its bundle or the "extraId" entry is missing. Callers
        // pass that null straight on to the service query methods.
        return bundle != null ? bundle.getString("extraId", null) : null;
    }

    /**
     * 获取当前小程序id
     *
     * @return miniAppId 小程序ID
     */
    private String getMiniAppId() {
        final TUNIContext mUniContext = getUniContext();
        // Unlike getMiniAppExtraId, a null context gives "" rather than null. getExtraEnv() is
        // dereferenced without a check.
        return mUniContext != null ? mUniContext.getExtraEnv().getEnvId() : "";
    }

    @Override
    public void canOpenURL(@NonNull OpenURLBean openURLBean, ITUNIChannelCallback<ThingPluginResult<CanOpenURLResultBean>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // isCanOpen is true only when some activity resolves the intent built from the URL. A URL
        // that fails to resolve or throws gives false, and the error callback is never used.
        Intent intent = getExistAppIntent(openURLBean);
        CanOpenURLResultBean canOpenURLResultBean = new CanOpenURLResultBean();
        canOpenURLResultBean.isCanOpen = intent != null;
        TUNIResultUtil.success(success, canOpenURLResultBean);
    }

    @Override
    public ThingPluginResult canOpenURLSync(@NonNull OpenURLBean openURLBean) {
        // Same check as canOpenURL, returned synchronously; it always returns success, with
        // isCanOpen carrying the answer.
        Intent intent = getExistAppIntent(openURLBean);
        CanOpenURLResultBean canOpenURLResultBean = new CanOpenURLResultBean();
        canOpenURLResultBean.isCanOpen = intent != null;
        return TUNIResultUtil.syncSuccess(canOpenURLResultBean);
    }

    @WorkerThread
    @Override
    public void exitMiniProgram(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Delegates to initPlugin with the current context. The service's TUNIPluginError is
        // forwarded on failure and ignored on success.
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        miniAppPluginService.initPlugin(getUniContext(), new IGZLResultCallback2<TUNIPluginError>() {
            @Override
            public void onSuccess(TUNIPluginError result) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFail(TUNIPluginError result) {
                TUNIResultUtil.error(error, result);
            }
        });
    }

    @Override
    public void exitMiniWidget(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        // releasePlugin returns nothing, so success is reported right after it is called, without
        // any result from the service.
        miniAppPluginService.releasePlugin(getUniContext());
        TUNIResultUtil.success(success);
    }

    @Override
    public void getAccountInfo(ITUNIChannelCallback<ThingPluginResult<AccountInfoResp>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Three guards run in order: context, service, then the account bean. Each fails with
        // INTERNAL_ERROR, and only the service guard adds a message.
        if (getUniContext() == null) {
            TUNIResultUtil.error(error, TUNIError.INTERNAL_ERROR);
            return;
        }
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        MiniAppAccountBean miniAppAccountBean = miniAppPluginService.getAccountInfo(getUniContext());
        if (miniAppAccountBean == null) {
            TUNIResultUtil.error(error, TUNIError.INTERNAL_ERROR);
            return;
        }
        AccountInfoResp accountInfoResp = new AccountInfoResp();
        MiniProgramAccountInfo miniProgramAccountInfo = new MiniProgramAccountInfo();
        // appId is taken from the context; only envVersion and version come from the service bean.
        miniProgramAccountInfo.appId = getUniContext().getAppId();
        // The service's integer is converted to a label, for example 1 becomes "develop".
        miniProgramAccountInfo.envVersion = envVersion(miniAppAccountBean.getEnvVersion());
        miniProgramAccountInfo.version = miniAppAccountBean.getVersion();
        accountInfoResp.miniProgram = miniProgramAccountInfo;
        TUNIResultUtil.success(success, accountInfoResp);
    }

    @Override
    public ThingPluginResult getAccountInfoSync() {
        // Synchronous mirror of getAccountInfo, with the same guard order and the same error
        // codes.
        if (getUniContext() == null) {
            return TUNIResultUtil.syncError(TUNIError.INTERNAL_ERROR);
        }
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        MiniAppAccountBean miniAppAccountBean = miniAppPluginService.getAccountInfo(getUniContext());
        if (miniAppAccountBean == null) {
            return TUNIResultUtil.syncError(TUNIError.INTERNAL_ERROR);
        }
        AccountInfoResp accountInfoResp = new AccountInfoResp();
        MiniProgramAccountInfo miniProgramAccountInfo = new MiniProgramAccountInfo();
        miniProgramAccountInfo.appId = getUniContext().getAppId();
        miniProgramAccountInfo.envVersion = envVersion(miniAppAccountBean.getEnvVersion());
        miniProgramAccountInfo.version = miniAppAccountBean.getVersion();
        accountInfoResp.miniProgram = miniProgramAccountInfo;
        return TUNIResultUtil.syncSuccess(accountInfoResp);
    }

    /**
     * Only 1 and 2 map to their own labels; every other value, including 0 and negatives, falls
     * through to "release". For example, envVersion(3) returns "release".
     */
    public String envVersion(int value) {
        if (1 == value) {
            return "develop";
        } else if (2 == value) {
            return "trail";
        } else {
            return "release";
        }
    }

    @WorkerThread
    @Override
    public void getEnterOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        // getUniContext() and getExtraEnv() are dereferenced without a check here. The env id and
        // the possibly null extra id select the data, and doASyncResult turns the returned map
        // into MiniAppOptions.
        Map<String, Object> enterResultMap = miniAppPluginService.queryPluginInfo(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        doASyncResult(enterResultMap, success, error);
    }

    @WorkerThread
    @Override
    public ThingPluginResult getEnterOptionsSync() {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        // Same query as getEnterOptions, handled by doSyncResult and returned directly.
        Map<String, Object> enterResultMap = miniAppPluginService.queryPluginInfo(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        return doSyncResult(enterResultMap);
    }

    /**
     * Returns the intent only when a context exists and the package manager resolves an activity
     * for it. Any exception thrown while parsing or resolving is printed and leads to null, so
     * callers treat null as "cannot open".
     */
    public Intent getExistAppIntent(OpenURLBean openURLBean) {
        try {
            Uri uri = Uri.parse(openURLBean.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector means resolution depends only on the VIEW
            // action, the BROWSABLE category and the URI.
            intent.setComponent(null);
            intent.setSelector(null);
            Context context = getContext();
            if (context != null) {
                PackageManager manager = context.getPackageManager();
                ComponentName componentName = intent.resolveActivity(manager);
                if (componentName != null) {
                    return intent;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @WorkerThread
    @Override
    public void getLaunchOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        // Follows the same flow as getEnterOptions but reads queryPluginConfig instead of
        // queryPluginInfo.
        Map<String, Object> enterResultMap = miniAppPluginService.queryPluginConfig(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        doASyncResult(enterResultMap, success, error);
    }

    @WorkerThread
    @Override
    public ThingPluginResult getLaunchOptionsSync() {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        // Synchronous mirror of getLaunchOptions, using queryPluginConfig and doSyncResult.
        Map<String, Object> enterResultMap = miniAppPluginService.queryPluginConfig(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        return doSyncResult(enterResultMap);
    }

    @WorkerThread
    @Override
    public void getMenuButtonBoundingClientRect(ITUNIChannelCallback<ThingPluginResult<CapsuleButtonRectBean>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        // This call relies on the service check just above, because getCapsuleButtonRectBean
        // dereferences the service without checking it.
        CapsuleButtonRectBean result = getCapsuleButtonRectBean();
        if (result != null) {
            TUNIResultUtil.success(success, result);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "CapsuleButtonRectBean is null");
        }
    }

    @WorkerThread
    @Override
    public ThingPluginResult getMenuButtonBoundingClientRectSync() {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        // Same order as the async form: the service check first, then the conversion that may
        // return null.
        CapsuleButtonRectBean result = getCapsuleButtonRectBean();
        if (result != null) {
            return TUNIResultUtil.syncSuccess(result);
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "CapsuleButtonRectBean is null");
        }
    }

    @Override
    public void hideBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        // Calls queryStorageInfo; doASyncNullResult uses only the map's error key and discards any
        // other data.
        Map<String, Object> enterResultMap = miniAppPluginService.queryStorageInfo(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        doASyncNullResult(enterResultMap, success, error);
    }

    @Override
    public ThingPluginResult hideBoardTitleIconSync() {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        // Same queryStorageInfo call, with the outcome returned through doSyncNullResult.
        Map<String, Object> enterResultMap = miniAppPluginService.queryStorageInfo(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        return doSyncNullResult(enterResultMap);
    }

    @Override
    public void hideMenuButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // The fragment is looked up by getMiniAppId(), and showError() is called on it. If no
        // matching page exists, MINIAPP_MENU_BUTTON_CAN_NOT_HIDE is reported. getUniContext() is
        // dereferenced directly here.
        IContainerView pageFragment = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (pageFragment != null) {
            pageFragment.showError();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_MENU_BUTTON_CAN_NOT_HIDE, "-1", "Page view is null.");
        }
    }

    @Override
    public void hideStatusBar(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Calls showLoading() on the matching page; with no page, reports INTERNAL_ERROR "current
        // page is null.".
        IContainerView pageFragment = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (pageFragment != null) {
            pageFragment.showLoading();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "current page is null.");
        }
    }

    @Override
    public void login(@NonNull LoginBean loginBean, ITUNIChannelCallback<ThingPluginResult<LoginResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // The request parameters hold only miniProgramId, taken from the context env id.
        Map<String, Object> param = new HashMap<>();
        param.put("miniProgramId", getMiniAppId());
        // An asynchronous request by API name with version "1.0". The response body arrives as a
        // String in onSuccess and is parsed there.
        GZLWrapper.INSTANCE.requestAsync("thing.m.miniprogram.auth.login", "1.0", param, String.class, new OnResponseListener<String>() {
            @Override
            public void onFailure(BusinessResponseWrapper customResponseWrapper, String s, String s1) {
                // The wrapper's own error code and message are passed through as the details of
                // ATOP_REQUEST_ERROR.
                TUNIResultUtil.error(error, TUNIPluginError.ATOP_REQUEST_ERROR, customResponseWrapper.getErrorCode(), customResponseWrapper.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper customResponseWrapper, String s, String s1) {
                JSONObject resultJson = JSON.parseObject(s);

                // Success requires the parsed object to contain "authCode". For example, a body
                // {"authCode":"abc"} yields a LoginResult with code "abc". A null parse result or
                // a missing key gives MINIAPP_AUTH_CODE_FAIL.
                if (resultJson != null && resultJson.containsKey("authCode")) {
                    LoginResult loginResult = new LoginResult();
                    loginResult.code = resultJson.getString("authCode");
                    TUNIResultUtil.success(success, loginResult);
                } else {
                    TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_AUTH_CODE_FAIL);
                }
            }
        });
    }

    @WorkerThread
    @Override
    public void navigateBackMiniProgram(@NonNull BackMiniProgramBean backMiniProgramBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        // Forwards extraData to sendPluginEvent; the service callback decides success or failure,
        // and its error is passed through unchanged.
        miniAppPluginService.sendPluginEvent(getUniContext(), backMiniProgramBean.extraData, new IGZLResultCallback2<TUNIPluginError>() {
            @Override
            public void onSuccess(TUNIPluginError result) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFail(TUNIPluginError result) {
                TUNIResultUtil.error(error, result);
            }
        });
    }

    @Override
    public void onContainerDestroy() {
        // The base class teardown runs first; then the service cache is cleared, but only if a
        // service was found.
        super.onContainerDestroy();
        if (miniAppPluginService != null) {
            miniAppPluginService.clearPluginCache();
        }
    }

    @Override
    public void openURL(@NonNull OpenURLBean openURLBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Intent intentValue = getExistAppIntent(openURLBean);
        if (intentValue != null) {
            // getExistAppIntent returns an intent only when getContext() was non-null. NEW_TASK is
            // added because the activity is started from that Context rather than from an
            // Activity.
            intentValue.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intentValue);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_OPEN_THIRD_APP_URL_FAIL);
        }
    }

    @Override
    public void preDownloadMiniApp(@NonNull PreDownloadMiniAppParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Unlike miniAppPluginService, this service is looked up on every call. A null or empty
        // miniAppId is rejected with INCORRECT_PARAM before any work starts. Success is reported
        // as soon as preInitMiniApp returns, with null passed as its last argument.
        AbsMiniAppPreService absMiniAppPreService = MicroContext.findServiceByInterface(AbsMiniAppPreService.class.getName());
        if (absMiniAppPreService != null) {
            if (!TextUtils.isEmpty(params.miniAppId)) {
                absMiniAppPreService.preInitMiniApp(params.miniAppId, params.miniAppVersion, null);
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "-1", "mini app id is null");
            }
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "AbsMiniAppPreService impl is null");
        }
    }

    @Override
    public void resetBoardMenus(@NonNull BoardMenusBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Precondition: params.menus must be non-null. Each item is copied into a GZLBoardItem in
        // order, keeping key, icon path, text and isShow. The flag passed to updateBoardItems is
        // true only when effectPage is EffectPage.current.
        IContainerView pageFragment = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (pageFragment != null) {
            List<GZLBoardItem> menus = new ArrayList<>();
            for (BoardItemBean item : params.menus) {
                menus.add(new GZLBoardItem(item.key, item.iconPath, item.text, item.isShow));
            }
            pageFragment.updateBoardItems(EffectPage.current == params.effectPage, menus);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void resetSystemMenus(@NonNull BoardMenusBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Builds the same item conversion and current-page flag as resetBoardMenus, but hands them
        // to showBoardItems.
        IContainerView pageFragment = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (pageFragment != null) {
            List<GZLBoardItem> menus = new ArrayList<>();
            for (BoardItemBean item : params.menus) {
                menus.add(new GZLBoardItem(item.key, item.iconPath, item.text, item.isShow));
            }
            pageFragment.showBoardItems(EffectPage.current == params.effectPage, menus);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void setBoardIcon(@NonNull BoardIconBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        // Calls queryNetworkInfo with the icon value plus the env id and extra id; only the error
        // key of the result decides the outcome.
        Map<String, Object> enterResultMap = miniAppPluginService.queryNetworkInfo(params.icon, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        doASyncNullResult(enterResultMap, success, error);
    }

    @Override
    public ThingPluginResult setBoardIconSync(@NonNull BoardIconBean params) {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        // Synchronous mirror of setBoardIcon, returning the result of doSyncNullResult.
        Map<String, Object> enterResultMap = miniAppPluginService.queryNetworkInfo(params.icon, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        return doSyncNullResult(enterResultMap);
    }

    @WorkerThread
    @Override
    public void setBoardTitle(@NonNull BoardBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        // Calls queryDeviceInfo with the title value plus the env id and extra id; only the error
        // key of the result decides the outcome.
        Map<String, Object> enterResultMap = miniAppPluginService.queryDeviceInfo(params.title, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        doASyncNullResult(enterResultMap, success, error);
    }

    @WorkerThread
    @Override
    public ThingPluginResult setBoardTitleSync(@NonNull BoardBean params) {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        // Synchronous mirror of setBoardTitle, returning the result of doSyncNullResult.
        Map<String, Object> enterResultMap = miniAppPluginService.queryDeviceInfo(params.title, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        return doSyncNullResult(enterResultMap);
    }

    @Override
    public void setPageOrientation(@NonNull OrientationBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Uses the base class getActivity() rather than the context's activity. Only an activity
        // that implements IMiniAppPageOrientation accepts the value, which is passed unchanged;
        // any other activity, or null, gives MINIAPP_ORIENTATION_NOT_SUPPORT.
        Activity activity = getActivity();
        if (activity instanceof IMiniAppPageOrientation) {
            ((IMiniAppPageOrientation) activity).setOrientation(params.pageOrientation);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_ORIENTATION_NOT_SUPPORT);
        }
    }

    @Override
    public void showBoard(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Calls refresh() on the matching page; with no page, reports INTERNAL_ERROR "Page view is
        // null.".
        IContainerView pageFragment = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (pageFragment != null) {
            pageFragment.refresh();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void showBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (miniAppPluginService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        // Calls queryLocaleInfo; as with the other board methods, only the error key of the result
        // decides the outcome.
        Map<String, Object> enterResultMap = miniAppPluginService.queryLocaleInfo(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        doASyncNullResult(enterResultMap, success, error);
    }

    @Override
    public ThingPluginResult showBoardTitleIconSync() {
        if (miniAppPluginService == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        // Synchronous mirror of showBoardTitleIcon, returning the result of doSyncNullResult.
        Map<String, Object> enterResultMap = miniAppPluginService.queryLocaleInfo(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId());
        return doSyncNullResult(enterResultMap);
    }

    @Override
    public void showMenuButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Calls hideLoading() on the matching page; with no page, reports the same
        // MINIAPP_MENU_BUTTON_CAN_NOT_HIDE error as hideMenuButton.
        IContainerView pageFragment = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (pageFragment != null) {
            pageFragment.hideLoading();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.MINIAPP_MENU_BUTTON_CAN_NOT_HIDE, "-1", "Page view is null.");
        }
    }

    @Override
    public void showStatusBar(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Calls hideError() on the matching page; with no page, reports INTERNAL_ERROR "current
        // page is null.".
        IContainerView pageFragment = getCurrentFragment(getUniContext().getActivity(), getMiniAppId());
        if (pageFragment != null) {
            pageFragment.hideError();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "-1", "current page is null.");
        }
    }
}
