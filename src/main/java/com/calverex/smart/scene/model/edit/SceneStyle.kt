package com.calverex.smart.scene.model.edit

import java.io.Serializable

/** The looks a scene can take: cover colours and icons. */
open class SceneStyle : Serializable {
    var coverColors: List<String>? = null
    var coverIconList: List<String>? = null
}
