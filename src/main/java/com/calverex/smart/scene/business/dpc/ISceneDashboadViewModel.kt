package com.calverex.smart.scene.business.dpc

/** The scene dashboard's view model, as the scene-home service hands it to the home page. */
interface ISceneDashboadViewModel
