package com.calverex.smart.scene.model.ext

/** The public shop page of a recommended scene's product, and whether the user may open it. */
class PublicProductUrl(val jumpUrl: String?, val isAccess: Boolean?)
