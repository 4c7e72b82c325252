package com.calverex.smart.activator.device.guide.base

import android.os.Bundle
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.base.activity.PadStyleAdapter

/**
 * Base of the device guide's screens: shows the layout of [getLayoutResId], then lets the screen find
 * and wire its views in [initWidget]. The presenter, when the screen has one, is destroyed with it.
 */
abstract class HBaseActivity<P : BasePresenter> : BaseActivity() {
    protected var mPresenter: P? = null

    abstract fun getLayoutResId(): Int

    /** The pad style of this screen; null for the stencil's default. */
    open fun getCustomPadStyleAdapter(): PadStyleAdapter? = null

    open fun initWidget() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initWidget()
    }

    override fun onDestroy() {
        mPresenter?.onDestroy()
        mPresenter = null
        super.onDestroy()
    }
}
