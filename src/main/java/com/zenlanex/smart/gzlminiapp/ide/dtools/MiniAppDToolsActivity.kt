/*
 * Shows the mini-app developer-tools menu, where each button opens one tool as a DialogFragment.
 * Check icons show which settings are active by observing the LiveData of this activity's
 * DToolsViewModel. The clear-all button wipes the stored settings through the view model, then
 * schedules DToolsExitTask one second later. exitApp ends the process with status 0.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.R
import kotlin.system.exitProcess

class MiniAppDToolsActivity : AppCompatActivity() {

    private lateinit var viewModel: DToolsViewModel

    @SuppressLint("all")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes and loadData runs once per activity instance rather than on each
        // rotation.
        viewModel = ViewModelProvider(this).get(DToolsViewModel::class.java)

        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.dtools_miniapp_main_color))
        StatusBarUtil.setStatusBarLightMode(this, false)
        setContentView(R.layout.activity_mini_app_dtools)

        findViewById<AppCompatButton>(R.id.dtools_btn_jssdk).setOnClickListener {
            showFragment(DToolsJSSDKFragment(), "DToolsJSSDKFragment")
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_change_pre).setOnClickListener {
            showFragment(DToolsPreChangeFragment(), "DToolsPreChangeFragment")
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_scan).setOnClickListener {
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_link).setOnClickListener {
            showFragment(DToolsUrlRouterFragment(), "DToolsUrlRouterFragment")
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_info).setOnClickListener {
            showFragment(DToolsInfoFragment(), "DToolsInfoFragment")
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_setting).setOnClickListener {
            showFragment(DToolsSettingFragment(), "DToolsSettingFragment")
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_smart_api_test).setOnClickListener {
            showFragment(DToolsSmartApiTestFragment(), "DToolsSmartApiTestFragment")
        }

        // clearAll posts nulls, so the check icons hide before the delayed task runs, while the
        // toast is already showing.
        findViewById<AppCompatButton>(R.id.dtools_clear_all_setting).setOnClickListener {
            ToastUtils.showToast(R.string.dtools_miniapp_clear_all_toast)
            viewModel.clearAll()
            // Quit the process so the cleared settings take effect on next launch
            Handler().postDelayed(DToolsExitTask.INSTANCE, 1000)
        }

        initData()
    }

    /**
     * The observers are tied to the activity lifecycle, so they receive the latest value once
     * started and stop when it is destroyed. An icon keeps its layout visibility until a value
     * arrives, because loadData posts asynchronously and skips null fields.
     */
    private fun initData() {
        viewModel.getJssdkUrl().observe(this) {
            // TextUtils.isEmpty treats null and an empty string alike, so both hide the icon.
            findViewById<ImageView>(R.id.iv_jssdk_selected).visibility = if (TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
        }
        viewModel.getPreChangeListData().observe(this) {
            // The icon shows when at least one entry has goPre set to true. A null list, an empty
            // list, or entries whose goPre is false or null all hide it. For example,
            // [goPre=false, goPre=true] gives VISIBLE.
            if (it?.any { data -> data.goPre == true } == true) {
                findViewById<ImageView>(R.id.iv_pre_change_selected).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_pre_change_selected).visibility = View.GONE
            }
        }
        // Observing this MediatorLiveData is what activates its memCache and jsEngineType sources,
        // so the icon follows both settings.
        viewModel.getDebugEnabled().observe(this) {
            findViewById<ImageView>(R.id.iv_setting_selected).visibility = if (it == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        viewModel.getRouterUrl().observe(this) {
            findViewById<ImageView>(R.id.iv_link_selected).visibility = if (TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
        }
    }

    /**
     * The tag lets supportFragmentManager find the dialog later. A new fragment instance is
     * created on every click.
     */
    private fun showFragment(fragment: DialogFragment, tag: String) {
        fragment.show(supportFragmentManager, tag)
    }

    companion object {
        @JvmStatic
        fun exitApp() {
            exitProcess(0)
        }
    }

}
