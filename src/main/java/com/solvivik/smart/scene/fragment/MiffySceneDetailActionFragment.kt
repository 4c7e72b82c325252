/*
 * Shows and edits the action list of the scene held by MiffySceneDetailActivity. Actions can be
 * added through a popup dialog, opened in an editor chosen by executor type, deleted from a swipe
 * menu, and reordered by long-press drag. Each in-place change goes through refreshActionList,
 * which updates the adapter and empty/tip views and writes the scene back to the activity. The
 * delay and message-push editors return an updated scene through onActivityResult under request
 * codes 4098 and 4099. Other editors are started without a result. initViews must run before
 * refreshActionList, since the adapter is created there.
 */
package com.solvivik.smart.scene.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.isLocalAction
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.construct.databinding.SceneDetailActionFragmentBinding
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.constant.getPushTypeArray
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.solvivik.smart.base.BaseFragment
import com.solvivik.smart.scene.R
import com.solvivik.smart.scene.activity.MiffyChooseLinkageActivity
import com.solvivik.smart.scene.activity.MiffyDelayActivity
import com.solvivik.smart.scene.activity.MiffyDeviceChooseActivity
import com.solvivik.smart.scene.activity.MiffyEditDeviceActionDetailActivity
import com.solvivik.smart.scene.activity.MiffyLinkageTypeListActivity
import com.solvivik.smart.scene.activity.MiffyMessagePushActivity
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity
import com.solvivik.smart.scene.adapter.MiffyActionAdapter
import com.solvivik.smart.scene.view.SceneAddActionDialog
import com.solvivik.smart.scene.viewmodel.SceneViewModel
import com.solvivik.smart.utils.ToastUtil
import java.util.ArrayList
import java.util.Collections

@SuppressLint("NonConstantResourceId")
class MiffySceneDetailActionFragment : BaseFragment<SceneDetailActionFragmentBinding, SceneViewModel>() {
    /**
     * Created in initViews; touching it earlier throws because it is lateinit.
     */
    private lateinit var actionAdapter: MiffyActionAdapter

    public override fun createBinding(inflater: LayoutInflater): SceneDetailActionFragmentBinding {
        return SceneDetailActionFragmentBinding.inflate(inflater)
    }

    /**
     * Wires the add button, the empty view, item clicks, the swipe menu and dragging, then fills
     * the list from the activity's scene.
     */
    public override fun initViews() {
        binding.ivActionAdd.setOnClickListener { view ->
            onAddButtonClick(view)
        }
        binding.tvEmptyAction.setOnClickListener { view ->
            onEmptyViewClick(view)
        }
        actionAdapter = MiffyActionAdapter(ArrayList<SceneAction>())
        actionAdapter.setOnItemClickListener { adapter, view, position ->
            onActionItemClick(adapter, view, position)
        }
        // Long-press drag is enabled; reordering is applied to the scene in onItemMove.
        binding.rvSceneDetailAction.setLongPressDragEnabled(true)
        binding.rvSceneDetailAction.setSwipeMenuItemClickListener { menuBridge: SwipeMenuBridge ->
            menuBridge.closeMenu()
            // 获取菜单在Adapter中的Position。
            val adapterPosition = menuBridge.getAdapterPosition()
            // -1 means the holder no longer has an adapter position, so the click is ignored.
            if (adapterPosition == -1) return@setSwipeMenuItemClickListener
            // Right menu, which holds the delete item
            if (menuBridge.getDirection() == -1) {
                val scene = getScene()
                // Adapter positions index straight into the scene's action list, because
                // refreshActionList feeds the adapter from that list.
                val actionList = scene.actions!!
                val action = actionList[adapterPosition]
                if (action != null) {
                    val deviceBean =
                        DeviceUtil.getDevice(if (TextUtils.isEmpty(action.entityId)) "" else action.entityId)
                    // A local action on an offline ZigBee sub-device cannot be deleted: the
                    // warning is shown and the list is left untouched.
                    if (deviceBean != null && deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline() && isLocalAction(
                            action
                        )
                    ) {
                        ToastUtil.showWarning(getString(R.string.scene_zigbee_offline))
                        return@setSwipeMenuItemClickListener
                    }
                    // The removal is animated first, then the scene list is shrunk and the whole
                    // list is re-set through refreshActionList.
                    actionAdapter.notifyItemRemoved(adapterPosition)
                    actionList.remove(actionList[adapterPosition])
                    scene.actions = actionList
                    refreshActionList(scene)
                }
            }
        }
        // Every view type gets the same single delete item on the right; the left menu stays
        // empty.
        binding.rvSceneDetailAction.setSwipeMenuCreator { swipeLeftMenu: SwipeMenu, swipeRightMenu: SwipeMenu,
                                                          viewType: Int ->
            val width = resources.getDimensionPixelSize(R.dimen.delete_menu_width)

            // The delete item spans the row's full height, and its width comes from the
            // delete_menu_width dimension.
            val deleteItem: SwipeMenuItem = SwipeMenuItem(requireContext())
                .setBackgroundColorResource(R.color.color_FF0000)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            swipeRightMenu.addMenuItem(deleteItem)
        }
        binding.rvSceneDetailAction.setOnItemMoveListener(object : OnItemMoveListener {
            // Swipe-to-dismiss does nothing; deletion happens only through the swipe menu.
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {
            }

            override fun onItemMove(
                srcViewHolder: RecyclerView.ViewHolder,
                dstViewHolder: RecyclerView.ViewHolder
            ): Boolean {
                val scene = getScene()
                val actionList = scene.actions
                // Either position can be -1 for an unbound holder; the swap is then skipped, but
                // the list is still refreshed.
                val fromPosition = srcViewHolder.bindingAdapterPosition
                val toPosition = dstViewHolder.bindingAdapterPosition
                if (actionList != null && fromPosition > -1 && toPosition > -1) {
                    // Each move callback swaps the two positions in the scene's own list, so the
                    // activity's scene order follows the drag.
                    Collections.swap(actionList, fromPosition, toPosition)
                }
                scene.actions = actionList
                refreshActionList(scene)
                // Returning true reports the move as handled.
                return true
            }
        })
        // Item animations are turned off, so the full-list refresh after each move or delete
        // redraws without animation.
        binding.rvSceneDetailAction.setItemAnimator(null)
        binding.rvSceneDetailAction.setAdapter(actionAdapter)
        // Initial fill from the scene the activity already holds.
        refreshActionList(getScene())
    }

    // Shows the scene's actions and hands the scene back to the parent activity
    fun refreshActionList(scene: NormalScene) {
        // A null or empty action list shows the empty view and hides the list and divider.
        val actions = scene.actions
        if (actions != null && actions.size > 0) {
            binding.viewDivider.setVisibility(View.VISIBLE)
            binding.tvEmptyAction.setVisibility(View.GONE)
            binding.rvSceneDetailAction.setVisibility(View.VISIBLE)
            // Executor types listed here never trigger the update tip; any action whose executor
            // is not listed (including a null executor) shows tvUpdateTips. E.g. ["delay",
            // "dpIssue"] keeps the tip hidden, and adding one unlisted executor shows it.
            val actionUnTips: MutableList<String> = ArrayList()
            Collections.addAll<String>(
                actionUnTips,
                "delay",
                "dpStep",
                "toggle",
                "irIssueVii",
                "dpIssue",
                "irIssue",
                "deviceGroupDpIssue",
                "smsSend",
                "mobileVoiceSend",
                "appPushTrigger",
                "ruleDisable",
                "ruleEnable",
                "ruleTrigger", "ruleLightTrigger"
            )
            var isUpdateTips = false
            for (action in actions) {
                if (!actionUnTips.contains(action.actionExecutor)) {
                    isUpdateTips = true
                }
            }
            if (isUpdateTips) {
                binding.tvUpdateTips.setVisibility(View.VISIBLE)
            } else {
                binding.tvUpdateTips.setVisibility(View.GONE)
            }
            actionAdapter.setList(scene.actions)
        } else {
            binding.viewDivider.setVisibility(View.GONE)
            binding.tvEmptyAction.setVisibility(View.VISIBLE)
            binding.rvSceneDetailAction.setVisibility(View.GONE)
        }
        (requireActivity() as MiffySceneDetailActivity).setScene(scene)
    }

    /**
     * Only RESULT_OK results are used. Both handled codes mark the scene as edited and replace the
     * displayed scene with the one returned in "extra_scene_detail_data".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // 4099 is the message-push editor started from the dialog or from openActionDetail.
        if (requestCode == 4099) {
            //消息推送
            if (data != null) {
                (requireActivity() as MiffySceneDetailActivity).setEdited(true)
                refreshActionList((data.getSerializableExtra("extra_scene_detail_data")) as NormalScene)
            }
        } else if (requestCode == 4098 && data != null) {
            // 延时
            (requireActivity() as MiffySceneDetailActivity).setEdited(true)
            // 4098 is the delay editor; the returned scene already holds the new or changed delay.
            refreshActionList((data.getSerializableExtra("extra_scene_detail_data")) as NormalScene)
        }
    }

    // Scene held by the parent activity
    private fun getScene(): NormalScene = (requireActivity() as MiffySceneDetailActivity).getScene()!!

    /**
     * Both the add button and the empty-state text open the same add-action dialog.
     */
    private fun onAddButtonClick(view: View?) {
        showActionDialogFragment()
    }

    private fun onEmptyViewClick(view: View?) {
        showActionDialogFragment()
    }

    private fun onActionItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        // -1 means no valid position; otherwise the action at the same index in the scene list is
        // opened.
        if (position == -1) return
        val actionList = getScene().actions!!
        openActionDetail(actionList[position], position)
    }

    private fun showActionDialogFragment() {
        // The dialog gets the current scene; its select listener routes the chosen action type to
        // a screen. Only the delay and push screens report back through onActivityResult.
        val sceneActionDialog = SceneAddActionDialog(requireContext(), getScene())
        sceneActionDialog.setOnSelectListener { item: ActionItem ->
            val scene = getScene()
            // A push action cannot be added to a manual scene: only a warning is shown, and the
            // dialog is still closed below.
            if ("appPushTrigger" == item.actionType && item.isManual) {
                ToastUtil.showWarning(getString(R.string.scene_manual_not_support_message))
            } else if ("ruleTrigger" == item.actionType) {
                startActivity(
                    Intent(requireContext(), MiffyLinkageTypeListActivity::class.java)
                        .putExtra("extra_scene_detail_data", scene)
                )
            } else if ("delay" == item.actionType) {
                // Delay
                startActivityForResult(
                    Intent(requireContext(), MiffyDelayActivity::class.java)
                        .putExtra("extra_scene_detail_data", scene),
                    4098
                )
            } else if ("appPushTrigger" == item.actionType) {
                //消息推送
                startActivityForResult(
                    Intent(requireContext(), MiffyMessagePushActivity::class.java)
                        .putExtra("extra_scene_detail_data", scene)
                    , 4099
                )
            } else if ("dpIssue" == item.actionType) {
                startActivity(
                    Intent(requireContext(), MiffyDeviceChooseActivity::class.java)
                        .putExtra("extra_scene_detail_data", scene)
                )
            } else {
                // Action types with no dedicated screen go through SceneUtil.launchCreateAction
                // with the normal scheme and no scene attached.
                SceneUtil.launchCreateAction(
                    item.actionType,
                    requireContext(),
                    null,
                    "",
                    OperateSceneSchemeEnum.SCHEMA_NORMAL
                )
            }
            // Dismissed explicitly after every choice, because autoDismiss(false) keeps the popup
            // open otherwise.
            sceneActionDialog.dismiss()
        }
        // The popup cannot be dragged; it closes on back press or an outside touch and is
        // destroyed on dismiss.
        XPopup.Builder(requireContext()).enableDrag(false).dismissOnBackPressed(true).isDestroyOnDismiss(true).autoDismiss(false)
            .dismissOnTouchOutside(true).asCustom(sceneActionDialog)
        sceneActionDialog.show()
    }

    /**
     * Picks the editor by executor. Rule triggers open linkage choice with the manual type, and
     * enable/disable rules open it with the automation type. Push and delay open their editors for
     * a result, and the delay editor also gets the action index. Device and group actions open the
     * device action editor. Any other executor goes to the external plugin router.
     */
    private fun openActionDetail(action: SceneAction, position: Int) {
        val scene = getScene()
        val actionExecutor = action.actionExecutor
        if ("ruleTrigger" == actionExecutor) {
            // Smart linkage
            startActivity(
                Intent(requireContext(), MiffyChooseLinkageActivity::class.java)
                    .putExtra("extra_normal_type", SceneType.SCENE_TYPE_MANUAL.type)
                    .putExtra("extra_scene_detail_data", scene)
            )
        } else if ("ruleEnable" == actionExecutor || "ruleDisable" == actionExecutor) {
            // 启用，禁用
            startActivity(
                Intent(
                    requireContext(),
                    MiffyChooseLinkageActivity::class.java
                )
                    .putExtra("extra_normal_type", SceneType.SCENE_TYPE_AUTOMATION.type)
                    .putExtra("extra_scene_detail_data", scene)
            )
        } else if (getPushTypeArray().contains(actionExecutor)) {
            //消息推送
            startActivityForResult(
                Intent(requireContext(), MiffyMessagePushActivity::class.java)
                    .putExtra("extra_scene_detail_data", scene), 4099
            )
        } else if ("delay" == actionExecutor) {
            // Delay
            startActivityForResult(
                Intent(requireContext(), MiffyDelayActivity::class.java)
                    .putExtra("extra_delay_index", position)
                    .putExtra("extra_scene_detail_data", scene),
                4098
            )
        } else if ("irIssueVii" == actionExecutor) {
            // IR "Vii" actions open the device panel only when the device is known locally;
            // otherwise the tap does nothing.
            val deviceId: String? = action.entityId
            if (deviceId != null && DeviceUtil.getDevice(deviceId) != null) {
                DeviceUtil.launchPanel(requireActivity(), deviceId, null, action, position)
            }
        } else if ("dpStep" == actionExecutor
            || "toggle" == actionExecutor
            || "dpIssue" == actionExecutor
            || "irIssue" == actionExecutor
            || "deviceGroupDpIssue" == actionExecutor
        ) {
            // Actions on a removed device only show a warning and open nothing.
            if (action.isDevDelMark) {
                ToastUtil.showWarning(getString(R.string.thing_scene_device_remove_tip))
                return
            }
            var deviceType: String
            if (action.actionExecutor == "deviceGroupDpIssue") {
                // A missing group returns silently, while a group with zero devices shows a
                // warning instead.
                val groupDeviceBean = DeviceUtil.getGroupDevice(action.entityId!!.toLong())
                    ?: return
                if (groupDeviceBean.getDeviceNum() <= 0) {
                    ToastUtil.showWarning(getString(R.string.group_no_device))
                    return
                }
                deviceType = DeviceType.GROUP_DEVICE.name
            } else {
                // A device unknown to DeviceUtil ends the tap silently; an offline ZigBee
                // sub-device shows a warning instead of opening the editor.
                val deviceBean = DeviceUtil.getDevice(action.entityId) ?: return
                deviceType = DeviceType.COMMON_DEVICE.name
                if (deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline()) {
                    ToastUtil.showWarning(getString(R.string.scene_zigbee_offline))
                    return
                }
            }
            // The index, id and device/group type are passed so the editor knows which action in
            // the scene it edits.
            startActivity(
                Intent(requireContext(), MiffyEditDeviceActionDetailActivity::class.java)
                    .putExtra("extra_device_index", position)
                    .putExtra("extra_device_id", action.entityId)
                    .putExtra("extra_device_type", deviceType)
                    .putExtra("extra_scene_detail_data", scene)
            )
        } else {
            // When no external action container is registered, the call is skipped and the tap
            // does nothing.
            val actionListContainer = SceneActionExtPlugUtil.mActionListContainer
            actionListContainer?.launchExternalSceneActionActivity(
                requireContext(),
                null,
                ExternalSceneActionRouter(action.actionExecutor, position, null, false)
            )
        }
    }
}
