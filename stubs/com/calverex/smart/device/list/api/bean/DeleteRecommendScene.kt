// Stand-in for the vendor device-list module's bean (not served): a minor change to the device
// list's recommended scenes. Only what the scene module names.
package com.calverex.smart.device.list.api.bean

/** Drops the recommended scene [recommendId] from the device list's recommendations. */
class DeleteRecommendScene(val recommendId: String?)
