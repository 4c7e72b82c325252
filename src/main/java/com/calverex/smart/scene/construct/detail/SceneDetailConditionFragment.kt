package com.calverex.smart.scene.construct.detail

import androidx.fragment.app.Fragment

class SceneDetailConditionFragment : Fragment()
