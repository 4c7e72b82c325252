package com.calverex.smart.scene.model.rn

import com.calverex.smart.scene.model.constant.PanelType
import java.io.Serializable

/** A scene made for a scene panel: the panel's device and the devices it may use. */
class LocalSceneParamBean(val devId: String, val panelType: PanelType) : Serializable
