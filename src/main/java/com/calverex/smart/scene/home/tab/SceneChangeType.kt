package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.home.SceneChangeTypeV1

/** The scene tab names the cloud's scene change kinds so. */
typealias SceneChangeType = SceneChangeTypeV1
