/*
 * Displays one authorization record passed in the launching intent and runs a two-step revoke flow
 * through AuthManagerViewModel. Tapping the revoke button only asks the view model to check the
 * status. The authStatus observer then either opens a confirmation dialog or shows a toast.
 * Confirming asks the view model to revoke, and a true deAuthorizeStatus sets RESULT_OK and leaves
 * the screen. The authorityBean field is shared state: the binding code, the click listener and
 * the dialog callback all read it when they run, so they all use the latest bean.
 */
package com.calverex.smart.social.auth.manager.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.calverex.smart.aac.clean.extension.failure
import com.calverex.smart.aac.clean.extension.observe
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.social.auth.manager.Injector
import com.calverex.smart.social.auth.manager.api.AuthorityBean
import com.calverex.smart.social.auth.manager.failure.ExceptionFailure
import com.calverex.smart.social.auth.manager.failure.NotImplFailure
import com.calverex.smart.social.auth.manager.failure.UseCaseCancelledFailure
import com.calverex.smart.social.auth.manager.ui.databinding.SocialAuthManagerActivityDeAuthorizeBinding
import com.calverex.smart.social.auth.manager.vm.AuthManagerViewModel
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows a third-party platform authorization and lets the user revoke it.
 */
class DeAuthorizeActivity : BaseActivity() {

    /**
     * Created lazily by the injected factory. Its first access is in subscribeUi during onCreate.
     */
    internal val authManagerViewModel: AuthManagerViewModel by
        viewModels { Injector.provideAuthManagerViewModelFactory(this) }

    /**
     * Assigned in onCreate before dealIntent runs, so initViewBinding and later calls from
     * onNewIntent always find it initialised.
     */
    private lateinit var binding: SocialAuthManagerActivityDeAuthorizeBinding

    /**
     * Replaced on every incoming intent. When the extra is missing it is null: the name shows as
     * empty and both revoke paths skip the view model because clientType is null.
     */
    var authorityBean: AuthorityBean? = null

    companion object {
        private const val TAG = "DeAuthorizeActivity"
        /**
         * These two values are the only authStatus results that get handled. Any other value is
         * only logged as unknown.
         */
        private const val UNAUTHORIZED = 0
        private const val AUTHORIZED = 1

        /**
         * A clientType in this set switches the body to a single paragraph and hides the second
         * text view. A null clientType is not in the set and takes the other branch.
         */
        private val GOOGLE_CLIENT_TYPE = setOf("g", "d")
    }

    /**
     * The id is only logged. Every path that goes through here reports a cancelled result.
     */
    private fun back(id: Int) {
        L.d(TAG, "back, id: $id")
        setResult(Activity.RESULT_CANCELED)
        ActivityUtils.back(this)
    }

    /**
     * Reads the bean and rebinds all views, so a second intent delivered to onNewIntent refreshes
     * the same screen in place.
     */
    private fun dealIntent(intent: Intent) {
        authorityBean = intent.getParcelableExtra("authority_bean")
        initViewBinding(binding)
    }

    private fun initToolBar() {
        initToolbar()
        hideTitleBarLine()
        setDisplayHomeAsUpEnabled {
            back(it.id)
        }
        title = getString(R.string.account_security)
    }

    private fun initViewBinding(binding: SocialAuthManagerActivityDeAuthorizeBinding) {
        // The image is only set when an icon exists. A later bean without an icon leaves the
        // previous image showing.
        authorityBean?.icon?.let {
            binding.thingSocialAuthPlatformIc.setImageURI(it)
        }

        val platformName = authorityBean?.platformName ?: ""
        binding.thingSocialAuthPlatformName.text = platformName
        val time = authorityBean?.time
        L.d(TAG, "authorizedTime: $time, toLong: ${time?.toLong()}")
        // The value is treated as epoch milliseconds and formatted in the device's default time
        // zone with the year.month.day pattern. If conversion or formatting throws, the error is
        // logged and the timestamp text is left unchanged.
        time?.let {
            try {
                binding.thingSocialAuthAuthorizationTs.text =
                    "${getString(R.string.thing_social_auth_authorization_ts,
                        SimpleDateFormat(
                            "yyyy.MM.dd",
                            Locale.ENGLISH
                        ).format(Date(it.toLong()))
                    )}"
            } catch (e: Exception) {
                L.e(TAG, "${e.message}-${authorityBean?.time}", e)
            }
        }
        if (authorityBean?.clientType in GOOGLE_CLIENT_TYPE) {
            binding.thingSocialAuthAuthorizationContentOne.text =
                getString(R.string.thing_social_auth_authorize_content_google)
            binding.thingSocialAuthAuthorizationContentTwo.visibility = View.GONE
        } else {
            binding.thingSocialAuthAuthorizationContentOne.text =
                getString(R.string.thing_social_auth_authorize_content_item_one)
            binding.thingSocialAuthAuthorizationContentTwo.text =
                getString(R.string.thing_social_auth_authorize_content_item_two)
        }

        binding.thingSocialAuthDeAuthorize.text =
            getString(R.string.thing_social_auth_de_authorize_platform, platformName)
        // The click does not revoke anything. It only starts the status check, and the authStatus
        // observer decides whether to show the dialog.
        binding.thingSocialAuthDeAuthorize.setOnClickListener {
            val clientType = authorityBean?.clientType
            L.d(TAG, "thingSocialAuthDeAuthorize clicked, clientType: $clientType")
            clientType?.let { type -> authManagerViewModel.doDeAuthorizeOnClicked(type) }
        }
    }


    private fun subscribeUi() {
        // Loading changes can arrive while the activity is finishing or destroyed, so the dialog
        // calls are skipped then. A null value is ignored.
        observe(authManagerViewModel.dataLoading) {
            L.i(TAG, "loading: $it")
            when (it) {
                true -> {
                    if (!isFinishing && !isDestroyed) {
                        showLoading()
                    }
                }

                false -> {
                    if (!isFinishing && !isDestroyed) {
                        hideLoading()
                    }
                }

                else -> {}
            }
        }

        observe(authManagerViewModel.authStatus) {
            L.i(TAG, "authStatusResult: $it")
            when (it) {
                // The bean is still authorized, so a dialog is built with an inflated custom
                // content view that carries the platform-specific tip.
                AUTHORIZED -> {
                    val contentView = LayoutInflater.from(this).inflate(
                        R.layout.social_auth_manager_dialog_de_authorize_content,
                        null
                    )

                    val tvTip = contentView.findViewById<TextView>(R.id.tv_dialog_tip)
                    val platformName = authorityBean?.platformName ?: ""
                    val tip = getString(R.string.thing_social_auth_de_authorize_content, platformName)
                    tvTip.text = tip
                    val title = getString(R.string.thing_social_auth_de_authorize_title, platformName)
                    val confirm = getString(R.string.thing_social_auth_de_authorize_confirm)
                    val cancel = getString(R.string.thing_cancel)
                    val confirmColor = ContextCompat.getColor(this, R.color.thing_theme_color_b4_n1)
                    val cancelColor = ContextCompat.getColor(this, R.color.thing_theme_color_b4_n3)
                    FamilyDialogUtils.showCustomDialog(
                        this,
                        title,
                        "",
                        false,
                        confirm,
                        cancel,
                        confirmColor,
                        cancelColor,
                        true,
                        false,
                        true,
                        true,
                        contentView,
                        object : BooleanConfirmAndCancelListener {
                            // clientType is read again when the user confirms, so a bean replaced
                            // in the meantime by onNewIntent is the one that gets revoked.
                            override fun onConfirm(data: Any?): Boolean {
                                val clientType = authorityBean?.clientType
                                L.d(
                                    TAG, "dialog unAuthorize confirmed, clientType: $clientType"
                                )
                                clientType?.let {
                                    authManagerViewModel.doDeAuthorizeOnConfirmed(it)
                                }
                                return true
                            }

                            override fun onCancel(data: Any?): Boolean {
                                return true
                            }
                        })
                }

                // The check found the authorization already revoked, so only a toast is shown and
                // no request is made.
                UNAUTHORIZED -> {
                    ToastUtil.showToast(
                        this,
                        R.string.thing_social_auth_repeated_deauthorization_not_allowed
                    )
                }

                else -> {
                    L.e(TAG, "unknown auth status result.")
                }
            }
        }

        // Only true finishes the flow by setting RESULT_OK and going back. False or null is only
        // logged and the screen stays open.
        observe(authManagerViewModel.deAuthorizeStatus) {
            L.i(TAG, "deAuthResult: $it")
            when (it) {
                true -> {
                    L.d(TAG, "Unauthorize success.")
                    ToastUtil.showToast(this, R.string.thing_social_auth_de_authorize_success)
                    setResult(Activity.RESULT_OK)
                    ActivityUtils.back(this)
                }

                else -> L.e(TAG, "Remote return an empty result, pls check it!!!")
            }
        }

        // Every failure type is only logged. This observer gives the user no visible feedback.
        failure(authManagerViewModel.failure) {
            when (it) {
                is NotImplFailure -> {
                    L.e(TAG, "NotImplFailure: ${it.t.message}")
                }

                is UseCaseCancelledFailure -> {
                    L.e(TAG, "UseCaseCancelledFailure: ${it.t.message}")
                }

                is ExceptionFailure -> {
                    L.e(TAG, "ExceptionFailure: ${it.t.message}")
                }

                else -> {
                    L.e(TAG, "Unknown Failure: $it")
                }
            }
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * back runs after the default back handling, so RESULT_CANCELED is set at that point.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        back(-1)
    }

    /**
     * Order matters here. The binding must exist before dealIntent binds views, and subscribeUi
     * registers the observers before any click can trigger the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SocialAuthManagerActivityDeAuthorizeBinding.inflate(layoutInflater).let {
            setContentView(it.root)
            binding = it
        }
        initToolBar()
        subscribeUi()
        dealIntent(intent)
    }

    /**
     * Replaces authorityBean with the extra from the new intent and rebinds the views.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        L.i(TAG, "onNewIntent")
        dealIntent(intent)
    }

}
