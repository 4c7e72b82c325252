package com.calverex.smart.scene.business.service

import android.app.Application
import com.calverex.smart.api.service.MicroService

/** The scene widget on the launcher: redrawn when the user changes. */
abstract class SceneWidgetService : MicroService() {
    abstract fun refreshWidget(application: Application)
}
