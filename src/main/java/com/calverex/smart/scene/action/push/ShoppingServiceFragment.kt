package com.calverex.smart.scene.action.push

import androidx.fragment.app.Fragment

class ShoppingServiceFragment : Fragment()
