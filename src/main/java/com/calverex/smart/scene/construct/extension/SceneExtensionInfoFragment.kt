package com.calverex.smart.scene.construct.extension

import androidx.fragment.app.Fragment

class SceneExtensionInfoFragment : Fragment()
