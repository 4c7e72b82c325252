package com.zenlanex.smart.gzlminiapp.core.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * Settings page permission list adapter.
 *
 * Renders the scope list of one mini app with its permission state.
 */
class SettingPermissionAdapter(private val miniAppId: String) : RecyclerView.Adapter<SettingPermissionAdapter.ViewHolder>() {

    /**
     * The differ compares lists off the main thread and replaces currentList only when it
     * dispatches the result. getItemCount and onBindViewHolder must both read currentList so they
     * agree with each other.
     */
    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)
    private var itemClickListener: OnItemClickListener? = null

    /**
     * Handles the settingPermission adapter dispatch.
     *
     * @param entry permission (entry key/state pairs)
     * @param position position
     * @param view target view
     */
    private fun dispatchItemClick(entry: Map.Entry<String, Int>, position: Int, view: View) {
        itemClickListener?.onItemClick(view, entry, position)
    }

    /**
     * Binds data to the item view.
     *
     * @param holder holder
     * @param position adapter position
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = differ.currentList[position]
        val key = entry.key
        val value = entry.value
        val miniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
        // This follows the same rule as the choice page: only 0 counts as agreed, and every other
        // value reads as not agreed.
        holder.statusView.text = if (value == 0)
            GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_SCOPE_SELECT_AGREE")
        else
            GZLMiniAppUtil.getLocalizedString(miniApp, "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE")
        holder.tvTitle.text = GZLMiniAppUtil.getLocalizedString(miniApp, MiniAppScopeUtils.getScopeKey(key, miniAppId))
        // The divider is hidden under the last row only. For example, with 3 entries the row at
        // position 2 has no divider.
        holder.dividerView.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        holder.view.setOnClickListener { v -> dispatchItemClick(entry, position, v) }
    }

    /**
     * Sets the item click listener.
     *
     * @param onItemClickListener item click listener
     */
    fun setOnItemClickListener(onItemClickListener: SettingPermissionAdapter.OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    /**
     * Creates the item view holder.
     *
     * @param parent parent view
     * @param viewType view type
     * @return the corresponding view holder object.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.miniapp_more_setting_permission_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Updates the adapter data.
     *
     * @param newData new data
     */
    fun setData(newData: Map<String, Int>) {
        // The entries are copied into a list, so row order follows the map's iteration order.
        // Passing a LinkedHashMap keeps insertion order.
        differ.submitList(newData.entries.toList())
    }

    /**
     * Reads the data count.
     *
     * @return resulting size or count value.
     */
    override fun getItemCount() = differ.currentList.size

    /**
     * Exposes a click callback for a specific list item.
     */
    fun interface OnItemClickListener {
        /**
         * Handles item click.
         *
         * @param view view
         * @param entry entry (key/state pair)
         * @param position item position
         */
        fun onItemClick(view: View, entry: Map.Entry<String, Int>, position: Int)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.miniapp_tv_permission_title)
        val statusView: TextView = view.findViewById(R.id.miniapp_tv_permission_status)
        val dividerView: View = view.findViewById(R.id.miniapp_permission_item_divider)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Map.Entry<String, Int>>() {
            // A row is identified by its scope key alone. A changed state for the same key is
            // treated as an update to that row, not as a remove plus insert.
            override fun areItemsTheSame(
                oldItem: Map.Entry<String, Int>,
                newItem: Map.Entry<String, Int>
            ) = oldItem.key == newItem.key

            // The value is compared as well, so a row whose state changed is rebound and its
            // status text refreshed.
            override fun areContentsTheSame(
                oldItem: Map.Entry<String, Int>,
                newItem: Map.Entry<String, Int>
            ) = oldItem.key == newItem.key && oldItem.value == newItem.value
        }
    }
}
