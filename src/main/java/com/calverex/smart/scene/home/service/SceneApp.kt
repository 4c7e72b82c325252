package com.calverex.smart.scene.home.service

import android.content.Context
import android.content.Intent
import android.app.Activity
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeRouter
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter

/** The scene home module: the routers to its screens. */
internal object SceneApp {
    fun getPlugSceneHomeRouter(): IPlugSceneHomeRouter = object : IPlugSceneHomeRouter {
        override fun launchDeviceScenesActivity(context: Context, router: DeviceScenesRouter) {
            val intent = Intent(context, DeviceScenesActivity::class.java)
                .putExtra("devId", router.deviceId)
                .putExtra("groupId", router.groupId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

internal fun getSceneApp(): SceneApp = SceneApp
