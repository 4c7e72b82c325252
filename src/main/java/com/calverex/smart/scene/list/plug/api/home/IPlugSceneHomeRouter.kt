package com.calverex.smart.scene.list.plug.api.home

import android.content.Context
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter

/** The scene home's screens that other modules open. */
interface IPlugSceneHomeRouter {
    fun launchDeviceScenesActivity(context: Context, router: DeviceScenesRouter)
}
