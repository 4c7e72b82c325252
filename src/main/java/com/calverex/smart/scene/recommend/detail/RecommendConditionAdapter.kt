package com.calverex.smart.scene.recommend.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailItemBinding
import com.calverex.smart.scene.recommend.R

/**
 * The conditions of a recommended scene: what each watches and its rule; a manual scene's
 * placeholder (entity type 99) shows as "tap to run".
 */
class RecommendConditionAdapter :
    ListAdapter<SceneCondition, RecommendConditionAdapter.ViewHolder>(object : DiffUtil.ItemCallback<SceneCondition>() {
        override fun areItemsTheSame(oldItem: SceneCondition, newItem: SceneCondition) = oldItem === newItem
        override fun areContentsTheSame(oldItem: SceneCondition, newItem: SceneCondition) = oldItem == newItem
    }) {

    class ViewHolder(val binding: SceneExceptionDetailItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SceneExceptionDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvName.text =
            if (item.entityType == 99) holder.itemView.context.getString(R.string.scene_ui_one_click_excute) else item.entityName
        holder.binding.tvMessage.text = item.exprDisplay
    }
}
