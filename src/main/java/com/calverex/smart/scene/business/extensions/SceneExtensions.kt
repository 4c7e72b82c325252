package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

/** The scene as a row of the manage list, ticked when its id is in [chosenIds]. */
fun NormalScene.mapToNormalSceneChooseItem(chosenIds: List<String>): NormalSceneChooseItem =
    NormalSceneChooseItem(id ?: "", name, chosenIds.contains(id))
