package com.calverex.smart.scene.construct.guide

import androidx.fragment.app.Fragment

class ConstructConditionFragment : Fragment()
