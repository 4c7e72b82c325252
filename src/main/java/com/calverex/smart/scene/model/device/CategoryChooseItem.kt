package com.calverex.smart.scene.model.device

/** A device category offered by the device chooser's filter, and whether it is picked. */
data class CategoryChooseItem(val categoryName: String?, val categoryId: String?, var selected: Boolean)
