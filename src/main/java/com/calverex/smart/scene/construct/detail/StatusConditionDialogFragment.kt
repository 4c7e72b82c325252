package com.calverex.smart.scene.construct.detail

import androidx.fragment.app.DialogFragment

class StatusConditionDialogFragment : DialogFragment()
