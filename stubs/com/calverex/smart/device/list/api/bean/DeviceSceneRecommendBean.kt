// Stand-in for the vendor device-list module's bean (not served): the scenes recommended on the
// device list, as the key of its data store. Only what the scene module names.
package com.calverex.smart.device.list.api.bean

/** The scenes the device list recommends; its data is updated by minor changes such as [DeleteRecommendScene]. */
class DeviceSceneRecommendBean
