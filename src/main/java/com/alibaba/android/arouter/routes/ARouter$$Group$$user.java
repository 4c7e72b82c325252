package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvivik.smart.user.ChangeLangueActivity;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.user.accout.activity.AccountActivity;
import com.solvivik.smart.user.settings.activity.SettingActivity;
import com.solvivik.smart.user.user.activity.CodeInputActivity;
import com.solvivik.smart.user.user.activity.InputPasswordActivity;
import com.solvivik.smart.user.user.activity.LoginActivity;
import com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity;
import com.solvivik.smart.user.user.activity.RegisterFinishActivity;
import com.solvivik.smart.user.user.activity.SelectCountryActivity;
import com.solvivik.smart.user.user.activity.TelecomServiceActivity;
import com.solvivik.smart.user.user.activity.WebViewActivity;
import com.solvivik.smart.user.user.activity.modify.ChangePasswordActivity;
import com.solvivik.smart.user.user.activity.modify.ModifyCodeInputActivity;
import com.solvivik.smart.user.user.activity.modify.ModifyInputPasswordActivity;

import java.util.Map;

/**
 * Routes of group "user", in the form ARouter's annotation processor gives them; the app's start
 * adds the group with ARouter.addRouteGroup.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/ChangeLangueActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeLangueActivity.class, "/user/changelangueactivity", "user", null, -1, -2147483648));
    atlas.put("/user/FlashActivity", RouteMeta.build(RouteType.ACTIVITY, FlashActivity.class, "/user/flashactivity", "user", null, -1, -2147483648));
    atlas.put("/user/SelectCountryActivity", RouteMeta.build(RouteType.ACTIVITY, SelectCountryActivity.class, "/user/selectcountryactivity", "user", null, -1, -2147483648));
    atlas.put("/user/TelecomServiceActivity", RouteMeta.build(RouteType.ACTIVITY, TelecomServiceActivity.class, "/user/telecomserviceactivity", "user", null, -1, -2147483648));
    atlas.put("/user/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/user/webviewactivity", "user", null, -1, -2147483648));
    atlas.put("/user/account", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/user/account", "user", null, -1, -2147483648));
    atlas.put("/user/change_password", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/user/change_password", "user", null, -1, -2147483648));
    atlas.put("/user/codeInput", RouteMeta.build(RouteType.ACTIVITY, CodeInputActivity.class, "/user/codeinput", "user", null, -1, -2147483648));
    atlas.put("/user/inputPassword", RouteMeta.build(RouteType.ACTIVITY, InputPasswordActivity.class, "/user/inputpassword", "user", null, -1, -2147483648));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, -2147483648));
    atlas.put("/user/modifyCodeInput", RouteMeta.build(RouteType.ACTIVITY, ModifyCodeInputActivity.class, "/user/modifycodeinput", "user", null, -1, -2147483648));
    atlas.put("/user/modifyInputPassword", RouteMeta.build(RouteType.ACTIVITY, ModifyInputPasswordActivity.class, "/user/modifyinputpassword", "user", null, -1, -2147483648));
    atlas.put("/user/registerFinish", RouteMeta.build(RouteType.ACTIVITY, RegisterFinishActivity.class, "/user/registerfinish", "user", null, -1, -2147483648));
    atlas.put("/user/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/setting", "user", null, -1, -2147483648));
    atlas.put("/user/register_code", RouteMeta.build(RouteType.ACTIVITY, RegisterAndCodeLoginActivity.class, "/user/register_code", "user", null, -1, -2147483648));
  }
}
