/*
 * Shows the devices of one group, picked by the long passed as TYPE, in a list and reports taps to
 * a host listener. newInstance packs type and title into the arguments, onAttach reads them back,
 * onCreate builds the presenter, onViewCreated builds the adapter, and onStart asks the presenter
 * for the list. The presenter hands the result back through upDataDeviceList, which fills the
 * adapter. Each item tap is forwarded to the listener as a selection or a removal of that device's
 * id.
 */
package com.calverex.smart.message.base.activity.line

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.line.LineDeviceSaveListAdapter
import com.calverex.smart.message.base.presenter.line.LineDeviceListPresenter
import com.calverex.smart.message.base.view.ILineDeviceListView
import com.calverex.smart.personal.core.bean.LinePushDeviceBean

class LineDeviceListFragment : Fragment(), ILineDeviceListView,
    LineDeviceSaveListAdapter.OnItemClickListener {

    companion object {
        const val TYPE = "TYPE"
        const val TITLE = "TITLE"
        /**
         * Only type and title go into the arguments. onAttach expects these keys, and its
         * arguments!! throws for a fragment built any other way.
         */
        fun newInstance(type: Long, title: String?, index: Int): LineDeviceListFragment {
            val bundle = Bundle()
            bundle.putLong(TYPE, type)
            bundle.putString(TITLE, title)
            val fragment = LineDeviceListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mPresenter: LineDeviceListPresenter

    private lateinit var lineDeviceSaveListAdapter: LineDeviceSaveListAdapter
    /**
     * Stays -1 until onAttach runs. getLong gives 0 when the key is missing.
     */
    private var type: Long = -1
    private var title: String? = null

    private fun getFamilyDeviceList() {
        mPresenter.getDeviceListByHomeIds(type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_fragment_line_device_list, container, false)
    }

    private fun initModel(devices: List<LinePushDeviceBean>) {
        lineDeviceSaveListAdapter.notifyDataSetChanged(devices)
    }

    private fun initPresenter() {
        mPresenter = LineDeviceListPresenter(requireContext(), this)
    }

    /**
     * The host must set this before any item is tapped. OnItemClick reads it without a check, and
     * an unset lateinit throws.
     */
    private lateinit var callback: OnLineDeviceSelectedListener

    fun setLineDeviceSelectedListener(callback: OnLineDeviceSelectedListener) {
        this.callback = callback
    }

    interface OnLineDeviceSelectedListener {

        fun onDeviceSelected(devId: String)

        fun onDeviceRemove(devId: String)
    }

    /**
     * This runs on every start, so coming back to the fragment reloads the list for the current
     * type.
     */
    override fun onStart() {
        super.onStart()
        getFamilyDeviceList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is built before any view or onStart work, so getFamilyDeviceList can use
        // it.
        initPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        val bundle = arguments!!
        title = bundle.getString(TITLE)
        type = bundle.getLong(TYPE)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is created here, so it already exists when onStart asks for data.
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(context)
        lineDeviceSaveListAdapter = LineDeviceSaveListAdapter()
        val rvLineDevice = requireView().findViewById<RecyclerView>(R.id.rv_line_device).also {
            it.layoutManager = layoutManager
        }
        rvLineDevice.adapter = lineDeviceSaveListAdapter
        lineDeviceSaveListAdapter.setOnItemClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    override fun OnItemClick(view: View, pos: Int, bean: LinePushDeviceBean, isSelcet: Boolean) {
        // isSelcet true reports a selection and false a removal. devId!! throws for a bean without
        // an id.
        if (isSelcet) {
            callback.onDeviceSelected(bean.devId!!)
        } else {
            callback.onDeviceRemove(bean.devId!!)
        }
    }

    override fun upDataDeviceList(list: List<LinePushDeviceBean>) {
        initModel(list)
    }
}
