/*
 * Builds a device-edit screen whose list comes from a JSON config. onCreate picks the config
 * source: the file named by a registered AbsDevEditConfigService, or a default file and key when
 * none is found. It reads the list and hands it, with the RecyclerView, to an ArcherListManager.
 * Activity and permission results are then forwarded to that manager, which exists only after
 * onCreate has built it.
 */
package com.calverex.device.base.info.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.R
import com.calverex.device.base.info.api.custom.AbsDevEditConfigService
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.ArcherListManager
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.stencil.base.activity.BaseActivity

/**
 * @Description 设备编辑
 **/
class DevEditActivity : BaseActivity(), LifecycleObserver {

    /**
     * Log tag used by the onCreate log call.
     */
    private val TAG = "DeviceDetailActivity"

    /**
     * Stays null when MicroServiceManager has no implementation, which selects the default config
     * below.
     */
    var service: AbsDevEditConfigService? = null
    /**
     * Default config file and key, used only when no service is found.
     */
    private val defJsonFile = "deviceEditConfigList.json"
    private val defJsonKey = "deviceEdit"

    lateinit var archerParseService: ArcherConfigJsonLoader

    private val mViewModule: DevEditViewModel by viewModels()
    private lateinit var mArcherListManager: ArcherListManager
    private lateinit var mRc: RecyclerView

    /**
     * Without data, setResult(code) is called alone. The slide animation is set after finish so
     * that it applies to this exit.
     */
    fun exit(code: Int, data: Intent?) {
        if (data == null) {
            setResult(code)
        } else {
            setResult(code, data)
        }
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The manager is lateinit, so this relies on onCreate having run first.
        mArcherListManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev_edit);
        hideTitleBarLine()
        initToolbar()

        // The view model gets the launch intent before the list is built.
        mViewModule.setIntentData(this, intent)
        lifecycle.addObserver(this)

        mRc = findViewById(R.id.rv_recycler_dev_info)

        L.e(TAG, "onCreate")
        service = MicroServiceManager.getInstance().findServiceByInterface<AbsDevEditConfigService>(AbsDevEditConfigService::class.java.name)
        // A service-supplied file is read with an empty key, while the default file uses
        // defJsonKey.
        archerParseService = service?.let { ArcherConfigJsonLoader(it.replaceConfigFile(), "") }
            ?: ArcherConfigJsonLoader(defJsonFile, defJsonKey)
        val list = archerParseService.readJsonConfig()
        mArcherListManager = ArcherListManager.Builder()
            .setActivity(this)
            .setRecyclerView(mRc)
            .setArcherSortList(list)
            .build()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go to the manager after the base handling.
        mArcherListManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Fixed page identifier for this screen.
     */
    override fun getPageName(): String {
        return "DEVICE_EDIT"
    }
}
