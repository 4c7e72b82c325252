package com.calverex.smart.scene.model.rn

/**
 * What a native scene screen did, as the type the RN scene editor reads in its callback.
 */
enum class RNCallbackActionEnum(val type: Int) {
    TYPE_DELETE_SCENE(1)
}
