package com.calverex.smart.scene.home.tab

import androidx.fragment.app.Fragment

class SceneViewPagerFragment : Fragment()
