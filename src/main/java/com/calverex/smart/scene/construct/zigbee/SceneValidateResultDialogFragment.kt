package com.calverex.smart.scene.construct.zigbee

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calverex.smart.scene.construct.R

/**
 * Tells that the scene's gateway check failed for the operation [operateSchema] of the scene
 * detail screen (0 save, 1 delete): its Zigbee devices' gateway did not answer.
 */
class SceneValidateResultDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val operateSchema = requireArguments().getInt(EXTRA_OPERATE_SCHEMA)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.scene_zigbee_offline)
            .setMessage(if (operateSchema == OPERATE_DELETE) R.string.scene_validate_delete_tip else R.string.scene_validate_save_tip)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val EXTRA_OPERATE_SCHEMA = "operateSchema"
        const val OPERATE_DELETE = 1

        @JvmStatic
        fun newInstance(operateSchema: Int) = SceneValidateResultDialogFragment().apply {
            arguments = Bundle().apply { putInt(EXTRA_OPERATE_SCHEMA, operateSchema) }
        }
    }
}
