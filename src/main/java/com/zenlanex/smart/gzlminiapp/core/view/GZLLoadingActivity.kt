/*
 * Shows the loading screen for one mini app, identified by miniAppId and extraId, while its launch
 * runs elsewhere, and reacts to launch outcomes that arrive over ThingLiveBus. start opens the HD
 * subclass in pad mode and this class otherwise. onCreate reads the intent extras, plays the entry
 * animation, inflates the layout, subscribes to logo-update, error, mini-app-close and
 * loading-page-close events, and wires the capsule buttons. onResume redraws the logo. A back
 * press inside the hold window only reports the elapsed time and keeps the screen. onDestroy
 * removes the one forever-observer and resets GZLLoadingUtil.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.IStepInfo
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.calverex.android.eventbus.ThingLiveBus
import java.util.Locale

open class GZLLoadingActivity : GZLBaseActivityZero() {

    private var miniAppId: String? = null
    private var extraId: String? = null
    /**
     * Wall-clock millis set in onCreate; onBackPressed subtracts it from backPressTime and
     * compares the result with loadingTimeout.
     */
    private var startTime: Long? = null
    private var loadingTimeout: Long? = null
    /**
     * Defaults to 1 when the extra is absent; refreshLogo treats 3 specially and PageAnimUtil also
     * receives it.
     */
    private var devType: Int? = null
    /**
     * A non-empty token makes refreshLogo load the logo through MiniAppPreviewUtil instead of
     * GZLMiniAppUtil.
     */
    private var miniAppPreToken:String? = null

    private var backPressTime: Long? = null

    /**
     * Set from either a boolean or a "true" string extra; when true, refreshLogo skips loading the
     * icon URI.
     */
    private var hideLoadIcon: Boolean = false

    companion object {
        /**
         * 小程序首屏
         */
        fun start(context: Context, bundle: Bundle) {
            // FLAG_ACTIVITY_NEW_TASK is set because the caller may pass a non-activity context;
            // SINGLE_TOP reuses a loading screen already on top.
            val intent: Intent = if (GZLPadUtil.isPadMode()) {
                Intent(context, GZLLoadingHDActivity::class.java)
            } else {
                Intent(context, GZLLoadingActivity::class.java)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Fills the exception layout: showIcon picks gzl_exception over gzl_empty, null title or
     * content become empty text, and an empty actionText hides the button so it has no click
     * action.
     */
    private fun showException(
        showIcon: Boolean, title: String?, content: String?,
        actionText: String?, action: View.OnClickListener?
    ) {
        findViewById<View>(R.id.miniapp_layout_exception)?.visibility = View.VISIBLE
        if (showIcon) {
            findViewById<View>(R.id.miniapp_layout_exception)
                ?.findViewById<ImageView>(R.id.miniapp_exception_icon)
                ?.setImageResource(R.drawable.gzl_exception)
        } else {
            findViewById<View>(R.id.miniapp_layout_exception)
                ?.findViewById<ImageView>(R.id.miniapp_exception_icon)
                ?.setImageResource(R.drawable.gzl_empty)
        }
        findViewById<View>(R.id.miniapp_layout_exception)
            ?.findViewById<TextView>(R.id.miniapp_exception_title)?.text = title ?: ""
        findViewById<View>(R.id.miniapp_layout_exception)
            ?.findViewById<TextView>(R.id.miniapp_exception_content)?.text = content ?: ""
        val button = findViewById<View>(R.id.miniapp_layout_exception)
            ?.findViewById<TextView>(R.id.miniapp_exception_button)

        if (TextUtils.isEmpty(actionText)) {
            button?.visibility = View.GONE
        } else {
            button?.visibility = View.VISIBLE
            button?.text = actionText
            button?.setOnClickListener(action)
        }
    }

    fun hideException() {
        findViewById<View>(R.id.miniapp_layout_exception)?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The animation, safe-inset and action-bar calls below run before super.onCreate and
        // setContentView.
        devType = intent?.getIntExtra("devType", 1)
        miniAppId = intent?.getStringExtra("miniAppId")
        extraId = intent?.getStringExtra("extraId")

        // getBooleanExtra returns false when the extra was stored as a String, so the string form
        // is checked as well; both "true" and true enable hiding.
        val hasFlag = intent?.extras?.containsKey(hideLoadIconKey) ?: false
        if (hasFlag) {
            if (intent.getBooleanExtra(hideLoadIconKey, false)
                || "true" == intent.getStringExtra(hideLoadIconKey)
            ) {
                hideLoadIcon = true
            }
        }

        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // If an earlier loading screen was already visible, entry animation is suppressed so the
        // transition doesn't play twice.
        if (intent.getBooleanExtra("has_pre_loading_showed", false)) {
            GZLLog.verbose("launch step", "one-loading GZLLoadingActivity.onCreate anim == no Anim")
            PageAnimUtil.playNoAnim(this)
        } else {
            GZLLog.verbose(
                "launch step",
                "one-loading GZLLoadingActivity.onCreate anim == right in"
            )
            PageAnimUtil.startPageAnim(this, devType, miniApp?.openAnimation)
        }

        val animationType = intent.getIntExtra("animationType", 0)
        // animationType 1 adds a gradient-in on top of the entry animation and also drives the
        // scale-in logo in showLogoAnimation.
        if (animationType == 1) {
            PageAnimUtil.playGradientInAnim(this)
        }

        val envHelper = GZLConstantEnv.getInstance()
        envHelper.updateSafeInsets(this)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gzl_loading)
        val cardView: CardView = findViewById(R.id.mini_app_loading_container)
        this.cardView = cardView


        // 开启IDE调试，则展示执行步骤
        if (GZLDebugUtil.isChecked(miniAppId ?: "")) {
            findViewById<TextView>(R.id.tv_ide_step).visibility = View.VISIBLE
            GZLEntranceCheckInstant.stepInfo = (object : IStepInfo {
                @SuppressLint("SetTextI18n")
                override fun onStep(step: String?) {
                    findViewById<TextView>(R.id.tv_ide_step).text = step
                }
            })
        } else {
            findViewById<TextView>(R.id.tv_ide_step).visibility = View.GONE
        }

        // The returned value is treated as milliseconds by onBackPressed, since it is compared
        // with a currentTimeMillis difference.
        loadingTimeout = GZLMiniAppReleaseRule.getHoldTime(3500L)
        startTime = System.currentTimeMillis()
        TrackUtil.trackCloseLoadingTimeEnd()

        val launchIcon = intent.getStringExtra("launchIcon")
        // Without a launch icon in the intent, the logo is filled from the first
        // UpdateMiniAppInfoEvent delivered while this activity is active.
        if (launchIcon.isNullOrEmpty()) {
            ThingLiveBus.of(UpdateMiniAppInfoEvent::class.java).updateMiniAppInfoData
                .observe(this) {
                    it?.let {
                        findViewById<SimpleDraweeView>(R.id.image_mini_logo)
                            ?.setImageURI(Uri.parse(it.icon))
                    }
                }
        }
        ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).loadingPageShowErrorData.observe(
            this
        ) {
            // Shows the error with a retry button; retry asks GZLLoadingUtil to resume launching
            // in this activity and hides the error again.
            runOnUiThread {
                showException(
                    true,
                    null,
                    it.checkResult?.getErrorDetail(this),
                    getString(R.string.gzl_miniapp_retry)
                ) { _: View? ->
                    GZLLoadingUtil.getInstance().resumeInActivity(this)
                    hideException()
                }
            }
        }
        // Registered with observeForever, so it is not tied to the lifecycle and must be removed
        // in onDestroy with the same instance.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).miniAppCloseData
            .observeForever(getCloseObserver())
        ThingLiveBus.of(LoadingPageCloseEvent::class.java).loadingPageCloseData.observe(this) {
            finishAndReset()
        }
        val productId = intent?.getStringExtra("productId")
        val appVersion = intent?.getLongExtra("timestamp", 0L)

        miniAppPreToken=intent?.getStringExtra("miniapp_pre_token")

        // Force dark is turned off on Android Q and later, so theming comes from applyTheme rather
        // than the system inversion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.decorView.isForceDarkAllowed =
                false
        }
        

        findViewById<GZLCapsuleView>(R.id.gzl_capsule_view).setOnCloseClickListener {
            onBackPressed()
        }

        // A long press on close opens the basic-info dialog for the mini app as it is found at
        // press time.
        findViewById<GZLCapsuleView>(R.id.gzl_capsule_view).setOnCloseLongClickListener {
            GZLMiniAppUtil.showBasicInfoDialog(this, GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId), "")
            true
        }

        findViewById<GZLCapsuleView>(R.id.gzl_capsule_view).setOnMoreClickListener {
            // The more dialog only opens while the error layout is visible, and it uses the
            // miniApp found in onCreate, not a fresh lookup.
            if (findViewById<View>(R.id.miniapp_layout_exception).visibility == View.VISIBLE
                && GZLMiniAppUtil.shouldAllowAction() && miniApp != null
            ) {
                GZLMoreDialog(this@GZLLoadingActivity, miniApp, null).show()
            }
        }
        applyTheme(MiniAppThemeUtil.isWrapperEnabled())
    }

    /**
     * Lazy, so registration and removal get the identical observer object; removeObserver matches
     * by instance.
     */
    private val closeObserver: Lazy<Observer<MiniAppCloseModel?>> =
        lazy {
            Observer<MiniAppCloseModel?> {
                finishAndReset()
            }
        }

    /**
     * isDark selects the Lottie loading animation, the status bar icon mode and the capsule style;
     * the status bar color always comes from wrapper_theme_color_b1.
     */
    private fun applyTheme(isDark: Boolean) {
        val animView = findViewById<LottieAnimationView>(R.id.gzl_loading_anim_view)
        GZLMiniAppUtil.setLoadingAnimation(animView, isDark)
        StatusBarUtil.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.wrapper_theme_color_b1)
        )
        if (isDark) {
            StatusBarUtil.setDarkMode(this, false)
        } else {
            StatusBarUtil.setLightMode(this, false)
        }

        val capsule = findViewById<GZLCapsuleView>(R.id.gzl_capsule_view)
        capsule.setCapsuleStyle(isDark)
    }

    override fun onResume() {
        super.onResume()

        refreshLogo()
    }

    private fun refreshLogo() {
        // devType 3 swaps the image logo for the Lottie panel logo and skips the icon lookup
        // entirely.
        if (devType != null && devType == 3) {
            findViewById<SimpleDraweeView>(R.id.image_mini_logo).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.image_panel_mini_logo).visibility = View.VISIBLE
        } else {
            findViewById<LottieAnimationView>(R.id.image_panel_mini_logo).visibility = View.GONE
            showLogoAnimation()

            var validMiniApp: MiniAppInfo? = null

            if(!TextUtils.isEmpty(miniAppPreToken)){
                // The "version_" prefix is checked case-insensitively: "Version_12" gives type 1,
                // any other token gives type 2.
                val miniAppType = if(miniAppPreToken!!.lowercase(Locale.getDefault()).startsWith("version_")) 1 else 2
                validMiniApp = MiniAppPreviewUtil.getMiniAppInfo(miniAppId,miniAppType)
            } else {
                validMiniApp = GZLMiniAppUtil.getValidMiniAppInfo(miniAppId)
            }


            if (validMiniApp != null && !hideLoadIcon) {
                val imageView = findViewById<SimpleDraweeView>(R.id.image_mini_logo)
                imageView?.setImageURI(Uri.parse(validMiniApp.icon))
            }
        }
    }

    /**
     * finish is skipped when already finishing, but the launched flag is reset on every call,
     * since close and loading-close events may both arrive.
     */
    private fun finishAndReset() {
        if (!isFinishing) {
            finish()
        }
        GZLLoadingUtil.getInstance().resetActivityLaunched()
    }

    private fun getCloseObserver(): Observer<MiniAppCloseModel?> {
        return closeObserver.value
    }

    /**
     * Back is swallowed while loading is shown without error and the hold window hasn't elapsed:
     * with startTime 1000, a press at 3000 and a 3500 timeout, holdTime 2000 is reported and the
     * screen stays; a press at 5000 gives 4000 and closes the mini app.
     */
    override fun onBackPressed() {
        backPressTime = System.currentTimeMillis()
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // A missing exception view reads as not GONE, so the press falls through and closes
        // immediately, as it does while an error is shown.
        if ((startTime ?: 0L) > 0 && (backPressTime ?: 0L) > 0 && loadingTimeout != null && findViewById<View>(
                R.id.miniapp_layout_exception
            )?.visibility == View.GONE
        ) {
            val holdTime = backPressTime!! - startTime!!
            if (holdTime < loadingTimeout!!) {
                // 如果还没超时，则直接上报打开cost
                TrackUtil.trackTimeValue(miniApp, holdTime)
                return
            }
        }
        super.onBackPressed()

        GZLLog.verbose("TrackUtil:", "onBackPressed---111---")
        GZLMiniAppManager.getInstance().closeMiniApp(miniAppId, extraId)
        PageAnimUtil.playAnimWithMode(
            this,
            devType,
            miniApp?.openAnimation,
            miniApp?.launchBundle?.getInt("animationType", 0) ?: 0
        )

        // Only when no error is shown is the check marked loading-closed and the close is tracked,
        // so user cancels during loading are reported apart from closes after an error.
        if (findViewById<View?>(R.id.miniapp_layout_exception)?.visibility != View.VISIBLE) {
            val check = GZLEntranceCheckInstant.check
            check?.isLoadingClosed = true
            GZLLog.verbose("TrackUtil:", "onBackPressed---222---")
            TrackUtil.trackEvent8566(miniApp)
            TrackUtil.trackCloseLoadingTime(miniApp)
        }
        // Cleared here and in onDestroy, so the flag is reset even before the activity is
        // destroyed.
        GZLLoadingUtil.getInstance().resetActivityLaunched()
    }

    private fun showLogoAnimation() {
        // animationType 1 fades and scales the logo from 0 to full over 500 ms and, if present,
        // shows the launch icon from the intent; otherwise the logo simply becomes visible.
        val animationType = intent.getIntExtra("animationType", 0)
        if (animationType == 1) {
            findViewById<SimpleDraweeView>(R.id.image_mini_logo).alpha = 0F
            findViewById<SimpleDraweeView>(R.id.image_mini_logo).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.image_mini_logo).scaleX = 0F
            findViewById<SimpleDraweeView>(R.id.image_mini_logo).scaleY = 0F
            findViewById<SimpleDraweeView>(R.id.image_mini_logo).animate().setDuration(500)
                .alpha(1F).scaleX(1F).scaleY(1F)
            val launchIcon = intent.getStringExtra("launchIcon")
            launchIcon?.apply {
                findViewById<SimpleDraweeView>(R.id.image_mini_logo).setImageURI(this)
            }
        } else {
            findViewById<SimpleDraweeView>(R.id.image_mini_logo).visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Uses the same lazy observer instance that onCreate registered with observeForever.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).miniAppCloseData
            .removeObserver(getCloseObserver())
        GZLLoadingUtil.getInstance().resetActivityLaunched()
        GZLLoadingUtil.getInstance().release()
        GZLEntranceCheckInstant.stepInfo = null
        super.onDestroy()
    }

    /**
     * Initialised during construction, so it is already set when onCreate reads it, even though it
     * is declared last.
     */
    private val hideLoadIconKey = "miniapp_hide_load_icon"

}
