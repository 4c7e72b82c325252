/*
 * Hosts the reset and Wi-Fi-input navigation flow. onCreate must set the content view first,
 * because findNavController needs the nav host fragment from the inflated layout. It then loads
 * cached credentials and the intent's link mode into the view model and picks the graph's start
 * destination.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityResetBinding
import com.calverex.smart.activator.device.guide.impl.ActivatorDeviceGuideServiceManager
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.getActivatorColor
import com.calverex.smart.activator.isDarkActivatorColor
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class ActivatorResetActivity : BaseActivity() {
    private lateinit var binding: ActivatorActivityResetBinding

    private val viewModel by viewModels<ActivatorResetViewModel>()

    /**
     * ssid and pass are pushed to the view model only when non-null, so a null cached value leaves
     * the view model unchanged. The link mode is always set and falls back to -1 when the extra is
     * absent.
     */
    private fun initBundle() {
        val ssId = ActivatorDeviceGuideServiceManager.getDataCache().ssid
        if (ssId != null) {
            viewModel.setSsid(ssId)
        }
        val pass = ActivatorDeviceGuideServiceManager.getDataCache().pass
        if (pass != null) {
            viewModel.setPass(pass)
        }
        val linkMode = intent.getIntExtra(LINK_MODE, -1)
        viewModel.setLinkmode(linkMode)
    }

    private fun redirect() {
        val navHostController = findNavController(R.id.nav_host_fragment)
        val navigationInflater = navHostController.navInflater
        val navigationActivatorReset =
            navigationInflater.inflate(R.navigation.navigation_activator_reset)
        // The device-reset page is the default start. It is replaced by Wi-Fi input when the
        // provider reports Wi-Fi-only support.
        navigationActivatorReset.setStartDestination(R.id.fragment_device_reset)
        if (viewModel.dataProvider.onlySupportWifi()) {
            navigationActivatorReset.setStartDestination(R.id.fragment_wifi_input)
        }

        // Passing the intent extras as start arguments lets the first fragment read config_mode
        // from its arguments.
        navHostController.setGraph(navigationActivatorReset, intent.extras)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityResetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBundle()
        redirect()
    }

    override fun getPageName(): String = ActivatorResetActivity::class.java.simpleName

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getActivatorColor(this),
            true,
            isDarkActivatorColor(this)
        )
    }

    companion object {
        /**
         * This key is shared by actionStart and initBundle.
         */
        const val LINK_MODE = "config_mode"
        /**
         * JvmOverloads lets Java callers omit trailing arguments; the defaults are mode -1,
         * direction 0 and finish false.
         */
        @JvmOverloads
        fun actionStart(
            context: Context, @Suppress("AutoBoxing") mode: Int? = -1,
            direction: Int = 0, finish: Boolean = false
        ) {
            val intent = Intent(context, ActivatorResetActivity::class.java).putExtra(
                LINK_MODE,
                mode
            )
            // A non-Activity context is passed on as null because of the safe cast.
            BaseActivityUtils.startActivity(context as? Activity, intent, direction, finish)
        }
    }
}
