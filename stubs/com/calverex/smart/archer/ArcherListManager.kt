// Stand-in for the vendor Archer cell-list library's list (outside code, not served): makes the cells
// named in a page's config list (each found by its @ArcherCell name in the module lists), shows those
// whose show() answers true in config order in a RecyclerView, and hands them the page's lifecycle,
// results and permission answers; a cell's updateCell asks the cells again.
package com.calverex.smart.archer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.ArcherContainerControl
import com.calverex.smart.archer.api.cell.IArcherCell
import kotlinx.coroutines.launch

class ArcherListManager private constructor(
    private val activity: FragmentActivity,
    recyclerView: RecyclerView,
    sortList: List<String>
) {

    class Builder {
        private var activity: FragmentActivity? = null
        private var recyclerView: RecyclerView? = null
        private var sortList: List<String> = emptyList()

        fun setActivity(activity: FragmentActivity) = apply { this.activity = activity }

        fun setRecyclerView(recyclerView: RecyclerView) = apply { this.recyclerView = recyclerView }

        fun setArcherSortList(sortList: List<String>) = apply { this.sortList = sortList }

        fun build() = ArcherListManager(activity!!, recyclerView!!, sortList)
    }

    /** The config's cells that are known, in config order; unknown names are skipped. */
    private val cells: List<IArcherCell> = sortList.mapNotNull { name ->
        MicroServiceManager.getInstance().getArcherCellClass(name)
            ?.getDeclaredConstructor()?.newInstance() as IArcherCell?
    }
    private val shown = ArrayList<IArcherCell>()
    private val adapter = CellAdapter()

    init {
        val control = object : ArcherContainerControl {
            override fun updateCell(cell: IArcherCell) = refresh()
        }
        cells.forEach { (it as? AbsBaseArcherCell)?.containerControl = control }
        cells.forEach { it.onCreate(activity) }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> cells.forEach { it.onResume() }
                Lifecycle.Event.ON_PAUSE -> cells.forEach { it.onPause() }
                Lifecycle.Event.ON_STOP -> cells.forEach { it.onStop() }
                Lifecycle.Event.ON_DESTROY -> cells.forEach { it.onDestroy() }
                else -> Unit
            }
        })
        refresh()
    }

    /** Asks each cell again whether it shows, and redraws the list. */
    fun refresh() {
        activity.lifecycleScope.launch {
            val visible = cells.filter { it.show() == true }
            shown.clear()
            shown.addAll(visible)
            adapter.notifyDataSetChanged()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        cells.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        cells.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    /** One view type a cell: the cell's index in the config. */
    private inner class CellAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int) = cells.indexOf(shown[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(cells[viewType].onCreateView(parent) ?: View(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            shown[position].onBindView(holder.itemView)
        }

        override fun getItemCount() = shown.size
    }
}
