/*
 * Drives the user-center screen. initViews settles the language value, routes every tappable row
 * to onClick, registers the fragment with TuyaApiManager as a data-change observer and starts a
 * first profile refresh. Each refresh, whether from initViews or onDataChanged, asks UserViewModel
 * to update the user through the SDK and observes the Boolean result, filling in account, nickname
 * and avatar only on success. onClick dispatches by view id to router paths, voice-assistant
 * binding, the update check or a theme toggle.
 */
package com.solvivik.smart.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.bind.ThingSocialLoginBindManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.databinding.FragmentUserCenterBinding;
import com.solvivik.smart.home.viewmodel.UserViewModel;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.settings.activity.CallSwitchActivity;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;

public class UserFragment extends BaseFragment<FragmentUserCenterBinding, UserViewModel> implements View.OnClickListener, OnDataChangeObserver {

    /**
     * Normalized in initViews to either zh_CN or en_US; no other value is stored.
     */
    private String language;


    /**
     * @description 显示用户信息
     */
    private void showUserInfo(String name, Boolean success) {
        if (success) {
            User userInfo = viewModel.getUser();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getEmail())) {
                    binding.tvAccount.setText(userInfo.getEmail());
                } else {
                    binding.tvAccount.setText(userInfo.getMobile());
                }
                if (TextUtils.isEmpty(userInfo.getNickName())) {
                    if (TextUtils.isEmpty(name)) {
                        binding.tvNickName.setText(userInfo.getEmail());
                    } else {
                        binding.tvNickName.setText(name);
                    }
                } else {
                    binding.tvNickName.setText(userInfo.getNickName());
                }
                // The default head drawable is the placeholder while the circular avatar loads.
                ImageLoader.getInstance().loadCircleImageWithPlaceholder(userInfo.getHeadPic(), binding.ivHeadImg, R.drawable.icon_default_user_head_mifei);
            }
        }
    }

    /**
     * @description // 观察用户信息更新结果
     */
    private void observeUserInfo() {
        // The saved nickname is read once here, so the observer uses this snapshot; a later change
        // to it is picked up only on the next call.
        String name = SharedPreferenceUtil.getInstance().get(Constant.userNickName, "");
        viewModel.updateUserInfo();
        // The observer is tied to this fragment's lifecycle, and LiveData replays its latest value
        // on attach, so a result posted before this line is still delivered.
        viewModel.getUserUpdateLiveData().observe(this, success -> showUserInfo(name, success));
    }

    /**
     * @description // 触发用户信息更新回调
     */
    @Override
    public void onDataChanged() {
        // Called back by TuyaApiManager after the registration in initViews; it repeats the
        // profile refresh.
        observeUserInfo();
    }

    /**
     * @description 初始化视图并设置监听器
     */
    @Override
    public void initViews() {
        // Any zh-prefixed locale such as zh_TW becomes zh_CN, an empty result also defaults to
        // zh_CN, and anything else such as fr_FR becomes en_US.
        language = AppUtil.getLanguage(getActivity());
        if (TextUtils.isEmpty(language)) {
            language = "zh_CN";
        } else if (language.startsWith("zh")) {
            language = "zh_CN";
        } else {
            language = "en_US";
        }

        binding.rlAlexa.setOnClickListener(this);
        binding.rlGoogleAssistant.setOnClickListener(this);
        binding.rlSmartThings.setOnClickListener(this);
        // rl_more is looked up by id on the root view rather than through a binding field; onClick
        // matches it by the same id.
        binding.getRoot().findViewById(R.id.rl_more).setOnClickListener(this);

        binding.tvTheme.setOnClickListener(this);
        binding.tvFamily.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);
        binding.tvMsgcenter.setOnClickListener(this);
        binding.tvSettings.setOnClickListener(this);
        binding.llUpdate.setOnClickListener(this);
        binding.headView.setOnClickListener(this);
        binding.tvVideoDemo.setOnClickListener(this);
        binding.tvRecipe.setOnClickListener(this);
        binding.tvPackage.setOnClickListener(this);
        binding.tvCallSwitch.setOnClickListener(this);



        // Registration comes before the first refresh, so later data changes also reach
        // onDataChanged.
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
        observeUserInfo();
    }

    /**
     * @description // 创建视图绑定
     */
    @Override
    public FragmentUserCenterBinding createBinding(LayoutInflater inflater) {
        return FragmentUserCenterBinding.inflate(inflater);
    }

    /**
     * @description // 处理点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_family) {
            ARouter.getInstance()
                    .build("/homeManager/HomeManagerActivity")
                    .navigation();
        } else if (id == R.id.tv_feedback) {
            // The help center opens only after the domain query succeeds; the returned domain is
            // not used, and an error shows nothing.
            ThingHomeSdk.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
                @Override
                public void onSuccess(String domain) {
                    UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "helpCenter"));
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        } else if (id == R.id.tv_settings) {
            ARouter.getInstance()
                    .build("/user/setting")
                    .navigation();
        } else if (id == R.id.tv_msgcenter) {
            UrlRouter.execute(new UrlBuilder(getActivity(), "messageCenter"));
        } else if (id == R.id.headView) {
            ARouter.getInstance()
                    .build("/user/account")
                    .navigation();
        } else if (id == R.id.llUpdate) {
            // The cast requires the hosting activity to be an AppCompatActivity; any other host
            // throws ClassCastException.
            viewModel.checkUpdate((AppCompatActivity) getActivity());
        } else if (id == R.id.rl_more) {
            // 更多语音服务点击逻辑
            ARouter.getInstance()
                    .build("/home/VoiceServiceListActivity")
                    .navigation(getContext());
        } else if (id == R.id.tv_package) {
            // 套餐点击逻辑
            ARouter.getInstance()
                    .build("/user/TelecomServiceActivity")
                    .navigation(getContext());
        } else if (id == R.id.rl_alexa) {
            // alexa逻辑
            ThingSocialLoginBindManager.Companion.getInstance().alexaBind(getActivity(), String.valueOf(TuyaApiManager.getInstance().getHomeId()), new IThingResultCallback<Boolean>() {
                // The current home id from TuyaApiManager is passed as a string; a binding error
                // is shown as a warning toast, and success needs no further action here.
                @Override
                public void onError(String code, String error) {
                    ToastUtil.showWarning(error);
                }

                @Override
                public void onSuccess(Boolean result) {

                }
            });
        } else if (id == R.id.rl_google_assistant) {
            // google 助手逻辑
            ThingSocialLoginBindManager.Companion.getInstance().googleBind(getActivity(), String.valueOf(TuyaApiManager.getInstance().getHomeId()), new IThingResultCallback<Boolean>() {
                // Same pattern as the Alexa row: home id as a string, error text toasted, nothing
                // done on success.
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onError(String code, String error) {
                    ToastUtil.showWarning(error);
                }
            });
        } else if (id == R.id.rl_smart_things) {
            //  smart_things 点击逻辑
            ToastUtil.showWarning("第三方语音服务smart_things");
        } else if (id == R.id.tv_theme) {
            ToastUtil.showWarning("主题颜色修改");
            // 切换主题颜色
            int data = SharedPreferenceUtil.getInstance().get("theme", 0);
            // Flips the stored theme flag by parity, so 0 becomes 1, 1 becomes 0 and an even value
            // like 4 becomes 1; because an unset flag reads as 0, the first tap stores 1.
            if (data % 2 == 0) {
                SharedPreferenceUtil.getInstance().put("theme", 1);
            } else {
                SharedPreferenceUtil.getInstance().put("theme", 0);
            }
            ARouter.getInstance()
                    .build("/user/FlashActivity")
                    .withInt(Constant.type,1)
                    .navigation();

        }else if (id == R.id.tv_video_demo) {
            ARouter.getInstance()
                    .build("/chat/videoList")
                    .navigation();
        }else if (id == R.id.tv_recipe) {
        }else if(id == R.id.tv_call_switch){
            // Call switch is the one row opened with an explicit Intent instead of an ARouter
            // path.
            startActivity(new Intent(getActivity(),CallSwitchActivity.class));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the same TuyaApiManager this fragment registered with in initViews.
        TuyaApiManager.getInstance().onDestroy();
    }
}
