package com.calverex.smart.activator.device.list.ui

import android.os.Bundle

import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.device.list.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.device.list.contract.view.IDeviceTypeView
import com.calverex.smart.activator.device.list.databinding.ActivatorFragmentDeviceListBinding
import com.calverex.smart.activator.device.list.databinding.ActivatorHandRightBinding
import com.calverex.smart.activator.device.list.databinding.ActivatorItemHandLeftBinding
import com.calverex.smart.activator.ui.kit.bean.GrideData

/**
 * The add-device category list: category groups on the left, the categories of the chosen group on
 * the right.
 */
class DeviceTypeListActivity : AppCompatActivity(), IDeviceTypeView {
    private lateinit var binding: ActivatorFragmentDeviceListBinding
    private lateinit var presenter: DeviceTypePresenter
    private val left = RowAdapter { parent -> ActivatorItemHandLeftBinding.inflate(layoutInflater, parent, false) }
    private val right = RowAdapter { parent -> ActivatorHandRightBinding.inflate(layoutInflater, parent, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorFragmentDeviceListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvConfigAllDmsRvLeft.layoutManager = LinearLayoutManager(this)
        binding.rvConfigAllDmsRvLeft.adapter = left
        binding.rvConfigAllDmsRvRight.layoutManager = LinearLayoutManager(this)
        binding.rvConfigAllDmsRvRight.adapter = right
        presenter = DeviceTypePresenter(this, this)
        presenter.loadLevel1()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun showCategoryLevel1(uiName: List<String>, typeCode: List<String>, iconList: List<Int>) {
        left.show(uiName) { position -> presenter.loadLevel2(typeCode[position]) }
        typeCode.firstOrNull()?.let { presenter.loadLevel2(it) }
    }

    override fun showCategoryLevel2(groupEntityList: List<GrideData>) {
        right.show(groupEntityList.map { it.title.orEmpty() }) {}
    }

    override fun getErrMsg(errCode: String?, errMsg: String?) {
        Toast.makeText(this, errMsg ?: errCode, Toast.LENGTH_SHORT).show()
    }

    override fun showGuideSecond(thingCloudGuideEntity: ThingGuideInfoBean) {
    }

    /** One text row per entry; the first TextView of the row's binding shows it. */
    private class RowAdapter(private val create: (ViewGroup) -> ViewBinding) : RecyclerView.Adapter<RowAdapter.Holder>() {
        private val rows = ArrayList<String>()
        private var onClick: (Int) -> Unit = {}

        class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

        fun show(texts: List<String>, click: (Int) -> Unit) {
            rows.clear()
            rows.addAll(texts)
            onClick = click
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(create(parent))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            when (val b = holder.binding) {
                is ActivatorItemHandLeftBinding -> b.tvConfigLeftItem.text = rows[position]
                is ActivatorHandRightBinding -> b.tvConfigTypeNameText.text = rows[position]
            }
            holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = rows.size
    }

}
