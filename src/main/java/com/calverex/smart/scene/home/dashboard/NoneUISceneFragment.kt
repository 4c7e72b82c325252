package com.calverex.smart.scene.home.dashboard

import androidx.fragment.app.Fragment

class NoneUISceneFragment : Fragment()
