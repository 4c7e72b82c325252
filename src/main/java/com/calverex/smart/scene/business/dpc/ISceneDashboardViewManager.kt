package com.calverex.smart.scene.business.dpc

/** The scene dashboard's view manager, as the scene-home service hands it to the home page. */
interface ISceneDashboardViewManager
