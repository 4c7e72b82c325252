package com.calverex.smart.scene.home.optimize

import androidx.fragment.app.Fragment

class OptimizeHomeAutomationListFragment : Fragment()
