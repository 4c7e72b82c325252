package com.calverex.smart.scene.home.execute

import androidx.fragment.app.Fragment

class ExecuteResultFragment : Fragment()
