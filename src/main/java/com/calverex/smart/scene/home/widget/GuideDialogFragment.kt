package com.calverex.smart.scene.home.widget

import androidx.fragment.app.DialogFragment

class GuideDialogFragment : DialogFragment()
