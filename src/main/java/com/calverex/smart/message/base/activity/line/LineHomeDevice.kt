package com.calverex.smart.message.base.activity.line

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.message.R
import com.calverex.smart.message.base.presenter.line.LinePushedDevicePresenter
import com.calverex.smart.message.base.view.ILinePushedDeviceListView
import com.calverex.smart.personal.core.bean.LinePushDeviceBean
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Adds devices to LINE Notify: each home lists its devices not yet pushed; Done saves the pushed
 * ones with the picked ones and reports RESULT_OK to the devices management screen.
 */
class LineHomeDevice : BaseActivity(), ILinePushedDeviceListView,
    LineDeviceListFragment.OnLineDeviceSelectedListener {

    private val mPresenter: LinePushedDevicePresenter by lazy { LinePushedDevicePresenter(this, this) }
    private val pushedIds = LinkedHashSet<String>()
    private val selectedIds = LinkedHashSet<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_line_home_device)
        initToolbar()
        title = getString(R.string.thing_line_notify_add_device)
        setDisplayHomeAsUpEnabled()
        setDisplayRightRedSave {
            mPresenter.saveFinalPushDeviceList((pushedIds + selectedIds).toList())
        }.text = getString(R.string.done)
        mPresenter.getCheckedDeviceList()
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
                showHomes(homeBeans ?: mutableListOf())
            }

            override fun onError(errorCode: String?, error: String?) {
            }
        })
    }

    private fun showHomes(homes: List<HomeBean>) {
        val container = findViewById<LinearLayout>(R.id.ll_home_devices)
        val transaction = supportFragmentManager.beginTransaction()
        homes.forEachIndexed { index, home ->
            val frame = FrameLayout(this)
            frame.id = View.generateViewId()
            container.addView(frame)
            val fragment = LineDeviceListFragment.newInstance(home.homeId, home.name, index)
            fragment.setLineDeviceSelectedListener(this)
            transaction.add(frame.id, fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    override fun onDeviceSelected(devId: String) {
        selectedIds.add(devId)
    }

    override fun onDeviceRemove(devId: String) {
        selectedIds.remove(devId)
    }

    override fun upDataDeviceList(list: List<LinePushDeviceBean>) {
        list.mapNotNullTo(pushedIds) { it.devId }
    }

    override fun removeItem(bean: LinePushDeviceBean) {
    }

    override fun savePushedDeviceSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    override fun getPageName(): String? = null
}
