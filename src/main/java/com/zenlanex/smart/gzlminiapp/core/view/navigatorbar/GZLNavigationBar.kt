/*
 * Draws a mini-app navigation bar: a colored container with a title, a progress spinner, back and
 * home buttons and an optional left image. It also relays color and click settings to a capsule
 * view when one is bound. Every constructor inflates the layout into this view, looks up the child
 * views and, outside edit mode, seeds the front and background color strings from GZLWrapper.
 * Protocol methods report through VoidCallBack as success or fail, followed by complete. Color
 * changes run one ObjectAnimator at a time from the stored background string to the new one, and
 * that string is replaced only after an animation starts.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.TimingFunc
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

@Keep
class GZLNavigationBar : FrameLayout, NavigationBarProtocol {


    /**
     * Set by bindCapsuleView. While it is null, color changes and the close and more listeners are
     * not forwarded anywhere.
     */
    private var gzlCapsuleView: GZLCapsuleView? = null

    private var layout_container: FrameLayout?=null
    private var btn_home: ImageButton?=null
    private var btn_back: ImageButton?=null
    private var progress_bar: ProgressBar?=null
    private var layoutProgressText: LinearLayout?=null
    private var tv_title: TextView?=null
    /**
     * Holds a string that Color.parseColor accepts. Outside edit mode, initView overwrites both
     * color fields with opaque values from GZLWrapper, so these defaults remain only in the layout
     * editor.
     */
    private var frontColor:String?="#e6000000"
    private var backgroundColor:String?="#fff8f8f8"

    /**
     * Each new color request cancels the previous animator and onPageDetach cancels the last one,
     * so at most one is active at a time.
     */
    private var colorAnim: ObjectAnimator?=null

    /**
     * View.inflate with a non-null root attaches the layout to this bar and returns the root, so
     * the child lookups search this bar's own hierarchy. It is forced on first access from init.
     */
    internal val contentView: View by lazy {
          inflate(context,R.layout.view_gzl_navigationbar, this)
    }
    /**
     * Looked up on the first setLeftImage call rather than in initView.
     */
    private val iv_left by lazy { contentView.findViewById<SimpleDraweeView>(R.id.gzl_navigationbar_iv_left) }

    constructor(context: Context):super(context){
        init(context,null,0)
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

    /**
     * 将color转为16进制字符串
     */
    private fun hexColor(color: Int): String? {
        // Masking with 0xFFFFFF drops the alpha byte, so 0x80FF0000 becomes "#FF0000" and strings
        // built here always describe opaque colors.
        return String.format("#%06X", 0xFFFFFF and color)
    }

    /**
     * Each constructor ends here, and the context, attrs and defStyle arguments are not used.
     */
    private fun init(context: Context?, attrs: AttributeSet?, defStyle: Int) {

        initView(contentView)

    }

    private fun initLeftButton() {
        // INVISIBLE keeps the back button's space in the layout, while the home button is set to
        // GONE and takes none.
        btn_back!!.visibility = View.INVISIBLE
        hideHomeButton()
    }


    private fun initView(view: View) {
        layout_container = view!!.findViewById<FrameLayout>(R.id.gzl_navigationbar_layout_container)
        btn_back = view!!.findViewById<ImageButton>(R.id.gzl_navigationbar_btn_back)
        btn_home = view!!.findViewById<ImageButton>(R.id.gzl_navigationbar_btn_home)
        progress_bar = view!!.findViewById<ProgressBar>(R.id.gzl_navigationbar_progress_bar)
        tv_title = view!!.findViewById<TextView>(R.id.gzl_navigationbar_tv_title)
        layoutProgressText = view.findViewById<LinearLayout>(R.id.gzl_layout_progress_text)
        // GZLWrapper is skipped in the layout editor, which then shows the field defaults. Both
        // colors are applied directly and also stored as strings, so the first animated change has
        // a start value.
        if (!isInEditMode) {
            backgroundColor = hexColor(GZLWrapper.getStatusBarColor())
            layout_container?.setBackgroundColor(GZLWrapper.getStatusBarColor())
            tv_title?.setTextColor(GZLWrapper.getBackgroundColor())
            frontColor = hexColor(GZLWrapper.getBackgroundColor())
        }
        // Applies the stored front color to the title and picks the icon set that matches it.
        setFrontColor()
        initLeftButton()
    }

    /**
     * Puts the stored background string back on the container. A string that fails to parse is
     * ignored silently.
     */
    private fun setBackgroundColor(){
        if (backgroundColor==null)return
        try {
            layout_container!!.setBackgroundColor(Color.parseColor(backgroundColor))
        }catch (e:Exception){}
    }

    /**
     * Pale front colors get the dark icon drawables and others get the standard ones. If an
     * exception is thrown after the title color is set, the icons keep their previous drawables.
     */
    private fun setFrontColor(){
        if (frontColor==null)return
        try {
            tv_title!!.setTextColor(Color.parseColor(frontColor))
            if (ColorUtil.isPaleColor(ColorUtil.parseColor(frontColor!!))) {
                btn_home!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_gzl_home_dark))
                btn_back!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_miniapp_back_dark))
            } else {
                btn_home!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_gzl_home))
                btn_back!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_miniapp_back))
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * @param gzlCapsuleView 绑定胶囊管理器
     */
    fun bindCapsuleView(gzlCapsuleView: GZLCapsuleView?){
        this.gzlCapsuleView = gzlCapsuleView
    }

    /**
     * 隐藏返回按钮
     */
    fun hideBackButton(){
         // GONE, unlike the initial INVISIBLE state, also frees the back button's space.
         btn_back!!.visibility = View.GONE
    }

    /**
     * The protocol methods share this shape: success after the change, fail if it threw, and
     * complete from finally in either case.
     */
    override fun hideHomeButton(callBack: VoidCallBack?) {
        try {
            try {
                hideHomeButton()
                callBack?.success()
            }catch (e:Exception){
                e.printStackTrace()
                callBack?.fail()
            }
        }finally {
            callBack?.complete()
        }
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        try {
            try {
                progress_bar!!.visibility = View.GONE
                isLoading = false
                callBack?.success()
            }catch (e:Exception){
                e.printStackTrace()
                callBack?.fail()
            }
        }finally {
            callBack?.complete()
        }
    }

    /**
     * Set by showNavigationBarLoading and cleared by hideNavigationBarLoading, so it follows those
     * calls rather than the spinner's real visibility.
     */
    private var isLoading = false

    fun isLoading():Boolean{
        return isLoading
    }

    /**
     *  小程序页面销毁后的操作
     */
     fun onPageDetach(){
         // Cancelling a started animator also delivers onAnimationEnd, so a pending color request
         // still gets its complete callback.
         colorAnim?.cancel()
     }

    fun setLeftImage(uriPath:String?){
        // A null or empty path hides the image. Any other string shows the view again if it was
        // GONE and is handed to the Fresco view as a URI.
        if (uriPath.isNullOrEmpty()) {
            iv_left.visibility = View.GONE
            return
        }
        if (View.GONE==iv_left.visibility){
            iv_left.visibility = View.VISIBLE
        }
        iv_left.setImageURI(uriPath)

    }

    override fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        // Same as the animated variant, but without a per-frame color listener.
        setNavigationBarColorAnim(frontColor,backgroundColor,animation,callBack,null)
    }

    /**
     * animCallBack receives each interpolated ARGB value while the background changes, so callers
     * can mirror the color elsewhere. The capsule gets the same arguments and the same
     * resultCallback first, so that callback may hear from both.
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        animCallBack: ((Int) -> Unit)?
    ) {

        /**
         * 绑定胶囊，如果胶囊存在，那么同时变化navigationbar与胶囊的同颜色变化
         */
        gzlCapsuleView?.setNavigationBarColor(frontColor,backgroundColor,animation,resultCallback)

        // Stored before any check, so setFrontColor below uses the new front color even when the
        // background animation cannot be built.
        this.frontColor = frontColor

        // Cancelling a running animation fires its end listener, which calls complete on the
        // earlier request's callback before this request goes on.
        colorAnim?.cancel()
        colorAnim = null

        try {

            // The animator runs from the last stored background string to the new one, so both
            // must parse with Color.parseColor. Only values that parse are stored, so a null or
            // malformed new value throws here, is logged and fails the call below.
            colorAnim = ObjectAnimator.ofInt(
                layout_container,
                "backgroundColor",
                Color.parseColor(this.backgroundColor),
                Color.parseColor(backgroundColor)
            )

        }catch (e:Exception) {
            e.printStackTrace()
        }


        try {
            setFrontColor()
            // success or fail here only tells whether the animator was built. complete comes
            // later, from onAnimationEnd or from the else branch.
            if (null != colorAnim) resultCallback?.success() else resultCallback?.fail()
        }catch (e:Exception){
            e.printStackTrace()
            resultCallback?.fail()
        }

        if (null!=colorAnim) {


             // this.backgroundColor still holds the old string here. Going from "#FFFFFF" to
             // "#000000" with duration 300 runs for 300 ms. The same string again, or no animation
             // object, gives duration 0, which jumps straight to the end value.
             val duration = if (this.backgroundColor != null && this.backgroundColor != backgroundColor) {
                 animation?.duration
             }else null
          if (null!=duration){
              colorAnim?.duration = duration!!.toLong()
          }else{
              colorAnim?.duration = 0
          }
          // ArgbEvaluator blends each channel separately, so the container passes through
          // in-between colors instead of stepping through the packed integer.
          colorAnim?.setEvaluator(ArgbEvaluator())
            val timingFunc = animation?.timingFunc
          // A null animation or an unmatched timing function falls back to linear.
          colorAnim?.setInterpolator(when(timingFunc){
              TimingFunc.linear ->LinearInterpolator()
              TimingFunc.easeIn ->AccelerateInterpolator()
              TimingFunc.easeOut ->DecelerateInterpolator()
              TimingFunc.easeInOut ->AccelerateDecelerateInterpolator()
              else ->LinearInterpolator()
          })
          colorAnim?.addUpdateListener { animator ->

              kotlin.run {

                  if (animCallBack != null) {
                      try {
                          // With ArgbEvaluator the animated value is an Int color. A conversion
                          // error only skips that frame's callback.
                          animCallBack!!.invoke(animator.animatedValue.toString().toInt())
                      } catch (e: Exception) {
                      }
                  }
              }
          }

          colorAnim?.addListener(object : Animator.AnimatorListener {
              override fun onAnimationRepeat(animation: Animator?) {
              }

              // Runs once per started animation, even after a cancel, so complete arrives whether
              // the fade finishes or is cut short.
              override fun onAnimationEnd(animation: Animator?) {
                  resultCallback?.complete()
              }

              override fun onAnimationCancel(animation: Animator?) {
              }

              override fun onAnimationStart(animation: Animator?) {
              }

          })

          // On each frame, ObjectAnimator sets layout_container's backgroundColor through its
          // setter.
          colorAnim?.start()
          // Stored only after the start, when both strings have parsed, so it stays a valid start
          // point for the next call.
          this.backgroundColor = backgroundColor

      }else{
          // Reached when the new background does not parse. It is not stored, and the stored
          // color is applied again at once, so the next call still animates from it.
          setBackgroundColor()
          resultCallback?.complete()
      }

    }

    /**
     * The title may be null, which the TextView shows as empty text.
     */
    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        try {
            try {
                tv_title!!.text = title
                callBack?.success()
            }catch (e:Exception){
                callBack?.fail()
            }
        }finally {
            callBack?.complete()
        }
    }

     fun setOnBackClickListener(l:View.OnClickListener?){
         btn_back!!.setOnClickListener(l)
     }

    /**
     * These capsule listener setters do nothing until bindCapsuleView has been given a view.
     */
    fun setOnCloseClickListener(l:View.OnClickListener?){
         gzlCapsuleView?.setOnCloseClickListener(l)
    }

    fun setOnCloseLongClickListener(l:View.OnLongClickListener?){
        gzlCapsuleView?.setOnCloseLongClickListener(l)
    }

    fun setOnHomeClickListener(l:View.OnClickListener?){
         btn_home!!.setOnClickListener(l)
     }

    fun setOnMoreClickListener(l:View.OnClickListener?){
         gzlCapsuleView?.setOnMoreClickListener(l)
     }

     fun setTitleCenter(){
         tv_title!!.gravity= Gravity.CENTER
        tv_title!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.miniapp_title_size_dp_17).toFloat()
        )
        var params = layoutProgressText!!.layoutParams

         // Margins and container gravity change only when the container has FrameLayout params.
         // Otherwise only the title gravity and size change.
         if (params is FrameLayout.LayoutParams){
             layoutProgressText!!.gravity = Gravity.CENTER
             params.leftMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_margin)
             params.rightMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_margin)
             layoutProgressText!!.layoutParams = params
         }
     }

     fun setTitleLeft(){
         tv_title!!.gravity= Gravity.CENTER_VERTICAL
        // Sizes are read as pixel dimensions and applied in px units, so TextView does not scale
        // them again.
        tv_title!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_22).toFloat()
        )
         var params = layoutProgressText!!.layoutParams
         if (params is FrameLayout.LayoutParams){
             layoutProgressText!!.gravity = Gravity.START
             params.leftMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_margin_16)
             params.rightMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_margin)
             layoutProgressText!!.layoutParams = params
         }
     }


    /**
     * 显示返回上一级按钮
     */
     fun showBackButton() {
         // Back and home are shown as alternatives: showing one sets the other to GONE.
         btn_back!!.visibility = View.VISIBLE
         btn_home!!.visibility = View.GONE
     }

    /**
     * 显示主页按钮
     */
     fun showHomeButton() {
         btn_back!!.visibility=View.GONE
         btn_home!!.visibility=View.VISIBLE
     }

    /**
     * 隐藏主页按钮
     */
     fun hideHomeButton() {
         btn_home!!.visibility=View.GONE
     }

    /**
     * Unlike hideNavigationBarLoading, a failure here is not logged before fail is called.
     */
    override fun showNavigationBarLoading(callBack: VoidCallBack?) {
        try {
            try {
                progress_bar!!.visibility = (View.VISIBLE)
                isLoading = true
                callBack?.success()
            }catch (e:Exception){
                callBack?.fail()
            }
        }finally {
            callBack?.complete()
        }
    }

    companion object{

        @JvmStatic
        fun tintDrawable(context: Context, drawableId: Int): Drawable? {
           // Uses the same GZLWrapper color that initView gives the title.
           return tintDrawable(context,drawableId, GZLWrapper.getBackgroundColor())
        }

        @JvmStatic
        fun tintDrawable(context: Context, drawableId: Int, color: Int): Drawable? {
            val drawable = ContextCompat.getDrawable(context, drawableId)
            if (null!=drawable){
                // Tints through DrawableCompat.wrap. Returns null when the resource lookup yields
                // no drawable.
                DrawableCompat.setTint(DrawableCompat.wrap(drawable), color)
                return drawable
            }
            return null
        }
    }
}
