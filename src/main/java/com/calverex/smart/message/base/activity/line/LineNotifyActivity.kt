/*
 * Shows a LINE push settings screen whose list has a switch row and a clickable row with a device
 * count. onCreate builds the RecyclerView and its two delegates, creates the presenter, then
 * initData builds nativeUrl and calls presenter.refresh. The presenter reports back through
 * updateList, upDateSwitchStatus and upDateCheckedDevice; each edits or replaces tempMenuBeans and
 * rebuilds the rows. Turning the switch on asks for an encrypted UUID, and upDateLineState adds it
 * to the authorization URL before passing it to presenter.onSwitchChecked. Turning it off sends
 * false with an empty URL, and onResume re-queries the switch state and the device count.
 */
package com.calverex.smart.message.base.activity.line

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.message.R
import com.calverex.smart.message.base.presenter.line.LineNotifyPresenter
import com.calverex.smart.message.base.view.ILineNotifyView
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextUIDelegate
import com.calverex.stencil.app.GlobalConfig
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.ActivityUtils
import java.net.URLEncoder

/**
 * LINE推送设置
 */
class LineNotifyActivity : BaseActivity(), ILineNotifyView {
    /**
     * Last switch state the presenter reported. The switch listener compares against it, so it
     * acts only when the toggle differs from this value, and only upDateSwitchStatus changes it.
     */
    private var isOpenStatus = false

    private var mRecyclerViewManager: RecyclerViewManager? = null

    /**
     * Beans last passed to updateList. The two upDate methods change them in place and render them
     * again, so while this is still null those updates clear the list data and show nothing new.
     */
    private var tempMenuBeans: List<MenuBean>? = null

    /**
     * Keeps -1 when the appId resource is -1; nativeUrl then stays empty and turning the switch on
     * sends no request.
     */
    private var appId = -1

    private var nativeUrl: String = ""

    private lateinit var presenter: LineNotifyPresenter

    companion object {
        val TAG = LineNotifyActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_line_notify)
        // initPresenter must run before initData, because initData calls refresh on the lateinit
        // presenter, which would throw if it were not yet set.
        initToolbar()
        initMenu()
        initView()
        initPresenter()
        initData()
    }

    /**
     * PageName
     */
    override fun getPageName(): String? {
        return null
    }

    /**
     * onDestory
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * onResume
     */
    override fun onResume() {
        super.onResume()
        // Posting defers both queries until after the current message has been handled; each
        // result comes back through the view callbacks.
        Handler().post {
            presenter.getPushSwitchStatusByType()
            presenter.getPushedDeviceCount()
        }
    }

    private fun initData() {
        appId = MicroContext.getApplication().resources.getInteger(R.integer.appId)
        val scheme = MicroContext.getApplication().getString(R.string.app_scheme)
        // nativeUrl is filled in from the format string with the app scheme and package name only
        // when appId is known.
        if (appId != -1) {
            val pkg = GlobalConfig.getApplication().packageName
            val formatStr = resources.getString(R.string.thing_native_url)
            nativeUrl = String.format(formatStr, scheme, pkg)
        }
        presenter.refresh()
    }


    private val mDataList: MutableList<IUIItemBean> = ArrayList()
    private var delegateList: MutableList<BaseUIDelegate<*, *>>? = ArrayList()


    private fun initDelegate() {
        delegateList = ArrayList()
        val switchTextUIDelegate: SwitchTextUIDelegate = SwitchTextUIDelegate(this)

        switchTextUIDelegate.apply {
            // For example, if the switch was reported off and the user turns it on, the UUID is
            // requested; the stored state changes only when the presenter later calls
            // upDateSwitchStatus.
            setOnSwitchListener { itemBean ->
                if (isOpenStatus != itemBean.isOpen) {
                    if (isOpenStatus) {
                        switchCheckedStatus(false, "")
                    } else {
                        //获取加密的UUID
                        if (nativeUrl.isNotEmpty() && appId != -1) {
                            presenter.getEncryptUUid(nativeUrl, appId)
                        }
                    }
                }
            }
        }
        delegateList?.add(switchTextUIDelegate)
        val subTitleClickableUIDelegate: SubTitleClickableUIDelegate =
            SubTitleClickableUIDelegate(this)

        subTitleClickableUIDelegate.apply {
            setOnTextItemClickListener { _: TextBean? ->
                presenter.onItemClick()
            }
            // Overrides the title colour, the title size (in pixels from ts_14) and the subtitle
            // colour for every bound subtitle row.
            setHolderViewListener { holder: SubTitleViewHolder, _: SubTitleClickableBean ->
                holder.title.setTextColor(MicroContext.getApplication().resources.getColor(R.color.thing_theme_color_b6_n3))
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.ts_14))
                holder.subTitle.setTextColor(MicroContext.getApplication().resources.getColor(R.color.thing_theme_color_b6_n3))
            }
        }
        delegateList?.add(subTitleClickableUIDelegate)
    }


    private fun initMenu() {
        title = getString(R.string.thing_line_notify_service)
        setDisplayHomeAsUpEnabled()
    }

    private fun initPresenter() {
        presenter = LineNotifyPresenter(this, this)
    }

    private fun initView() {
        mRecyclerViewManager = RecyclerViewManager().also {
            it.init(findViewById<RecyclerView>(R.id.rv_line_switch), generateDelegate(), getLayoutManager())
        }
    }

    override fun jumpToLineDeviceActivity() {
        ActivityUtils.startActivity(this, Intent(this, LineDeviceManagerActivity::class.java), 0, false)
    }

    /**
     * 更新LINE开关状态
     */
    @SuppressLint("NewApi")
    override fun upDateSwitchStatus(isOpen: Boolean) {
        tempMenuBeans?.let {
            for (bean in it) {
                if (bean.tag== "LINE_CHECK_STATUS_TAG")  {
                    if (isOpen) {
                        // isOpenStatus is updated only when a bean with this tag exists in
                        // tempMenuBeans.
                        bean.switchMode = 1 // 1为打开，2为关闭
                    } else {
                        bean.switchMode = 2
                    }
                    isOpenStatus = isOpen
                }
            }
        }
        updateList(tempMenuBeans)
    }

    @SuppressLint("NewApi")
    override fun upDateCheckedDevice(size: Int) {
        tempMenuBeans?.let {
            for (bean in it) {
                if(bean.tag== "LINE_COUNT_TAG"){
                    if (size > 0) {
                        // For example, a size of 3 shows "3", and a size of 0 or less shows an
                        // empty subtitle, which covertMenuBeans then leaves unset.
                        bean.subTitle = Html.fromHtml(size.toString())
                    } else {
                        bean.subTitle = Html.fromHtml("")
                    }
                }
            }
        }
        updateList(tempMenuBeans)
    }

    /**
     * 开启line推送授权
     */
    override fun upDateLineState(uuid: String) {
        val str = getLineConfig();
        // With no usable config the switch is reported as off. Otherwise the config ends in
        // "&state=", so the UUID becomes the state value.
        if (str.isEmpty()){
            upDateSwitchStatus(false);
        }else{
            val callBack: StringBuffer = StringBuffer(str)
            callBack.append(uuid)
            switchCheckedStatus(true, callBack.toString())
        }
    }

    private fun getLineConfig(): String {
        // callBackUrl holds the client ID and callBackRule holds the callback URL. If either is
        // missing, or the region is null, the result is an empty string.
        val callBackUrl = PersonalCore.getLineNotifyClientId()
        val callBackRule = PersonalCore.getLineNotifyCallbackURL()
        if (callBackUrl.isNullOrEmpty() || callBackRule.isNullOrEmpty()) {
            return ""
        }
        val region = presenter.getUserRegion() ?: return ""
        val regionUrl = "?region=$region"
        // Builds line_notify_url + "&client_id=" + id + "&redirect_uri=" + encoded callback +
        // encoded "?region=X" + "&state=". Encoding the region part turns its "?" and "=" into %3F
        // and %3D, so the region travels inside the redirect_uri value.
        var sb: StringBuffer = StringBuffer(getString(R.string.line_notify_url));
        try {
            val encodeCallbackUrl: String =
                String(callBackRule.toByteArray(Charsets.UTF_8), Charsets.UTF_8).let {
                    URLEncoder.encode(it, "UTF-8")
                }
            val encodeCallbackRule: String =
                String(regionUrl.toByteArray(Charsets.UTF_8), Charsets.UTF_8).let {
                    URLEncoder.encode(it, "UTF-8")
                }
            return sb.append("&client_id=")
                .append(callBackUrl).append("&redirect_uri=")
                .append(encodeCallbackUrl).append(encodeCallbackRule).append("&state=").toString();
        } catch (UnsupportedEncodingException: Exception) {
            UnsupportedEncodingException.printStackTrace()
        }
        return ""
    }

    /**
     * 开或关push推送
     * @param isOpen
     * @param url
     */
    private fun switchCheckedStatus(isOpen: Boolean, url: String) {
        presenter.onSwitchChecked(isOpen, url)
    }

    override fun updateList(list: List<MenuBean>?) {
        // Stores the list first, so later switch or count updates change these same beans.
        tempMenuBeans = list
        covertMenuBeans(list)
    }

    private fun requestSwitchStatus() {}

    /**
     * 将通用Bean转换成UI中的Bean后解析
     */
    private fun covertMenuBeans(menuBeans: List<MenuBean>?) {
        // Only the two known tags become rows, and beans with any other tag or no tag are skipped.
        mDataList.clear()
        if (menuBeans != null && menuBeans.isNotEmpty()) {
            for (menuBean in menuBeans) {
                if (TextUtils.isEmpty(menuBean.tag)) {
                    continue
                }
                if (menuBean.tag == "LINE_CHECK_STATUS_TAG") {
                    val bean =
                        SwitchTextBean()
                    bean.text = menuBean.title
                    bean.isOpen = (1 == menuBean.switchMode)
                    bean.tag = "LINE_CHECK_STATUS_TAG"
                    mDataList.add(bean)
                } else if (menuBean.tag== "LINE_COUNT_TAG") {
                    val bean: SubTitleClickableBean = SubTitleClickableBean()
                    bean.text = menuBean.title
                    if (!TextUtils.isEmpty(menuBean.subTitle)) {
                        bean.subTitle = menuBean.subTitle.toString()
                    }
                    bean.tag = "LINE_COUNT_TAG"

                    mDataList.add(bean)
                }
            }
        }
        // When no rows result, the adapter is not notified, so the rows already on screen stay as
        // they were.
        if (mDataList.size > 0) {
            updateDataNotify(mDataList)
        }
    }

    /**
     * 刷新界面
     * @param data 列表项内容
     */
    private fun updateDataNotify(data:List<IUIItemBean>) {
        // Relies on initView having created the manager in onCreate; otherwise the !! throws.
        mRecyclerViewManager!!.updateDataNotify(data)
    }

    protected fun generateDelegate(): List<BaseUIDelegate<*, *>>? {
        // Each call rebuilds delegateList with fresh delegates and their listeners.
        initDelegate()
        return delegateList
    }

    protected fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(this)
    }
}
