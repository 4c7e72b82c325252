package com.calverex.smart.scene.home.dashboard

import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager

/** The scene dashboard's view manager that the scene-home service hands out. */
class SceneDashboardManager : ISceneDashboardViewManager
