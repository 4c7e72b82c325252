/*
 * Binds one scan-result row: its title, its action label, a horizontal strip of device icons and
 * an optional scale-in animation. The constructor looks up the four child views once. Each call to
 * update fills them from the bean and rebuilds the strip's layout manager and adapter from
 * scratch. setActionButtonClickListener only stores the listener. The click lambda reads it when
 * the tap happens, so the listener can be set before or after update.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.auto.scan.adapter.AutoScanDevResultListAdapter
import com.calverex.smart.activator.auto.scan.widget.NeverScrollLinearLayoutManager
import com.calverex.smart.activator.auto.ui.R
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth
import com.calverex.smart.activator.ui.kit.viewutil.AutoSizeTextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.stencil.utils.PadUtil

class AutoScanDevResultViewHolder(itemView: View) :
    AbsTextViewHolder<AutoScanDeviceResultUIBean>(itemView) {

    private var btnAction: RelativeLayout? = null

    private var tvAction: AutoSizeTextView? = null

    private var tvTitle: android.widget.TextView? = null

    private var rvDevice: androidx.recyclerview.widget.RecyclerView? = null

    private var mActionClicker: View.OnClickListener? = null

    init {
        btnAction = itemView.findViewById(R.id.rlAddDevice)
        tvAction = itemView.findViewById(R.id.btnAdd)
        tvTitle = itemView.findViewById(R.id.tvTitle)
        rvDevice = itemView.findViewById(R.id.rvDevResult)
    }

    // How many device icons rvDevice shows in one row, measured from the screen width.
    private fun measureDisplayLimitSize(context: Context): Int {
        // Finds how many icons fit: (screen width − thing_dp_130) ÷ (thing_dp_32 + thing_dp_8),
        // truncated toward zero. For example, at 1080 px with those dimensions at 390, 96 and 24
        // px, this gives 690 ÷ 120 = 5.75, which becomes 5. The result is passed to the adapter
        // unchanged, even when it is zero or below.
        val limitVal =
            ((getScreenWidth() - context.resources.getDimension(R.dimen.thing_dp_130)) / (context.resources.getDimension(
                R.dimen.thing_dp_32
            ) + (context.getResources().getDimension(R.dimen.thing_dp_8)))).toInt()

        logi("lfl = $limitVal")
        return limitVal
    }

    fun setActionButtonClickListener(clickListener: View.OnClickListener) {
        mActionClicker = clickListener
    }

    override fun update(bean: AutoScanDeviceResultUIBean) {
        super.update(bean)

        // 适配 Pad 宽度
        if (tvTitle != null) {
            // Only pads get the cap, which is thing_dp_120 truncated to whole pixels. On other
            // devices maxWidth is not touched here.
            if (PadUtil.isPad()) {
                tvTitle!!.maxWidth =
                    itemView.context.resources.getDimension(R.dimen.thing_dp_120).toInt()
            }
        }

        // A null label or title leaves the view's current text as it is, rather than clearing it.
        if (bean.actionButtonText != null) {
            tvAction?.text = bean.actionButtonText
        }

        if (bean.text != null) {
            tvTitle?.text = bean.text
        }

        if (rvDevice!=null) {
            // A null devList becomes an empty list. Reversing the list puts its last entry first
            // in the strip.
            rvDevice!!.layoutManager = NeverScrollLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL)
            var listDevice = bean.devList ?: emptyList()
            listDevice = listDevice.reversed()
            val adapter =
                AutoScanDevResultListAdapter(rvDevice!!.context, listDevice, measureDisplayLimitSize(itemView.context))
            rvDevice!!.adapter = adapter
        }
        // The lambda reads mActionClicker at click time, so a listener set after binding still
        // takes effect. A null listener makes taps do nothing.
        tvAction?.setOnClickListener {
            mActionClicker?.onClick(it)
        }

        if (bean.needEnterInAnimation){
            // Scales from 0 to 1 on both axes around the view's own center over 640 ms. It runs
            // only while needEnterInAnimation is true.
            val animation = android.view.animation.ScaleAnimation(0f, 1f, 0f, 1f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f)
            animation.setDuration(640)
            itemView.startAnimation(animation)
        }
    }
}
