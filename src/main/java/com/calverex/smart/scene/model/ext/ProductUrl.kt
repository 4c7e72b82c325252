package com.calverex.smart.scene.model.ext

/** The shop page of a recommended scene's product: its path, and 0 as [commodityStatus] when there is none. */
class ProductUrl(val path: String?, val commodityStatus: Int?)
