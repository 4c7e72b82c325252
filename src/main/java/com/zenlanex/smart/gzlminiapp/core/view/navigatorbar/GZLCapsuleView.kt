/*
 * Capsule widget with a "more" button and a close button, whose icons switch between two drawable
 * sets depending on whether the foreground color is pale. Each constructor inflates the layout,
 * looks up the buttons and applies the default foreground color. setNavigationBarColor later
 * replaces that color and picks the icons again, and the listener setters attach straight to the
 * looked-up buttons.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import kotlin.jvm.functions.Function1

@Keep
class GZLCapsuleView : FrameLayout, NavigationBarProtocol {
    private var layout_action: LinearLayout? = null
    private var btnMore: ImageButton? = null
    private var btn_exit: ImageButton? = null
    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, defStyle)
    }
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // With this view as root, inflate attaches the layout's children here and returns this
        // view, so the lookups below search those children.
        val view: View = inflate(context, R.layout.view_gzl_capsule, this)
        initView(view)
    }

    private fun initView(view: View) {
        layout_action = view.findViewById(R.id.gzl_capsule_layout_action)
        btnMore = view.findViewById(R.id.gzl_capsule_btn_more)
        btn_exit = view.findViewById(R.id.gzl_capsule_btn_exit)
        setFrontColor()
    }
    /**
     * Kotlin runs property initializers before the bodies of secondary constructors, so this
     * default is already set when init calls setFrontColor. #E6000000 has RGB 0, 0, 0, so v is 0,
     * it is not pale, and the plain icons show.
     */
    private var frontColor: String? = "#E6000000"
    private var backgroundColor: String? = "#ffffff"
    /**
     * A null color skips the update. A color that parseColor rejects is logged, and the icons stay
     * as they were.
     */
    private fun setFrontColor() {
        frontColor?.let {
            try {
                val isPaleColor = ColorUtil.isPaleColor(ColorUtil.parseColor(frontColor!!))
                setCapsuleStyle(isPaleColor)
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A pale foreground selects the _dark drawables and any other color the plain ones. A button
     * missing from the layout is skipped.
     */
    fun setCapsuleStyle(isPale: Boolean) {
        if (isPale) {
            btnMore?.setImageResource(R.drawable.ic_gzl_more_dark)
            btn_exit?.setImageResource(R.drawable.ic_gzl_close_dark)
        } else {
            btnMore?.setImageResource(R.drawable.ic_gzl_more)
            btn_exit?.setImageResource(R.drawable.ic_gzl_close)
        }
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
    }

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
    }

    override fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        // Only frontColor feeds the icon choice. "#FFFFFF" has s 0 and v 1, so it is pale and the
        // _dark icons appear.
        this.frontColor = frontColor
        this.backgroundColor = backgroundColor
        setFrontColor()
    }

    fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: Function1<in Int?, Unit>?
    ) {
    }

    override fun showNavigationBarLoading(callback: VoidCallBack?) {
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
    }

    fun setOnCloseClickListener(l: View.OnClickListener?) {
        btn_exit?.setOnClickListener(l)
    }
    fun setOnCloseLongClickListener(l: View.OnLongClickListener?) {
        btn_exit?.setOnLongClickListener(l)
    }
    fun setOnMoreClickListener(l: View.OnClickListener?) {
        btnMore?.setOnClickListener(l)
    }
}
