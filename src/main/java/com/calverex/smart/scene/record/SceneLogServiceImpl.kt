package com.calverex.smart.scene.record

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.business.service.SceneLogService
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsActivity

/** The log module's service: opens the run log list and one run's detail. */
class SceneLogServiceImpl : SceneLogService() {

    override fun goSceneLogActivity(context: Context) {
        start(context, Intent(context, SceneLogsActivity::class.java))
    }

    override fun launchLogDetail(context: Context, logId: String) {
        start(context, Intent(context, SceneLogDetailActivity::class.java).putExtra("logId", logId))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
