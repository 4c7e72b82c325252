package com.calverex.smart.activator.device.list.ui

import android.os.Bundle

import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.device.list.R
import com.calverex.smart.activator.device.list.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.device.list.contract.view.IDeviceTypeView
import com.calverex.smart.activator.device.list.databinding.ActivatorFragmentDeviceListBinding
import com.calverex.smart.activator.device.list.databinding.ActivatorHandRightBinding
import com.calverex.smart.activator.device.list.databinding.ActivatorItemHandLeftBinding
import com.calverex.smart.activator.device.list.databinding.ActivatorItemHandRightBinding
import com.calverex.smart.activator.plug.mesosphere.os.ModuleBridge
import com.calverex.smart.activator.ui.kit.bean.GrideData

/**
 * The add-device category list: category groups on the left; on the right, the second-level groups of
 * the chosen one, each with its third-level categories, a tap on which opens the guide for it.
 */
class DeviceTypeListActivity : AppCompatActivity(), IDeviceTypeView {
    private lateinit var binding: ActivatorFragmentDeviceListBinding
    private lateinit var presenter: DeviceTypePresenter
    private val left = RowAdapter { parent, _ -> ActivatorItemHandLeftBinding.inflate(layoutInflater, parent, false) }
    private val right = RowAdapter { parent, category ->
        if (category) ActivatorItemHandRightBinding.inflate(layoutInflater, parent, false)
        else ActivatorHandRightBinding.inflate(layoutInflater, parent, false)
    }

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
        val rows = groupEntityList.flatMap { listOf<Any>(it.title.orEmpty()) + it.items }
        right.show(rows) { position -> (rows[position] as? CategoryLevelThirdBean)?.let { ModuleBridge.launch(this, -1, it) } }
    }

    override fun getErrMsg(errCode: String?, errMsg: String?) {
        Toast.makeText(this, errMsg ?: errCode, Toast.LENGTH_SHORT).show()
    }

    override fun showGuideSecond(thingCloudGuideEntity: ThingGuideInfoBean) {
    }

    /** One row per entry: a text, or a category with its name and icon. */
    private class RowAdapter(private val create: (ViewGroup, Boolean) -> ViewBinding) : RecyclerView.Adapter<RowAdapter.Holder>() {
        private val rows = ArrayList<Any>()
        private var onClick: (Int) -> Unit = {}

        class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

        fun show(texts: List<Any>, click: (Int) -> Unit) {
            rows.clear()
            rows.addAll(texts)
            onClick = click
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int) = if (rows[position] is CategoryLevelThirdBean) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(create(parent, viewType == 1))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            when (val b = holder.binding) {
                is ActivatorItemHandLeftBinding -> b.tvConfigLeftItem.text = row.toString()
                is ActivatorHandRightBinding -> b.tvConfigTypeNameText.text = row.toString()
                is ActivatorItemHandRightBinding -> (row as CategoryLevelThirdBean).let {
                    b.tvConfigRightItem.text = it.name
                    b.configRightItemImg.hierarchy.setPlaceholderImage(R.drawable.activator_placeholder_icon)
                    b.configRightItemImg.setImageURI(it.icon)
                }
            }
            holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = rows.size
    }

}
