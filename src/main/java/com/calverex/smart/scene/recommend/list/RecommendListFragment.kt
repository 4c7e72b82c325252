package com.calverex.smart.scene.recommend.list

import androidx.fragment.app.Fragment

class RecommendListFragment : Fragment()
