/*
 * Immutable record pairing a scene id string with a SceneChangeType, compared by value.
 */
package com.calverex.smart.scene.home.tab

data class SceneChange(val sceneId:String,val sceneChangeType: SceneChangeType)
