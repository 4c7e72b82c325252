package com.calverex.smart.scene.business.aircraft

import android.content.Context
import android.os.Bundle
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter

/** Opens the editor of an action kind that a plug-in adds to scenes. */
interface IExternalSceneActionListContainer {
    fun launchExternalSceneActionActivity(context: Context, bundle: Bundle?, router: ExternalSceneActionRouter)
}

/** Refreshes the names of the lights linked to scenes that a plug-in keeps. */
interface ILightLinkedNameGetterContainer {
    fun refreshLinkedList()
}

/** The containers that plug-ins loaded into the scene module register; none when no plug-in is loaded. */
object SceneActionExtPlugUtil {
    var mActionListContainer: IExternalSceneActionListContainer? = null

    private var lightLinkedNameGetterContainer: ILightLinkedNameGetterContainer? = null

    fun getLightLinkedNameGetterContainer(): ILightLinkedNameGetterContainer? = lightLinkedNameGetterContainer

    fun setLightLinkedNameGetterContainer(container: ILightLinkedNameGetterContainer?) {
        lightLinkedNameGetterContainer = container
    }
}
