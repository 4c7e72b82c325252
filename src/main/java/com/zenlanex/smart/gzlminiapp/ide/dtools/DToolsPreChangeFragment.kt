/*
 * Lists mini apps, each row with a checkbox bound to that item's goPre flag, using the pre-change
 * list from the shared view model. Every emission of that list either installs a new adapter or,
 * when the list is null or empty, hides the list and shows the empty label instead. Toggling a
 * checkbox updates the item in place, passes it to refreshPreChangeList and shows a tip. The ok
 * and cancel buttons keep their base behaviour and just close the dialog.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.R

class DToolsPreChangeFragment : DToolsBaseFragment() {

    /**
     * Replaced with a new instance on every non-empty emission instead of being updated.
     */
    private var adapter: MyAdapter? = null

    override fun createContentView(parent: ViewGroup): View {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.dtools_layout_pre_change, parent, false)
        return view
    }

    override fun getTitle(): String? {
        return context?.resources?.getString(R.string.dtools_miniapp_go_pre)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(
            context
        )
        viewModel.getPreChangeListData().observe(this) {
            // Null and size 0 both lead to the empty-state branch.
            if (it != null && it.size > 0){
                adapter = MyAdapter(it)
                requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.dtools_pre_empty).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.dtools_pre_empty).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Declared inner so that the view holder can reach the fragment's viewModel.
     */
    inner class MyAdapter(private val datas: ArrayList<DToolsPreChangeData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever returns MyViewHolder, so the cast holds for every
            // position.
            val viewHolder = holder as MyViewHolder
            val data = datas[position]
            viewHolder.bind(data)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.dtools_item_pre_change, parent, false)
            return MyViewHolder(view)
        }

        inner class MyViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

            private val nameView: TextView
            private val checkBox: CheckBox

            init {
                nameView = view.findViewById(R.id.tv_miniapp_name)
                checkBox = view.findViewById(R.id.checkbox_pre_change)
            }

            fun bind(data: DToolsPreChangeData) {
                nameView.text = data.miniAppName
                // The old listener is removed before isChecked is set. Otherwise, rebinding a
                // recycled row could fire the previous item's listener and write its goPre from
                // this item's state.
                checkBox.setOnCheckedChangeListener(null)
                // A null goPre shows as unchecked.
                checkBox.isChecked = data.goPre ?: false
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    data.goPre = isChecked
                    viewModel.refreshPreChangeList(data)
                    ToastUtils.showToast(R.string.dtools_miniapp_setting_tips)
                }
            }

        }

    }

}
