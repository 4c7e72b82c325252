package com.calverex.smart.scene.condition

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.condition.timer.TimerOptionActivity

/** The condition module's service: opens the repeat days of a schedule. */
class SceneConditionServiceImpl : SceneConditionService() {

    override fun launchTimerOptionActivity(
        activity: Activity,
        loops: String,
        effectiveType: Int,
        launcher: ActivityResultLauncher<Intent>
    ) {
        launcher.launch(
            Intent(activity, TimerOptionActivity::class.java)
                .putExtra(TimerOptionActivity.EXTRA_LOOPS_TYPE, loops)
                .putExtra(TimerOptionActivity.EXTRA_TYPE_EFFECTIVE_PERIOD, effectiveType)
        )
    }
}
