package com.calverex.smart.activator.ui.kit.presenter

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.activator.ui.kit.activity.ConfigBaseActivity
import com.calverex.smart.android.mvp.presenter.BasePresenter

/**
 * Base of the activation screens that own a presenter: shows the layout, then makes the presenter,
 * reads the screen's data, sets the title, finds the views and wires their events, in that order.
 * The presenter is destroyed with the screen.
 */
abstract class DefaultBaseActivityImplWithPresenter<P : BasePresenter> : ConfigBaseActivity() {
    protected var mPresenter: P? = null

    abstract fun initPresenter()

    abstract fun initData()

    abstract fun initTitle()

    abstract fun initView()

    abstract fun initEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        initData()
        initTitle()
        initView()
        initEvent()
    }

    /** Puts the back icon first at the left of the toolbar; [onClick] runs when it is tapped. */
    fun setDisplayLeftFirstIcon(onClick: () -> Unit): ImageView? {
        val toolbar = toolBar ?: return null
        val icon = ImageView(this)
        icon.setImageResource(com.calverex.smart.uispecs.R.drawable.thingsmart_back)
        icon.setOnClickListener { onClick() }
        toolbar.addView(icon, 0, Toolbar.LayoutParams(Gravity.START))
        return icon
    }

    override fun onDestroy() {
        mPresenter?.onDestroy()
        mPresenter = null
        super.onDestroy()
    }
}
