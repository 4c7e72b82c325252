package com.calverex.smart.scene.business.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailItemBinding

/** Rows of a title and a message, one an item; a tap hands the row's item on. */
class TitleRowAdapter<T>(
    private val text: (T) -> Pair<CharSequence?, CharSequence?>,
    private val onClick: (T) -> Unit = {}
) : RecyclerView.Adapter<TitleRowAdapter.ViewHolder>() {

    var items: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(val binding: SceneExceptionDetailItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SceneExceptionDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val (title, message) = text(item)
        holder.binding.tvName.text = title
        holder.binding.tvMessage.text = message
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
