/*
 * Builds the cross line settings rows: a local switch whose state comes from the
 * "ipc_camera_motion_cross_line_iva" preference, plus width and fps rows only while that
 * preference is true. getListShowData rebuilds the funcs on each call and expands the supported
 * ones into displayable items. onOperate routes a row event to the matching func together with
 * mHandler, and each func is given its own MSG_ constant.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem
import com.calverex.smart.ipc.panelmore.func.FuncCommonLocalSwitchItem
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraCrossLineSetModel(
    ctx: Context,
    devId: String,
    var sharedPreferencesUtil: SharedPreferencesUtil,
    handler: SafeHandler
) : BasePanelMoreModel(ctx, devId, handler) {
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()
    private val mFuncList: MutableList<ICameraFunc> = ArrayList()
    private var crossLineOpen = false

    companion object {
        const val MSG_CROSS_LINE_SHOW = 10000
        const val MSG_CROSS_LINE_WIDTH = 10001
        const val MSG_CROSS_LINE_FPS = 10002
    }

    /**
     * This block runs after the fields above are set up, which matters because initFuncList needs
     * mFuncList and sharedPreferencesUtil to exist.
     */
    init {
        initFuncList()
    }

    private fun initFuncList() {
        mFuncList.clear()

        val switchItem = FuncCommonLocalSwitchItem(
            mMQTTCamera,
            R.string.ipc_smart_crossline_frame_shown,
            "ipc_crossline_switch",
            MSG_CROSS_LINE_SHOW, null
        )
        crossLineOpen = sharedPreferencesUtil
            .getBooleanValue("ipc_camera_motion_cross_line_iva", false)
        switchItem.isOpen = crossLineOpen
        mFuncList.add(switchItem)
        // Width and fps settings are only offered while the cross line frame is shown
        if (crossLineOpen) {
            mFuncList.add(
                FuncCommonItem(
                    MSG_CROSS_LINE_WIDTH,
                    mMQTTCamera,
                    R.string.ipc_smart_crossline_frame_width,
                    "ipc_crossline_width",
                    null
                )
            )
            mFuncList.add(
                FuncCommonItem(
                    MSG_CROSS_LINE_FPS,
                    mMQTTCamera,
                    R.string.ipc_smart_crossline_frame_fps,
                    "ipc_crossline_fps",
                    null
                )
            )
        }
    }

    fun getListShowData(): List<IDisplayableItem<*>> {
        // Rebuilding first means that if the preference changed since the last call, the width and
        // fps rows are added or removed.
        initFuncList()
        mData.clear()
        mFuncList.filter { it.isSupport }
            .forEach { mData.addAll(it.getDisplayableItemClassType(mContext)) }
        // The same mData instance is returned each time, so the next call clears and refills the
        // list a caller already holds.
        return mData
    }

    fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        // Matches a func by its exact id or by an id prefix
        val findFunc = mFuncList.firstOrNull {
            // The first match in list order wins, so the switch is tested before width and fps. An
            // id made of a func's id plus a suffix still reaches that func.
            it.id == id || id?.startsWith(it.id) == true
        }
        findFunc?.onOperate(id, type, status, mHandler)
    }
}
