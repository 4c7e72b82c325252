/*
 * Shows one recognized face: its decrypted avatar, its name and a grouped list of its records,
 * which FaceDetailPresenter loads and delivers back through the IFaceDetailView callbacks
 * initList, updateList and updateName. A numeric status field drives a small selection mode that
 * switches the toolbar text, the delete card's color and clickability, and the adapter's display
 * mode, and cancel() returns everything to browsing. The edit menu offers multi-select, rename, or
 * deleting the whole face. Rename and whole-face deletion report back to the caller with result
 * codes 201 and 200, each carrying the caller's "position" extra.
 */
package com.calverex.smart.ipc.recognition.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.drawee.view.DecryptImageView
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.recognition.adapter.FaceDetailAdapter
import com.calverex.smart.ipc.recognition.adapter.FaceDetailChildAdapter
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.presenter.FaceDetailPresenter
import com.calverex.smart.ipc.recognition.utils.WidgetUtil
import com.calverex.smart.ipc.recognition.view.IFaceDetailView
import com.calverex.stencil.utils.ActivityUtils

class FaceDetailActivity : BaseCameraActivity(), IFaceDetailView {
    /**
     * Null until onCreate reads the extras; later code dereferences it with !! and relies on
     * onCreate's early return when it is missing.
     */
    private var bean: FaceDetectItem? = null
    private lateinit var divFace: DecryptImageView
    private lateinit var rvList: RecyclerView
    private lateinit var mPresenter: FaceDetailPresenter
    private lateinit var tvName: TextView
    /**
     * Assigned only in initList, so the click handlers that touch it assume the presenter has
     * already delivered the first list.
     */
    lateinit var mAdapter: FaceDetailAdapter

    // 101: browsing, 102: everything selected, 103: selecting
    var status = 101
    lateinit var tvLeft: TextView
    lateinit var tvRight: TextView
    lateinit var cvDelete: CardView
    lateinit var ivArrow: ImageView
    lateinit var ivEdit: ImageView

    override fun getPageName(): String {
        return "FaceDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_new_face_detail_all)
        // The cast is to a nullable type, so a missing extra or a null extras bundle gives null
        // rather than throwing.
        bean = intent.extras?.getSerializable("bean") as FaceDetectItem?
        if (null == bean) {
            // Leaves and returns before the presenter and views are set up, which is why onDestroy
            // checks whether mPresenter was initialized.
            onBackPressed()
            return
        }
        // mDevId comes from BaseCameraActivity; the presenter gets both the activity and the view
        // interface, plus a non-null item.
        mPresenter = FaceDetailPresenter(this, this, mDevId, bean!!)
        mPresenter.getMoreFace()
        initToolbar()
        findView()
        initView()
    }

    override fun onDestroy() {
        // Guards the early-exit path in onCreate, where mPresenter was never assigned.
        if (this::mPresenter.isInitialized) mPresenter.onDestroy()
        super.onDestroy()
    }

    override fun initToolbar() {
        super.initToolbar()
        this.setTitle(getString(R.string.ipc_ai_fr_list_person_toptitle))
        // These views live on the base class toolbar, so initToolbar must run before initView
        // attaches listeners to them.
        this.ivArrow = mToolBar.findViewById<View>(R.id.iv_menu_left_1) as ImageView
        this.tvLeft = mToolBar.findViewById<View>(R.id.tv_cancel) as TextView
        this.tvRight = mToolBar.findViewById<View>(R.id.tv_right_color) as TextView
    }

    private fun findView() {
        this.divFace = this.findViewById(R.id.iv_face_item_aver)
        this.cvDelete = this.findViewById(R.id.cv_delete)
        this.rvList = this.findViewById(R.id.rv_face_list)
        this.tvName = this.findViewById(R.id.tv_face_name)
        this.ivEdit = this.findViewById(R.id.iv_edit)
    }

    private fun initView() {
        bean?.let { WidgetUtil.setDecryptImage(it, this.divFace) }
        // Falls back to the "unnamed" string when the item has no name; the presenter's copy is
        // set first and the label reads it back.
        val name = bean?.name ?: getString(R.string.ipc_ai_fr_list_person_unnamed)
        mPresenter.name = name
        this.tvName.text = mPresenter.name
        this.tvRight.typeface = Typeface.DEFAULT
        this.tvRight.setTextColor(ContextCompat.getColor(this, R.color.textColor))
        // Toggles between select-all and deselect; in browsing status 101 a tap does nothing.
        this.tvRight.setOnClickListener {
            when (status) {
                // From all-selected: clears the selection, returns to selecting and greys out and
                // disables the delete card.
                102 -> {
                    mAdapter.selectNone()
                    status = 103
                    tvRight.text = this.getString(R.string.thing_ez_select_all)
                    cvDelete.isClickable = false
                    cvDelete.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@FaceDetailActivity, R.color.merge_gery
                        )
                    )
                }
                103 -> {
                    // selectAll reports whether the selection is full, and only then is delete
                    // enabled. For example, status 103 and selectAll returning true gives status
                    // 102, the "deselect" text and an orange clickable card; false still gives 102
                    // but a grey card.
                    val allFull = mAdapter.selectAll()
                    tvRight.text = this.getString(R.string.thing_ez_deselect)
                    status = 102
                    if (allFull) {
                        cvDelete.isClickable = true
                        cvDelete.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@FaceDetailActivity, R.color.orange_58
                            )
                        )
                    } else {
                        cvDelete.isClickable = false
                        cvDelete.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@FaceDetailActivity, R.color.merge_gery
                            )
                        )
                    }
                }
                else -> {}
            }
        }
        this.tvLeft.setOnClickListener { cancel() }
        this.ivArrow.visibility = View.VISIBLE
        this.ivArrow.setOnClickListener { ActivityUtils.back(this@FaceDetailActivity) }
        this.cvDelete.setOnClickListener {
            // The selected records are collected before cancel() resets the adapter's mode, so
            // this order must stay.
            mPresenter.deleteRecord(mAdapter.deleteSelected())
            cancel()
            this.mAdapter.cancel()
            this.status = 101
        }
        this.ivEdit.setOnClickListener {
            // The index of each entry is the position matched in onItemClick: 0 enters selection
            // mode, 1 renames and 2 deletes the face.
            val actions: List<String?> = object : ArrayList<String?>() {
                init {
                    add(getString(R.string.ipc_ai_fr_list_person_more_edit))
                    add(getString(R.string.rename))
                    add(getString(R.string.ipc_ai_fr_list_person_more_delete))
                }
            }
            val actionDialog = CameraDialogUtil.getInstance().getSingleChooseDialog(
                this@FaceDetailActivity,
                "",
                "",
                actions.toTypedArray<String?>(),
                true,
                false,
                object : DialogBuilder.DialogItemClick<String?> {
                    override fun onItemClick(
                        builder: DialogBuilder<String?>?,
                        click: DialogBuilder.CLICK?,
                        position: Int,
                        item: String?
                    ): Boolean {
                        when (position) {
                            0 -> {
                                // Entering selection mode hides the edit icon and back arrow, and
                                // shows the cancel text, the select-all text and the delete card,
                                // which starts disabled; the adapter is switched to its selectable
                                // display.
                                this@FaceDetailActivity.ivEdit.visibility = View.GONE
                                this@FaceDetailActivity.tvRight.visibility = View.VISIBLE
                                this@FaceDetailActivity.tvRight.text =
                                    getString(R.string.thing_ez_select_all)
                                this@FaceDetailActivity.status = 103
                                this@FaceDetailActivity.cvDelete.isClickable = false
                                this@FaceDetailActivity.cvDelete.visibility = View.VISIBLE
                                this@FaceDetailActivity.ivEdit.visibility = View.GONE
                                this@FaceDetailActivity.ivArrow.visibility = View.GONE
                                this@FaceDetailActivity.tvLeft.visibility = View.VISIBLE
                                this@FaceDetailActivity.mAdapter.transformStatus()
                            }

                            1 -> showEditDialog()
                            2 -> showTipDialog()
                            else -> {}
                        }
                        return true
                    }

                    override fun onClick(
                        builder: DialogBuilder<*>?,
                        click: DialogBuilder.CLICK?
                    ): Boolean = true
                }
            )
            actionDialog?.show()
        }
    }

    fun showEditDialog() {
        // The hint appears only when the face has no name; otherwise the current name is prefilled
        // as the text.
        val hint = if (TextUtils.isEmpty(bean!!.name)) {
            getString(R.string.ipc_ai_fr_list_person_name_tip)
        } else ""
        CameraDialogUtil.getInstance().getInputDialog(
            this, getString(R.string.ipc_ai_fr_list_person_name), /*hint=*/hint,
            /*text=*/bean?.name ?: "", /*confirmMessage=*/getString(com.calverex.smart.uispecs.R.string.save),
            /*cancelMessage=*/getString(R.string.cancel), false, false
        ) { _, _, text ->
            mPresenter.renameFace(text, bean!!.id)
            tvName.text = text
            true
        }?.show()
    }

    fun showTipDialog() {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this, getString(R.string.ipc_ai_fr_list_person_delete_confirm),
            getString(R.string.ipc_ai_fr_list_person_delete_warn),
            getString(R.string.operation_delete), getString(R.string.cancel), true, false
        ) { _, click ->
            if (click === DialogBuilder.CLICK.TYPE_CONFIRM) {
                mPresenter.deleteFace(bean!!.id)
                // Code 200 with the caller's position, or -1 if none was passed, is set before
                // going back so the caller receives it with the finished activity.
                this.setResult(200, Intent().putExtra("position", intent.getIntExtra("position", -1)))
                ActivityUtils.back(this)
            }
            true
        }?.show()
    }

    /**
     * Builds the adapter from the first batch. A child tap in browsing mode opens the record
     * screen, using the view's tag as the record; in other modes it recomputes the selection
     * state.
     */
    override fun initList(list: List<FaceDetailCatalogBean>) {
        this.mAdapter = FaceDetailAdapter(
            this, list, object : FaceDetailChildAdapter.OnClickListener {
                override fun onClick(view: View, position: Int) {
                    if (status == 101) {
                        mPresenter.gotoRecordActivity(
                            this@FaceDetailActivity, view.tag as FaceRecordAllBean, position
                        )
                    } else {
                        // checkAll picks status 102 or 103, and the result is pushed to the
                        // adapter so both agree on the mode.
                        if (mAdapter.checkAll()) {
                            status = 102
                            mAdapter.setStatus(status)
                            tvRight.text = getString(R.string.thing_ez_deselect)
                        } else {
                            status = 103
                            mAdapter.setStatus(status)
                            tvRight.text = getString(R.string.thing_ez_select_all)
                        }
                    }
                    // After any child tap, the delete card follows the selection count: enabled
                    // and orange for one or more, disabled and grey for zero.
                    if (mAdapter.checkSelectNum() > 0) {
                        cvDelete.isClickable = true
                        cvDelete.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@FaceDetailActivity, R.color.orange_58
                            )
                        )
                    } else {
                        cvDelete.isClickable = false
                        cvDelete.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this@FaceDetailActivity, R.color.merge_gery
                            )
                        )
                    }
                }
            })
        this.rvList.layoutManager = LinearLayoutManager(this)
        this.rvList.adapter = mAdapter
    }

    override fun updateList(list: List<FaceDetailCatalogBean>) {
        // New records are appended only when the adapter already holds items, so a batch that
        // arrives for an empty list is dropped. The inserted range is signalled from the old end
        // position.
        val lastCount = mAdapter.getItemCount()
        if (lastCount > 0) {
            mAdapter.list.addAll(list)
            mAdapter.notifyItemRangeInserted(lastCount, list.size)
        }
    }

    /**
     * Keeps the presenter and the label in step and sets result 201 with the position and new
     * name. A later whole-face delete replaces this with result 200.
     */
    override fun updateName(name: String) {
        mPresenter.name = name
        this.tvName.text = name
        this.setResult(
            201, Intent().putExtra("position", intent.getIntExtra("position", -1)).putExtra("name", name)
        )
    }

    /**
     * Resets to browsing: clears the adapter's selection mode, sets status 101, hides the
     * selection controls, disables and greys the delete card, and restores the back arrow and edit
     * icon.
     */
    private fun cancel() {
        mAdapter.cancel()
        status = 101
        tvRight.visibility = View.GONE
        cvDelete.visibility = View.GONE
        cvDelete.isClickable = false
        cvDelete.setCardBackgroundColor(
            ContextCompat.getColor(
                this@FaceDetailActivity, R.color.merge_gery
            )
        )
        tvLeft.visibility = View.GONE
        ivArrow.visibility = View.VISIBLE
        ivEdit.visibility = View.VISIBLE
    }
}
