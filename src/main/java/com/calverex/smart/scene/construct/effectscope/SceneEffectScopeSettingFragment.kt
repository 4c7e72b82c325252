package com.calverex.smart.scene.construct.effectscope

import androidx.fragment.app.Fragment

class SceneEffectScopeSettingFragment : Fragment()
