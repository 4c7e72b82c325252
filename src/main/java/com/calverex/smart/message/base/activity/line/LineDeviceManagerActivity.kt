/*
 * Manages the devices chosen for Line push. It loads the saved list through the presenter, shows
 * it, and lets the user remove entries in an edit mode and save the result. The presenter returns
 * data through upDataDeviceList, which copies it into mTempData. Removals change only that copy
 * through removeItem, and the Done button sends the remaining ids to saveFinalPushDeviceList. The
 * sort icon switches edit mode through setStatus, and savePushedDeviceSuccess switches it back
 * after a save. The add button opens LineHomeDevice, and a successful return reloads the list.
 */
package com.calverex.smart.message.base.activity.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.line.LineDeviceManagerAdapter
import com.calverex.smart.message.base.presenter.line.LinePushedDevicePresenter
import com.calverex.smart.message.base.view.ILinePushedDeviceListView
import com.calverex.smart.message.utils.MessageContants
import com.calverex.smart.personal.core.bean.LinePushDeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

class LineDeviceManagerActivity : BaseActivity(), ILinePushedDeviceListView,
    LineDeviceManagerAdapter.OnItemClickListener {

    /**
     * The presenter is lazy, so it is built on first use in onCreate's initDeviceData, once the
     * activity exists.
     */
    private val mPresenter: LinePushedDevicePresenter by lazy {
        LinePushedDevicePresenter(this, this)
    }
    /**
     * Working copy of the shown list. It is null until the first load, replaced on each load, and
     * shrunk by removeItem until Done saves it.
     */
    private var mTempData: MutableList<LinePushDeviceBean>? = null

    /**
     * True while edit mode is on. Only setStatus flips it.
     */
    private var isEditState = false
    private lateinit var lineDeviceManagerAdapter: LineDeviceManagerAdapter
    private lateinit var mTvDone: TextView
    private lateinit var mIvSort: ImageView

    /**
     * The sort icon is hidden for an empty list. For a non-empty list it is shown only outside
     * edit mode, so a reload during editing does not bring it back.
     */
    private fun initData(devices: List<LinePushDeviceBean>) {
        if (devices.isNullOrEmpty()) {
            mIvSort.visibility = View.GONE
        } else {
            if (!isEditState) {
                mIvSort.visibility = View.VISIBLE
            }
        }
        // The add button gets a top margin only while the list has entries
        if (devices.isNotEmpty()) {
            val addBtnLayoutParams =
                findViewById<TextView>(R.id.tv_add_device).layoutParams as ConstraintLayout.LayoutParams
            // Layout params are reassigned only when the margin changes. The first non-empty load
            // sets 16dp, and later non-empty loads leave it alone.
            if (addBtnLayoutParams.topMargin == 0) {
                addBtnLayoutParams.topMargin = Utils.convertDpToPixel(this, 16f)
                findViewById<TextView>(R.id.tv_add_device).layoutParams = addBtnLayoutParams
            }
        } else {
            val addBtnLayoutParams =
                findViewById<TextView>(R.id.tv_add_device).layoutParams as ConstraintLayout.LayoutParams
            if (addBtnLayoutParams.topMargin != 0) {
                addBtnLayoutParams.topMargin = 0
                findViewById<TextView>(R.id.tv_add_device).layoutParams = addBtnLayoutParams
            }
        }
        lineDeviceManagerAdapter.notifyDataSetChanged(devices)
    }

    private fun initDeviceData() {
        mPresenter.getCheckedDeviceList()
    }

    private fun initMenu() {
        title = getString(R.string.thing_line_notify_devices_management)
        setDisplayHomeAsUpEnabled()

        mTvDone = setDisplayRightRedSave {
            // A missing or empty copy still triggers a save with an empty list, so removing every
            // device clears the saved set.
            if (mTempData.isNullOrEmpty()) {
                mPresenter.saveFinalPushDeviceList(emptyList())
            } else {
                // devId!! throws if any kept bean has no id.
                mTempData?.let { data ->
                    val filter = data.map { device ->
                        device.devId!!
                    }
                    mPresenter.saveFinalPushDeviceList(filter)
                }
            }
        }
        mTvDone.text = getString(R.string.done)

        mIvSort =
            setDisplayRightIconFirst(R.drawable.personal_line_device_sort) { v -> setStatus() }.also {
                it.setColorFilter(
                    ThingTheme.getColor(this, R.color.thing_theme_color_b2_n5)
                )
            }
        // Both toolbar actions start hidden. initData shows the sort icon once a non-empty list
        // arrives.
        mTvDone.visibility = View.GONE
        mIvSort.visibility = View.GONE
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        lineDeviceManagerAdapter = LineDeviceManagerAdapter()
        val rvLineDevice = findViewById<RecyclerView>(R.id.rv_line_device).also {
            it.layoutManager = layoutManager
        }
        rvLineDevice.adapter = lineDeviceManagerAdapter
        lineDeviceManagerAdapter.setOnItemClickListener(this)
        findViewById<TextView>(R.id.tv_add_device).setOnClickListener {
            // onActivityResult checks this request code to reload the list after devices are
            // added.
            ActivityUtils.startActivityForResult(
                this,
                Intent(this, LineHomeDevice::class.java),
                MessageContants.LINE_MANAGER_ACTIVITY_REQUEST_CODE,
                0,
                false
            )
        }
    }

    /**
     * Switches edit mode. Editing shows Done and hides the sort icon, the add button and the
     * toolbar's up icon. Leaving edit mode reverses this, and the adapter is told the new state
     * either way.
     */
    private fun setStatus() {
        isEditState = !isEditState
        if (isEditState) {
            mTvDone.visibility = View.VISIBLE
            mIvSort.visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_device).visibility = View.GONE
        } else {
            mTvDone.visibility = View.GONE
            mIvSort.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_device).visibility = View.VISIBLE
        }
        lineDeviceManagerAdapter.setEditStatus(isEditState)
        if (isEditState) {
            mToolBar.navigationIcon = null
        } else {
            setDisplayHomeAsUpEnabled()
        }
    }

    override fun OnItemClick(view: View, pos: Int, bean: LinePushDeviceBean) {
        // Deletion goes through the presenter's dialog. The working copy changes only when
        // removeItem is called.
        mPresenter.showDeleteDiaLog(bean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_line_notify_device)
        initToolbar()
        hideTitleBarLine()
        initMenu()
        initView()
        // Menu and views must be set up first, because loaded data is written into mIvSort and the
        // adapter.
        initDeviceData()
    }

    override fun upDataDeviceList(list: List<LinePushDeviceBean>) {
        // A mutable copy lets removeItem drop entries without changing the list passed in.
        mTempData = list.toMutableList()
        initData(list)
    }

    override fun removeItem(bean: LinePushDeviceBean) {
        if (mTempData.isNullOrEmpty()) return
        // The match uses the bean's equals. A bean that is not in the copy is ignored and causes
        // no refresh.
        val contains = mTempData!!.contains(bean)
        if (contains) {
            mTempData!!.remove(bean)
            initData(mTempData!!.toList())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return for this request code reloads the list. A cancelled return
        // leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == MessageContants.LINE_MANAGER_ACTIVITY_REQUEST_CODE) {
            mPresenter.getCheckedDeviceList()
        }
    }

    override fun savePushedDeviceSuccess() {
        // Done is visible only in edit mode, so a successful save flips the state back out of edit
        // mode.
        setStatus()
    }

    override fun getPageName(): String? = null
}
