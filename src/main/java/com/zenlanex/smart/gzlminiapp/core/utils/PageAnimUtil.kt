/*
 * Chooses and applies activity transition animations through overridePendingTransition; each
 * helper pairs one enter resource with one exit resource and does nothing for a null activity.
 * startPageAnim and playAnimWithMode are the two selectors. Both let an explicit direction of
 * "bottom" or "right" win, then fall back on animMode 3, then on a bottom-style default. They map
 * the same inputs to different resource pairs.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil

/**
 * 小程序容器转场动效设置
 */
@Suppress("DEPRECATION")
object PageAnimUtil {

    /**
     * 1. 方向优先级：
     *  1.1  bottom -> 底部弹出动画
     *  1.2  right -> 右侧弹出动画
     * 2. 未指定方向时：模式为 3 且非 Pad 设备 -> 右侧弹出动画
     * 3. 其他情况 -> 底部弹出动画
     *
     * @param activity MiniApp 小程序容器
     */
    @JvmStatic
    fun startPageAnim(activity: Activity?, animMode: Int?, direction: String?) {
        // Example: direction null with animMode 3 on a phone gives the right slide; the same call
        // in Pad mode falls through to the bottom slide, since only the animMode branch checks Pad
        // mode.
        when {
            // The String?.equals extension returns false for a null direction, so null falls
            // through to the animMode checks.
            direction.equals("bottom") -> {
                // 动画自底部弹出
                playSlideFromBottomAnim(activity)
            }

            direction.equals("right") -> {
                // 动画自右侧弹出
                playSlideFromRightAnim(activity)
            }

            animMode != null && animMode == 3 && !GZLPadUtil.isPadMode() -> {
                // 动画自右侧弹出
                playSlideFromRightAnim(activity)
            }

            else -> {
                // 动画自底部弹出
                playSlideFromBottomAnim(activity)
            }
        }
    }

    @JvmStatic
    fun playNoAnim(activity: Activity?) {
        // The same no-op resource is used for enter and exit, suppressing both.
        activity?.overridePendingTransition(R.anim.gzl_miniapp_no_anim, R.anim.gzl_miniapp_no_anim)
    }

    /**
     * 底部弹出
     */
    private fun playSlideFromBottomAnim(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.gzl_miniapp_slide_in_bottom, R.anim.gzl_miniapp_open_miniapp_out)
    }

    /**
     * 默认动画
     */
    fun playDefaultAnim(activity: Activity?) {
        playOpenAnim(activity)
    }

    /**
     * @param animMode 动效模式，为 3 时从左侧切换
     * @param direction  动效方向（bottom / right），未指定时默认底部动画
     */
    fun playAnim(activity: Activity?, animMode: Int?, direction: String?) {
        // Mode 0 means no gradient, so this is playAnimWithMode without the mode-1 override.
        playAnimWithMode(activity, animMode, direction, 0)
    }

    /**
     * @param animMode 动效模式，为 3 时从左侧切换
     * @param direction  动效方向（bottom / right），未指定时默认底部动画
     * @param mode 1：渐变动画
     */
    fun playAnimWithMode(activity: Activity?, animMode: Int?, direction: String?, mode: Int) {
        // Mode 1 takes precedence over any direction or animMode; e.g. direction "right" with mode
        // 1 still plays the gradient pair, while with mode 0 it plays slide-in-left with
        // slide-out-right.
        if (1 == mode) {
            playGradientOpenAnim(activity)
        } else if (direction.equals("bottom")) {
            // 向底部滑出
            playOpenAnim(activity)
        } else if (direction.equals("right")) {
            // 从左侧切换
            playSlideFromLeftAnim(activity)
        } else if (animMode != null && animMode == 3) {
            // 从左侧切换
            playSlideFromLeftAnim(activity)
        } else {
            // 向底部滑出
            playOpenAnim(activity)
        }
    }

    /**
     * 进入页面 open_miniapp_in，退出页面向底部滑出
     */
    fun playOpenAnim(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.gzl_miniapp_open_miniapp_in, R.anim.gzl_miniapp_slide_out_bottom)
    }

    /**
     * 从左侧向右侧打开动画
     */
    fun playSlideFromLeftAnim(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.gzl_miniapp_slide_in_left, R.anim.gzl_miniapp_slide_out_right)
    }

    /**
     * 退出页面渐变消失
     */
    fun playGradientOpenAnim(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.gzl_miniapp_open_miniapp_in, R.anim.gzl_miniapp_gradient_out)
    }

    /**
     * 从右向左侧打开动画
     */
    fun playSlideFromRightAnim(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.gzl_miniapp_slide_in_right, R.anim.gzl_miniapp_slide_out_left)
    }

    /**
     * 渐变显示
     */
    fun playGradientInAnim(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.gzl_miniapp_gradient_in, R.anim.gzl_miniapp_open_miniapp_out)
    }

    /**
     * 淡入显示
     */
    fun playFadeInAnim(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.gzl_miniapp_fade_in, R.anim.gzl_miniapp_no_anim)
    }
}
