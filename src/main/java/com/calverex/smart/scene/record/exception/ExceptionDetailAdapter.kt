package com.calverex.smart.scene.record.exception

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailItemBinding

/**
 * The steps of a scene run: what each acted on and its error message.
 */
class ExceptionDetailAdapter :
    ListAdapter<LogDetail, ExceptionDetailAdapter.ViewHolder>(object : DiffUtil.ItemCallback<LogDetail>() {
        override fun areItemsTheSame(oldItem: LogDetail, newItem: LogDetail) = oldItem === newItem
        override fun areContentsTheSame(oldItem: LogDetail, newItem: LogDetail) = oldItem == newItem
    }) {

    class ViewHolder(val binding: SceneExceptionDetailItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SceneExceptionDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvName.text = item.entityName
        holder.binding.tvMessage.text = item.errorMsg
    }
}
