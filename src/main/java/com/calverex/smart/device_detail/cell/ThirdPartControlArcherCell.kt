/*
 * Shows a device-detail cell with a horizontally paged list of third-party control entries for the
 * current device, plus a page indicator. onCreate gets the activity's view model and repository,
 * then calls loadCellShow. loadCellShow fills mList from a per-device cache, then fetches the list
 * asynchronously and keeps the entries whose attribute bit is set on the device. It caches the
 * result and asks containerControl to refresh this cell. The container reads mShow through show().
 * onBindView builds the adapter and pager once, and sends item taps either to an account-binding
 * flow or to URL routing.
 */
package com.calverex.smart.device_detail.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.bind.ThingSocialLoginBindManager
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.adapter.AvailableControlAdapter
import com.calverex.smart.device_detail.adapter.horizontalPage.HorizontalPageLayoutManager
import com.calverex.smart.device_detail.adapter.horizontalPage.PagingScrollHelper
import com.calverex.smart.device_detail.bean.ThirdControlCellBean
import com.calverex.smart.device_detail.databinding.DetailItemThirdControlBinding
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.utils.LoginUtil
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.statapi.StatService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.launch

@ArcherCell(name = "third-party_control", type = CellType.DEFAULT)
class ThirdPartControlArcherCell : AbsBaseArcherCell() {
    /**
     * Rebound to the new view on every onBindView call.
     */
    lateinit var dataBinding: DetailItemThirdControlBinding
    /**
     * Scoped to the hosting activity, so it is shared with other cells there; it must be set in
     * onCreate before onBindView or loadCellShow runs.
     */
    lateinit var viewModel: DeviceDetailViewModel
    var mAdapter: AvailableControlAdapter? = null
    /**
     * Shared by the cache load, the network load and the adapter; the adapter only receives it
     * through updateView on the first bind.
     */
    var mList: MutableList<ThirdControlBean> = ArrayList()
    /**
     * Value returned by show(); set to true only when the fetched list replaces mList, and cleared
     * by the cache path and by makeCellVisible.
     */
    var mShow = false
    var deviceRepository: IDeviceRepository? = null
    private val mScrollHelper = PagingScrollHelper()
    private var mContext: Context? = null
    private val TAG = "ThirdPartControlArcherCell"

    /**
     * Current page number, kept so the indicator is redrawn only when the page actually changes.
     */
    private var indicatorIndex = 0

    /**
     * Adds a deviceid query parameter to the given URL, keeping its existing parameters, and hands
     * the result to the router.
     */
    private fun dumpThirdService(url: String?, devId: String?) {
        UrlRouter.execute(mContext, Uri.parse(url).buildUpon()
            .appendQueryParameter("deviceid", devId)
            .toString())

    }

    /**
     * Adapter, pager and indicator setup runs only on the first bind, but the click listener is
     * attached again on every bind; returns null.
     */
    override fun onBindView(view: View): IThingBaseData<*>? {
        view.context.let {
            view.setBackgroundColor(ThingTheme.b1)
        }
        dataBinding = DetailItemThirdControlBinding.bind(view)

        if (isFirstLoad) {
            initAdapter()
            initView()
            updateView()
            isFirstLoad = false
        }

        mAdapter?.setOnItemClickListener {
            StatUtil.setSubFunctionEvent("third-party_control", viewModel, viewModel.deviceBean)
            onThirdControlClick(it.attributeKey, it.url)
        }
        return null
    }

    private fun initView() {
        dataBinding.rvRecyclerAvailableControl.apply {
            layoutManager = HorizontalPageLayoutManager(1, 4)
            adapter = mAdapter
        }
        mScrollHelper.setUpRecycleView(dataBinding.rvRecyclerAvailableControl)
        // The listener receives the new page index; repeated reports of the same page are ignored.
        mScrollHelper.setOnPageChangeListener {
            if (indicatorIndex != it) {
                // Update
                indicatorIndex = it
                dataBinding.indicatorAvailableControl.updateIndicators(indicatorIndex)
            }
        }

        // Posted so the page count is read after the RecyclerView has laid out; indicators are
        // created only when there are more than four entries, starting on page 0.
        dataBinding.rvRecyclerAvailableControl.post {
            if (mList.size > 4) {
                dataBinding.indicatorAvailableControl.createIndicators(
                    mScrollHelper.pageCount,
                    0
                )
            }
        }
    }

    /**
     * Guests are sent to the guest info screen and an empty URL does nothing. The two known
     * attribute keys start an account-binding flow, and every other key opens the URL. If a bind
     * fails, the URL is opened instead. mContext must be an Activity because of the casts below.
     */
    private fun onThirdControlClick(arrtKey: String, url: String?) {
        if (LoginUtil.isGuest()) {
            LoginUtil.gotoGuestInfo(mContext)
            return
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        val devId = viewModel.mDevId
        if (!TextUtils.isEmpty(arrtKey) && arrtKey == "ECHO_SUPPORT") {
            ThingSocialLoginBindManager.getInstance().alexaBind(
                mContext as Activity, viewModel.currentHomeId.toString(),
                object : IThingResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        ProgressUtils.hideLoadingViewInPage()
                        // The stat event is sent only when binding reports true.
                        if (result) {
                            val statService =
                                MicroContext.getServiceManager()
                                    .findServiceByInterface<StatService?>(
                                        StatService::class.java.name
                                    )
                            statService!!.event("84dd2aead73558e6501eee6a32b6c5e1")
                        }
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        dumpThirdService(url, devId)
                    }
                })
        } else if (!TextUtils.isEmpty(arrtKey) && arrtKey == "GOOGLE_HOME_SUPPORT") {
            ThingSocialLoginBindManager.getInstance().googleBind(
                mContext as Activity, viewModel.currentHomeId.toString(),
                object : IThingResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        ProgressUtils.hideLoadingViewInPage()
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        dumpThirdService(url, devId)
                    }
                })
        } else {
            dumpThirdService(url, devId)
        }
    }

    /**
     * Set to false after the first bind, so later binds skip initialization.
     */
    var isFirstLoad = true
    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.detail_item_third_control,
            parent, false
        )
    }

    /**
     * Shows the indicator only for more than four entries, pushes mList to the adapter and returns
     * the pager and indicator to page 0.
     */
    private fun updateView() {
        if (mList.size > 4) {
            dataBinding.indicatorAvailableControl.visibility = View.VISIBLE
        }
        mAdapter?.setData(mList)

        indicatorIndex = 0
        mScrollHelper.reset()
        dataBinding.indicatorAvailableControl.updateIndicators(indicatorIndex)
    }

    fun initAdapter() {
        mAdapter = AvailableControlAdapter(mContext)
    }

    /**
     * Queried by the container to decide whether this cell is displayed.
     */
    override suspend fun show(): Boolean? {
        return mShow
    }

    /**
     * Acts only when the cell is currently flagged as shown: it clears the flag, overwrites the
     * cache with an empty value and asks the container to refresh.
     */
    private fun makeCellVisible(device: DeviceBean) {
        if (mShow) {
            mShow = false
            CacheUtil.setCache(device, CacheUtil.THIRD_PARTY_CONTROL, "")
            containerControl.updateCell(this)
        }
    }

    /**
     * Devices for which isThirdPartMatter is true get no list at all.
     */
    fun loadCellShow() {
        val device = viewModel.deviceBean ?: return
        if (isThirdPartMatter(device)) {
            return
        }
        //get list from cache
        val cache = CacheUtil.getCache(device, CacheUtil.THIRD_PARTY_CONTROL)
        if (cache.isNotEmpty()) {
            val cellBean = JSON.parseObject(
                cache,
                ThirdControlCellBean::class.java
            ) as ThirdControlCellBean
            // A cached list is copied in only when its show flag is set and it is non-empty; the
            // container is then refreshed with mShow set to false.
            if (cellBean.show && cellBean.list.isNotEmpty()) {
                mList.clear()
                mList.addAll(cellBean.list)
                mShow = false
                containerControl.updateCell(this)
            }
        }
        // Runs in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            try {
                val result = deviceRepository?.getThirdControl(device.devId)
                if (!result.isNullOrEmpty()) {
                    val datas = ArrayList<ThirdControlBean>()
                    for (bean in result) {
                        //filter
                        if (bean.id == 13) {
                            continue
                        }

                        // Keeps an entry only if its attributeSign bit is set in the device
                        // attribute. For example, attributeSign 3 gives mask 8, and attribute 10
                        // (binary 1010) ANDed with 8 is 8, so that entry is kept.
                        if ((device.getAttribute() and (1L shl bean.attributeSign)) != 0L) {
                            datas.add(bean)
                        }
                    }
                    // Replaces mList only when some filtered entry is missing from it. An empty or
                    // subset result leaves mList, the cache and the view unchanged.
                    if (!mList.containsAll(datas)) {
                        mList.clear()
                        mList.addAll(datas)
                        mShow = true
                        val cellBean = ThirdControlCellBean(mShow, mList)
                        CacheUtil.setCache(device, CacheUtil.THIRD_PARTY_CONTROL, cellBean)
                        containerControl.updateCell(this@ThirdPartControlArcherCell)
                    }

                } else {
                    // A null or empty response goes through the same path as a failed request.
                    makeCellVisible(device)
                }
            } catch (t: Exception) {
                makeCellVisible(device)
            }
        }
    }

    /**
     * The context must be an AppCompatActivity. The view model, context and repository are
     * assigned before loadCellShow because it reads all three.
     */
    override fun onCreate(context: Context?) {
        viewModel =
            ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        mContext = context
        deviceRepository = viewModel.iDeviceRepository
        loadCellShow()
        L.e(TAG, "onCreate" + viewModel)
    }

    /**
     * This and the remaining lifecycle callbacks have no behavior in this cell.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onStop() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onDestroy() {
    }
}
