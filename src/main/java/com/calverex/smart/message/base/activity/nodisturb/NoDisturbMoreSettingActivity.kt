/*
 * Shows the extra no-disturb push switches as a menu list and hands each toggle to a presenter,
 * which supplies the list. onCreate builds the presenter with this activity as both context and
 * view, sets up the toolbar and the list, then asks the presenter to refresh. The presenter
 * answers through updateList, and it is released in onDestroy.
 */
package com.calverex.smart.message.base.activity.nodisturb

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.controller.NoDisturbMoreSettingController
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration
import com.calverex.stencil.adapter.MenuList2Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean

internal class NoDisturbMoreSettingActivity : BaseActivity(), NoDisturbMoreSettingController.NoDisturbMoreSettingView {

    private lateinit var mAdapter: MenuList2Adapter
    private lateinit var mPresenter: NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_no_disturb_more_setting)
        // The presenter must exist before initView registers the switch callback and before
        // initData calls refresh.
        mPresenter = NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter(this, this)
        initToolbar()
        initMenu()
        // initView runs before initData so that mAdapter is already set if refresh delivers the
        // list straight away; updateList on an unset lateinit adapter would throw.
        initView()
        initData()
    }

    private fun initMenu() {
        this.setTitle(this.getString(R.string.thing_message_more_push_setting_title))
        this.setDisplayHomeAsUpEnabled()
    }

    private fun initView() {
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_message_switch).apply {
            layoutManager = mLayoutManager
            mAdapter = MenuList2Adapter(this@NoDisturbMoreSettingActivity)
            addItemDecoration(MenuItemDecoration(this, mLayoutManager, mAdapter))
            adapter = mAdapter
            // Each switch toggle is passed to the presenter with its MenuBean and the new checked
            // state.
            mAdapter.setOnSwitchCheckedListener { bean, checked ->
                mPresenter.onSwitchChecked(bean, checked)
            }
        }
    }

    private fun initData() {
        mPresenter.refresh()
    }

    override fun getPageName(): String = TAG

    /**
     * Replaces all rows and redraws the whole list, since the adapter is given no finer change
     * notice.
     */
    override fun updateList(nodisturbSwitchList: MutableList<MenuBean>) {
        mAdapter.setData(nodisturbSwitchList)
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Presenter cleanup runs before the base class tears the activity down.
        destroyPresenter()
        super.onDestroy()
    }

    private fun destroyPresenter() {
        mPresenter.onDestroy()
    }

    companion object {
        const val TAG = "NoDisturbMoreSettingActivity"
    }
}
