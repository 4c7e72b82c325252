/*
 * Drives the screen that creates or edits one smart scene, holding that scene and exposing it and
 * the condition list to other code through public getters. init attaches observers to the view
 * model's results and then either loads an existing scene from the scene_id extra or builds a new
 * scene with defaults. The condition and action fragments and the header are set up only once a
 * scene is held. Saving goes through validateSaveScene, whose checks must all pass before
 * saveScene is called; the saved, deleted or enabled results then close the page. The scene name
 * can be edited inline, with a 60-character limit checked while typing and again when the field
 * loses focus.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lxj.xpopup.XPopup;
import com.calverex.scene.core.enumerate.MatchType;
import com.calverex.smart.scene.business.extensions.SceneExtensionKt;
import com.calverex.smart.scene.business.extensions.ScenePackExtensionKt;
import com.calverex.smart.scene.business.util.UIUtil;
import com.calverex.smart.scene.construct.databinding.SceneDetailActivityBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.constant.ConditionMatch;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.scene.model.constant.TimeInterval;
import com.calverex.smart.scene.model.edit.PreCondition;
import com.calverex.smart.scene.model.edit.PreConditionExpr;
import com.calverex.smart.scene.model.edit.SceneStyle;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.ThingEditText;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.fragment.MiffySceneDetailActionFragment;
import com.solvivik.smart.scene.fragment.MiffySceneDetailConditionFragment;
import com.solvivik.smart.scene.view.MiffySceneEffectScopeSettingDialog;
import com.solvivik.smart.scene.view.MiffySceneExtensionInfoDialog;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import kotlin.text.StringsKt;

/**
 * 功    能：智能场景详情页（增加/编辑）
 *
 */
@SuppressLint("NonConstantResourceId")
public class MiffySceneDetailActivity extends MiffySceneBaseActivity<SceneDetailActivityBinding, SceneViewModel>
        implements View.OnClickListener {
    /**
     * Set true when the effective-period screen returns a scene, or from outside through
     * setEdited. While it is true, a back press asks for confirmation instead of closing at once.
     */
    private boolean hasEdits;
    /**
     * The scene being created or edited. Load results, dialog confirmations, activity results and
     * new intents replace it as a whole. Setup and validation dereference it, so it must be
     * non-null before addFragments and setupSceneHeader run.
     */
    private NormalScene scene;
    /**
     * The last condition list the view model posted. It is only stored here and handed out through
     * getConditionList.
     */
    private ConditionItemList conditionList;
    /**
     * Scene style from the view model, passed to the more-settings dialog. It stays null until
     * loadSceneStyle delivers a value.
     */
    private SceneStyle style;
    /**
     * Created on first use and then reused, so each open pushes the current scene into it again.
     * onActivityResult also updates it while it is showing.
     */
    private MiffySceneEffectScopeSettingDialog effectScopeDialog;
    /**
     * Created once by addFragments and reused on later calls. onNewIntent calls into both
     * fragments directly.
     */
    private MiffySceneDetailConditionFragment conditionFragment;
    private MiffySceneDetailActionFragment actionFragment;

    /**
     * 隐藏窗口token的键盘
     *
     * @param windowToken 输入窗口令牌
     */
    private void hideKeyboard(IBinder windowToken) {
        // A view that is not attached has no window token, and then there is no keyboard window to
        // hide.
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 若没有输入的话，则恢复场景原来的名字
     *
     * @param etSceneName 智能场景名称编辑框
     */
    private boolean restoreNameIfBlank(ThingCommonClearEditText etSceneName) {
        // Blank means empty or whitespace only, so "   " counts as no input. The method returns
        // true when it reset the field to the scene's current name (or to empty if there is none)
        // and disabled it, which tells the caller to skip committing the text.
        if (StringsKt.isBlank(etSceneName.getEditTextContent())) {
            String name = scene != null ? scene.getName() : null;
            etSceneName.setEditTextStr(name == null ? "" : name);
            etSceneName.setEnable(false);
            return true;
        }
        return false;
    }


    /**
     * 判断执行动作中是否存在连续的延时动作
     *
     * @param actions 执行动作集合
     */
    private boolean hasConsecutiveDelays(List<SceneAction> actions) {
        // Compares each delay with the action before it, starting at index 1 because index 0 has
        // no predecessor. For executors [light, delay, delay], the check at i = 2 finds delay
        // after delay and returns true. An empty or single-item list returns false.
        for (int i = 0; i < actions.size(); i++) {
            SceneAction action = actions.get(i);
            if (i >= 1 && "delay".equals(action.getActionExecutor())) {
                if ("delay".equals(actions.get(i - 1).getActionExecutor())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 保存条件列表
     *
     * @param conditionItemList 设置条件集合
     */
    private void setConditionList(ConditionItemList conditionItemList) {
        // Only stores the view model's list; nothing on this screen reacts to it beyond
        // getConditionList.
        this.conditionList = conditionItemList;
    }

    /**
     * 动态添加条件和动作fragment
     */
    private void addFragments() {
        // Fragment instances are kept across repeated calls, but each call still commits two new
        // add transactions, one per container.
        if (conditionFragment == null) {
            conditionFragment = new MiffySceneDetailConditionFragment();
        }
        if (actionFragment == null) {
            actionFragment = new MiffySceneDetailActionFragment();
        }
        // Separate transactions put the condition fragment in fcv_detail_condition and the action
        // fragment in fcv_detail_action. commit schedules each transaction instead of running it
        // at once.
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).add(R.id.fcv_detail_condition, conditionFragment).commit();
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).add(R.id.fcv_detail_action, actionFragment).commit();
    }

    /**
     * 当场景移除时候的回调
     *
     * @param success 成功删除场景
     */
    private void onSceneDeleted(Boolean success) {
        // Hides the loading indicator whatever the result. A false result leaves the page open
        // with no message.
        viewModel.showLoadingSuccessAsync();
        if (success) {
            UIUtil.INSTANCE.showToast(this, getString(R.string.thing_del_scene_succ), ThingCommonToastStyleEnum.SUCCESS);
            finish();
        }
    }

    /**
     * 设置场景样式回调
     *
     * @param sceneStyle 当前场景样式
     */
    private void setSceneStyle(SceneStyle sceneStyle) {
        this.style = sceneStyle;
    }

    /**
     * 场景保存的回调
     *
     * @param scene 待保存的智能场景
     */
    private void onSceneSaved(NormalScene scene) {
        // Clears the loading indicator shown by validateSaveScene first. A null saved scene does
        // nothing more, so the page stays open.
        viewModel.showLoadingSuccessAsync();
        if (scene != null) {
            // 新建的自动化场景询问是否立即开启
            if (TextUtils.isEmpty(this.scene.getId()) && this.scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                DialogUtil.showSafeConfirmDialog(this, "",
                        getString(R.string.scene_create_auto_status_tip), getString(R.string.scene_auto_status_no), getString(R.string.scene_auto_status_yes), new DialogOnListener() {
                            @Override
                            public void onCancel() {
                                // Declining still counts as a successful save; the page closes
                                // without enabling the scene.
                                UIUtil.INSTANCE.showToast(MiffySceneDetailActivity.this, getString(R.string.save_success), ThingCommonToastStyleEnum.SUCCESS);
                                finish();
                            }

                            @Override
                            public void onConfirm() {
                                // 开启自动化场景
                                viewModel.postShowLoading();
                                // Uses the id of the returned saved scene, because the local scene
                                // was just found to have none. The result arrives through
                                // getEnableResult in onSaveDone, which closes the page.
                                viewModel.switchEnable(scene.getId());
                            }
                        });
            } else {
                UIUtil.INSTANCE.showToast(this, getString(R.string.save_success), ThingCommonToastStyleEnum.SUCCESS);
                finish();
            }
        }
    }

    /**
     * 开启场景后的回调
     *
     * @param result 开启结果
     */
    private void onSaveDone(Boolean result) {
        // The save had already succeeded before enabling was asked, so this shows the save-success
        // toast and finishes whatever the enable result holds.
        viewModel.showLoadingSuccessAsync();
        UIUtil.INSTANCE.showToast(this, getString(R.string.save_success), ThingCommonToastStyleEnum.SUCCESS);
        finish();
    }

    /**
     * 点击取消的事件
     *
     * @param view 被点击的视图
     */
    private void onCancelClick(View view) {
        // Goes through onBackPressed so that unsaved edits still trigger the discard prompt.
        onBackPressed();
    }

    /**
     * 点击执行保存的事件
     *
     * @param view 智能场景详情页面
     */
    private void onSaveClick(View view) {
        // Toolbar save action for existing scenes. It shares the validation path with the bottom
        // button and onRightClick.
        validateSaveScene();
    }

    /**
     * 当场景详情加载执行的事件过程
     *
     * @param scene 加载的智能场景
     */
    private void onSceneLoaded(NormalScene scene) {
        viewModel.showLoadingSuccessAsync();
        if (scene != null) {
            // A null result keeps the current scene. Fragments and header are set up only when a
            // scene is held.
            this.scene = scene;
        }
        // If the first load returns null, there is still no scene, so no fragments or header are
        // set up.
        if (this.scene == null) return;
        addFragments();
        setupSceneHeader();
    }

    /**
     * 当场景名称改变的焦点事件
     *
     * @param v            视图
     * @param hasFocus     是否有焦点
     */
    private void onNameFocusChanged(View v, boolean hasFocus) {
        // Acts only when the field loses focus. This also happens when the Done key clears focus,
        // as set up in setupSceneHeader.
        if (!hasFocus) {
            hideKeyboard(v.getWindowToken());
            // A blank entry reverts to the stored name and handling stops here.
            if (restoreNameIfBlank(binding.etSceneName)) return;
            // Over 60 characters shows tvNameAlert with a shake and keeps the edit box open with
            // its text uncommitted. Otherwise the name is written into the scene and the label
            // replaces the edit box.
            if (passVerifyWordsLimitOnEdited(binding.etSceneName, binding.tvNameAlert)) {
                scene.setName(binding.etSceneName.getEditTextContent());
                binding.tvSceneName.setText(scene.getName());
                binding.tvSceneName.setVisibility(View.VISIBLE);
                binding.etSceneName.setVisibility(View.GONE);
                binding.etSceneName.setEnable(false);
            }
        }
    }

    private void setupSceneHeader() {
        // A non-empty id means an existing scene: save moves to the toolbar and the name label
        // becomes tappable for inline editing. Without an id, the bottom save button is used and
        // the label shows a generic create title with no tap listener.
        if (!TextUtils.isEmpty(scene.getId())) {
            binding.btnSave.setVisibility(View.GONE);
            binding.toolbar.addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold, this::onSaveClick));
            binding.tvSceneName.setText(scene.getName());
            binding.tvSceneName.setOnClickListener(this);
            // The watcher is given no alert view, so over-limit warnings while typing appear as
            // toasts, not in tvNameAlert.
            binding.etSceneName.addEditTextChangedListener(new MaxLengthTextWatcher(binding.etSceneName, null));
            binding.etSceneName.setEditTextFocusChangeListener(this::onNameFocusChanged);

            ThingEditText etSceneName = binding.etSceneName.getEditText();
            if (etSceneName != null) {
                // The filter allows 61 characters, one past the 60 limit. Typing past the limit
                // therefore reaches the watcher's > 60 check, which warns and trims the text back
                // to 60.
                etSceneName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(61)});
                etSceneName.setTypeface(null, Typeface.BOLD);
                etSceneName.setTextColor(ContextCompat.getColor(this, R.color.thing_theme_color_b1_n1));
                etSceneName.setHintTextColor(ContextCompat.getColor(this, R.color.thing_theme_color_b1_n4));
                etSceneName.setInputType(InputType.TYPE_CLASS_TEXT);
                etSceneName.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // Done clears focus, which fires onNameFocusChanged to validate and commit the
                // name. Returning true consumes the action; other actions fall through.
                etSceneName.setOnEditorActionListener((v, actionId, event) -> {
                    boolean result = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        v.clearFocus();
                        result = true;
                    }
                    return result;
                });

                // The layout params are changed and set back so that the height from the theme
                // dimension takes effect.
                ViewGroup.LayoutParams lp = etSceneName.getLayoutParams();
                lp.height = (int) getResources().getDimension(R.dimen.thing_theme_dimen_t11_h);
                etSceneName.setLayoutParams(lp);
            }
        } else {
            binding.tvSceneName.setCompoundDrawables(null, null, null, null);
            binding.btnSave.setVisibility(View.VISIBLE);
            binding.btnSave.setOnClickListener(this);
            binding.tvSceneName.setText(getString(R.string.scene_create_smart));
        }
        binding.tvSceneName.setVisibility(View.VISIBLE);

        // 默认生效时间段为全天
        if (scene.getPreConditions() == null) {
            // Only a scene whose preconditions are null gets this default; an empty list is left
            // as it is. The default is one timeCheck precondition from 00:00 to 23:59, with the
            // all-day interval and the device's current time zone ID.
            PreCondition preCondition = new PreCondition();
            PreConditionExpr expr = new PreConditionExpr();
            expr.setCityId("");
            expr.setCityName("");
            expr.setStart("00:00");
            expr.setEnd("23:59");
            expr.setLoops("1111111");
            expr.setTimeInterval(TimeInterval.TIME_INTERVAL_ALL_DAY.getValue());
            expr.setTimeZoneId(TimeZone.getDefault().getID());
            preCondition.setCondType("timeCheck");
            preCondition.setExpr(expr);
            List<PreCondition> preConditionList = new ArrayList<>();
            preConditionList.add(preCondition);
            scene.setPreConditions(preConditionList);
        }

    }

    /**
     * 展示键盘
     *
     * @param etSceneName 场景名称编写框
     */
    private void showKeyboard(ThingEditText etSceneName) {
        // Called 50 ms after requestFocus in onClick, so the edit text already has focus when the
        // keyboard is requested.
        InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etSceneName, 0);
        }
    }

    /**
     * 查看场景名称是否过长
     */
    private boolean isNameTooLong() {
        // Counts characters with String.length; for example, a 61-character name warns and stops
        // the save. A null or empty name passes here and is caught by the name-presence checks
        // later in validateSaveScene.
        if (!TextUtils.isEmpty(scene.getName()) && scene.getName().length() > 60) {
            ToastUtil.showWarning(getString(R.string.thing_scene_name_length_exceed_limit));
            return true;
        }
        return false;
    }

    /**
     * 显示更多设置面板
     */
    private void showMoreSettingsDialog() {
        // A new dialog is built on each open with the current scene and style. The style may still
        // be null if its load has not delivered.
        MiffySceneExtensionInfoDialog extensionDialog = new MiffySceneExtensionInfoDialog(this, getScene(), style);
        extensionDialog.setOnCallbackListener(new MiffySceneExtensionInfoDialog.OnCallbackListener() {
            @Override
            public void onDelete() {
                // Deletion needs a second confirmation, whose title is formatted with the scene's
                // name.
                DialogUtil.showSafeConfirmDialog(MiffySceneDetailActivity.this, String.format(getString(R.string.thing_sure_delete_scene), scene.getName()),
                        getString(R.string.thing_delete_scene_tips),
                        getString(R.string.cancel),
                        getString(R.string.confirm), new DialogOnListener() {
                            @Override
                            public void onConfirm() {
                                // The settings dialog is dismissed before removal starts. The
                                // removal result comes back through getSceneRemoveResult to
                                // onSceneDeleted.
                                extensionDialog.dismiss();
                                viewModel.postShowLoading();
                                viewModel.removeScene(scene.getId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onConfirm(NormalScene data) {
                // Replaces the held scene with the dialog's scene; the header and fragments are
                // not refreshed here.
                scene = data;
            }
        });

        // The builder configures the popup through asCustom, and show is then called on the dialog
        // itself. The height cap of screen height minus status bar height keeps the sheet below
        // the status bar.
        new XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.TRUE)
                .isDestroyOnDismiss(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(Boolean.TRUE)
                .maxHeight(UIUtil.INSTANCE.getScreenHeight() - UIUtil.INSTANCE.getStatusBarHeight())
                .asCustom(extensionDialog);
        extensionDialog.show();
    }

    /**
     * 执行编辑框验证单词的限制
     *
     * @param text  操作清除编辑框
     * @param alert 报警
     */
    private boolean passVerifyWordsLimitOnEdited(ThingCommonClearEditText text, TextView alert) {
        // -1 means no error; only an over-length name sets a string resource.
        int errorResId = -1;

        // Counts the characters of the edited text, so "abc" gives 3; anything above 60 fails.
        int charCount = text.getEditTextContent().toCharArray().length;
        if (charCount > 60) {
            errorResId = R.string.thing_scene_name_length_exceed_limit;
        }

        if (errorResId != -1) {
            // With an alert view, the message appears there with a shake; without one, a toast is
            // used. Any error returns false, so the caller leaves the name uncommitted.
            if (alert != null) {
                alert.setVisibility(View.VISIBLE);
                startShakeByPropertyAnim(alert, errorResId);
            } else {
                ThingToast.show(this, getString(errorResId));
            }
            return false;
        }

        return true;
    }

    /**
     * 展示创建名称的面板
     */
    private void showCreateNameDialog() {
        // The prompt is prefilled with the scene's current name, which is empty on the path from
        // validateSaveScene.
        FamilyDialogUtils.showInputNotEmptyDialog(this, getString(R.string.scene_create_name_title),
                null, getString(R.string.scene_please_enter_name), scene.getName(), getString(R.string.Confirm),
                getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String content) {
                        // Stores the entered name and runs the whole validation again, which can
                        // now get past the name check and continue to the save.
                        scene.setName(content);
                        validateSaveScene();
                        return false;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 打开场景效果域设置面板
     */
    private void showEffectScopeDialog() {
        // Reused across opens; the scene and callback are set again each time so they refer to the
        // current scene.
        if (effectScopeDialog == null) {
            effectScopeDialog = new MiffySceneEffectScopeSettingDialog(this);
        }
        effectScopeDialog.setNormalScene(scene);
        effectScopeDialog.setOnCallbackListener(new MiffySceneEffectScopeSettingDialog.OnCallbackListener() {
            @Override
            public void onValidTimeClick() {
                // Passes the scene under extra_scene_detail_data with request code 4101.
                // onActivityResult matches that code and reads the edited scene back from the same
                // extra.
                startActivityForResult(
                        new Intent(MiffySceneDetailActivity.this, MiffyEffectivePeriodActivity.class).putExtra("extra_scene_detail_data", scene),
                        4101
                );
            }

            @Override
            public void onConfirm(NormalScene data) {
                // Takes the dialog's scene and refreshes the effective-time label from the first
                // precondition's expression. If there is no precondition or no expression, the
                // label keeps its old text.
                scene = data;
                if (scene.getPreConditions() != null && scene.getPreConditions().size() > 0) {
                    PreCondition cond = scene.getPreConditions().get(0);
                    PreConditionExpr expr = cond.getExpr();
                    if (expr != null) {
                        binding.tvEffectiveTime.setText(SceneExtensionKt.getSceneEffectiveTime(expr, MiffySceneDetailActivity.this));
                    }
                }
            }
        });
        new XPopup.Builder(MiffySceneDetailActivity.this)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.TRUE)
                .isDestroyOnDismiss(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(Boolean.TRUE)
                .maxHeight(UIUtil.INSTANCE.getScreenHeight() - UIUtil.INSTANCE.getStatusBarHeight())
                .asCustom(effectScopeDialog);
        effectScopeDialog.show();
    }

    /**
     * 开始名字的动画的提示
     *
     * @param targetView 具体View布局
     * @param errorResId 错误编码的资源ID
     */
    private void startShakeByPropertyAnim(View targetView, int errorResId) {
        // A TextView target receives the error text. A null target returns before any animation
        // starts.
        if (targetView != null) {
            if (targetView instanceof TextView) {
                ((TextView) targetView).setText(getString(errorResId));
            }
        } else {
            return;
        }
        // Moves horizontally from +5 to -5 pixels. Each pass takes 50 ms, and 3 reverse repeats
        // give four passes, about 200 ms of back-and-forth movement.
        TranslateAnimation animation = new TranslateAnimation(5, -5, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(50);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        targetView.startAnimation(animation);
    }

    /**
     * 验证场景保存的过程
     */
    private void validateSaveScene() {
        //检查名称长度
        if (isNameTooLong()) return;
        // The checks run in a fixed order: name length, conditions, actions, conflicts under the
        // AND match type, name presence, then the delay rules. The first failure shows one warning
        // and stops; nothing is saved until all of them pass.
        if (scene.getConditions() == null || scene.getConditions().size() == 0) {
            ToastUtil.showWarning(getString(R.string.conditions_not_empty));
            return;
        }
        if (scene.getActions() == null || scene.getActions().size() == 0) {
            ToastUtil.showWarning(getString(R.string.actions_not_empty));
            return;
        }
        // Only the AND match type runs hasConditionConflict; other match types skip this check.
        if (ConditionMatch.MATCH_TYPE_AND.getType() == scene.getMatchType()) {
            if (ScenePackExtensionKt.hasConditionConflict(scene)) {
                ToastUtil.showWarning(getString(R.string.thing_scene_not_support_and_multi_condition));
                return;
            }
        }
        // A new scene with no name opens the name prompt, whose confirm runs this method again. An
        // existing scene with no name only gets a warning.
        if (TextUtils.isEmpty(scene.getId())) {
            if (TextUtils.isEmpty(scene.getName())) {
                showCreateNameDialog();
                return;
            }
        } else {
            if (TextUtils.isEmpty(scene.getName())) {
                ToastUtil.showWarning(getString(R.string.scene_edit_name_not_empty));
                return;
            }
        }
        //只有一个延时的执行动作是无效的
        if (scene.getActions().size() == 1 &&
                "delay".equals(scene.getActions().get(0).getActionExecutor())) {
            ToastUtil.showWarning(getString(R.string.scene_action_delay_only));
            return;
        }
        //最后一个是延时的执行动作是无效的
        int actionsSize = scene.getActions().size();
        // The actions list is known to be non-empty here, so actionsSize - 1 is a valid index.
        // Example: [light, delay] ends in a delay and is rejected.
        String actionExecutor = scene.getActions().get(actionsSize - 1).getActionExecutor();
        if ("delay".equals(actionExecutor)) {
            ToastUtil.showWarning(getString(R.string.scene_action_delay_lastone));
            return;
        }
        //连续两个延时动作无效
        if (hasConsecutiveDelays(scene.getActions())) {
            ToastUtil.showWarning(getString(R.string.scene_action_delay_lastone));
            return;
        }
        // The loading indicator shown here is hidden again in onSceneSaved.
        viewModel.postShowLoading();
        // A manual scene is sent with its conditions replaced by an empty list.
        if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            scene.setConditions(new ArrayList<>());
        }
        // The result arrives through getSavedScene in onSceneSaved.
        viewModel.saveScene(scene);
    }

    /**
     * 文本编辑框验证限制
     *
     * @param s     验证序列字符
     * @param alert 报警文法
     */
    private boolean verifyWordsLimitOnEditing(CharSequence s, TextView alert) {
        // Applies the same 60-character rule as passVerifyWordsLimitOnEdited to live text while
        // the user types. A length of 61 warns and returns false.
        int errorResId = -1;
        int charCount = s.length();
        if (charCount > 60) {
            errorResId = R.string.thing_scene_name_length_exceed_limit;
        }
        if (errorResId != -1) {
            if (alert != null) {
                alert.setVisibility(View.VISIBLE);
                startShakeByPropertyAnim(alert, errorResId);
            } else {
                ThingToast.show(this, getString(errorResId));
            }
            return false;
        }
        return true;
    }

    @Override
    public void init() {
        // Observers are attached before any load starts, and each one forwards to a private
        // handler. They are tied to this activity's lifecycle.
        viewModel.getSceneDetail2().observe(this, scene -> onSceneLoaded(scene));
        viewModel.getSceneRemoveResult().observe(this, result -> onSceneDeleted(result));
        viewModel.getConditionList().observe(this, conditionItemList -> setConditionList(conditionItemList));
        viewModel.getSceneStyle2().observe(this, sceneStyle -> setSceneStyle(sceneStyle));
        viewModel.getSavedScene().observe(this, scene -> onSceneSaved(scene));
        viewModel.getEnableResult().observe(this, result -> onSaveDone(result));
        // Style and condition list are loaded for both new and existing scenes.
        viewModel.loadSceneStyle();
        viewModel.loadConditions();
        binding.toolbar
                .hideTitleBarLine()
                .addLeftAction(new ToolbarBean(ToolbarActionType.Text, R.string.cancel, this::onCancelClick));
        binding.cellEffectScope.setOnClickListener(this);
        binding.cellMoreSetting.setOnClickListener(this);
        // A non-empty scene_id loads that scene asynchronously, and setup waits for onSceneLoaded.
        // Otherwise a new scene with default display values and ANY matching is set up right away.
        String id = getIntent().getStringExtra("scene_id");
        if (!TextUtils.isEmpty(id)) {
            viewModel.postShowLoading();
            viewModel.loadSceneDetail(id);
        } else {
            scene = new NormalScene();
            scene.setDisplayColor("DC4F58");
            scene.setCoverIcon("https://images.tuyacn.com/smart/rule/glyphicons/click.png");
            scene.setStickyOnTop(true);
            scene.setMatchType(MatchType.ANY.getType());
            addFragments();
            setupSceneHeader();
        }
    }

    public ConditionItemList getConditionList() {
        return  this.conditionList;
    }

    /**
     * Returns the held instance itself, so changes made through it affect what is later validated
     * and saved.
     */
    public NormalScene getScene() {
        return this.scene;
    }

    @Override
    public SceneDetailActivityBinding createBinding(LayoutInflater inflater) {
        return SceneDetailActivityBinding.inflate(inflater);
    }

    /**
     * Replaces the held scene and refreshes the effective-scope visibility and the effective-time
     * label.
     */
    public void updateSceneView(NormalScene sceneVo) {
        this.scene = sceneVo;

        // check effective period
        boolean alarmScene = false;
        if (sceneVo.getConditions() != null && sceneVo.getConditions().size() > 0) {
            // When the first condition has entity type 99, both the effective-scope cell and the
            // time label are hidden. With no conditions, both stay visible.
            alarmScene = sceneVo.getConditions().get(0).getEntityType() == 99;
        }
        binding.cellEffectScope.setVisibility(alarmScene ? View.GONE : View.VISIBLE);
        binding.tvEffectiveTime.setVisibility(alarmScene ? View.GONE : View.VISIBLE);

        // The label is updated only from the first precondition with a non-null expression;
        // otherwise it keeps its previous text.
        if (sceneVo.getPreConditions() != null && sceneVo.getPreConditions().size() > 0) {
            PreCondition cond = sceneVo.getPreConditions().get(0);
            PreConditionExpr expr = cond.getExpr();
            if (expr != null) {
                binding.tvEffectiveTime.setText(SceneExtensionKt.getSceneEffectiveTime(expr, this));
            }
        }
    }

    public void setEdited(boolean hasEdits) {
        this.hasEdits = hasEdits;
    }
    public void setScene(NormalScene scene) {
        this.scene = scene;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled child screen, are ignored for every
        // request code.
        if (resultCode != RESULT_OK)
            return;

        // 4101 is the request code used by showEffectScopeDialog. A returned scene marks the page
        // as edited, replaces the held scene and is pushed into the effect-scope dialog if that
        // dialog is still showing.
        if (requestCode == 4101) {
            if (data != null) {
                hasEdits = true;
                scene = (NormalScene) data.getSerializableExtra("extra_scene_detail_data");
                if (effectScopeDialog != null && effectScopeDialog.isShow()) {
                    effectScopeDialog.setNormalScene(scene);
                }
            }
        } else {
            if (data != null) {
                // Any other request code is forwarded to every fragment currently attached, but
                // only when data is present.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment f : fragments) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With edits, back asks before discarding: confirming finishes the page and cancelling
        // keeps it. Without edits, the default back handling runs.
        if (hasEdits) {
            DialogUtil.showSafeConfirmDialog(this, "",
                    this.getString(R.string.thing_scene_is_cancel_edit), this.getString(R.string.thing_scene_is_cancel_no),
                    this.getString(R.string.thing_scene_is_cancel_yes), new DialogOnListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The name label gets this listener only for existing scenes, and the bottom save button
        // only for new ones, as set up in setupSceneHeader.
        int id = v.getId();
        if (id == R.id.btn_save) {
            validateSaveScene();
        } else if (id == R.id.cell_effect_scope) {
            showEffectScopeDialog();
        } else if (id == R.id.cell_more_setting) {
            showMoreSettingsDialog();
        } else if (id == R.id.tv_scene_name) {
            // Switches from the label to an editable box prefilled with the current name;
            // onNameFocusChanged switches back when focus leaves.
            binding.etSceneName.setEditTextStr(scene.getName());
            binding.tvSceneName.setVisibility(View.GONE);
            binding.etSceneName.setVisibility(View.VISIBLE);
            binding.etSceneName.setEnable(true);
            // request focus and show keyboard
            ThingEditText etSceneName = binding.etSceneName.getEditText();
            if (etSceneName != null) {
                etSceneName.requestFocus();
                // The 50 ms delay lets focus settle before the keyboard is requested.
                etSceneName.postDelayed(() -> showKeyboard(etSceneName), 50);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // Replaces the scene with the one in the new intent's extra and refreshes both
            // fragments. This requires addFragments to have run, because the fragment fields are
            // null until then.
            scene = (NormalScene) intent.getSerializableExtra("extra_scene_detail_data");
            conditionFragment.refreshConditions(scene);
            actionFragment.refreshActionList(scene);
        }
    }

    @Override
    public void onRightClick(View view) {
        // Runs the same validation path as the save buttons.
        validateSaveScene();
    }


    @Override
    public String getToolBarTitle() {
        return null;
    }

    /**
     * Enforces the 60-character name limit while the user types. beforeTextChanged records whether
     * the old text was over 60, onTextChanged records whether the new text is, and
     * afterTextChanged trims the text to 60 when the new text is over.
     */
    private class MaxLengthTextWatcher implements TextWatcher {
        private final ThingCommonClearEditText editText;
        private final TextView alertView;
        private boolean wasOverLimit;
        private boolean exceededLimit;

        public MaxLengthTextWatcher(ThingCommonClearEditText editText, TextView alert) {
            this.editText = editText;
            this.alertView = alert;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LgUtil.logDebug("SceneDetailActivity ---> beforeTextChanged, s.length: " + (s != null ? s.length() : null));
            // Example: text that was already 61 characters before a change sets this true.
            wasOverLimit = (s != null ? s.length() : 0) > 60;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LgUtil.logDebug("SceneDetailActivity ---> onTextChanged, s.length: " + (s != null ? s.length() : null));
            if (s != null) {
                // A null sequence leaves exceededLimit at its previous value.
                exceededLimit = !verifyWordsLimitOnEditing(s, alertView);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            LgUtil.logDebug("SceneDetailActivity ---> afterTextChanged");
            if (s != null) {
                // 如果只有空格键
                if (StringsKt.isBlank(s.toString()) || exceededLimit || wasOverLimit) {
                    if (exceededLimit) {
                        editText.setEditTextStr(new String(StringsKt.toCharArray(s.toString(), 0, Math.min(s.length(), 60))));
                    }
                } else {
                    // With the null alert that setupSceneHeader passes, there is nothing to hide
                    // here.
                    if (alertView != null) {
                        alertView.setVisibility(View.GONE);
                    }
                }
            }
        }

    }
}
