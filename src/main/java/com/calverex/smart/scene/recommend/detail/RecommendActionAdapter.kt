package com.calverex.smart.scene.recommend.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailItemBinding

/**
 * The actions of a scene: what each acts on and what it does.
 */
class RecommendActionAdapter :
    ListAdapter<SceneAction, RecommendActionAdapter.ViewHolder>(object : DiffUtil.ItemCallback<SceneAction>() {
        override fun areItemsTheSame(oldItem: SceneAction, newItem: SceneAction) = oldItem === newItem
        override fun areContentsTheSame(oldItem: SceneAction, newItem: SceneAction) = oldItem == newItem
    }) {

    class ViewHolder(val binding: SceneExceptionDetailItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SceneExceptionDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvName.text = item.entityName
        holder.binding.tvMessage.text = subtitle(item, holder.itemView.context)
    }
}
