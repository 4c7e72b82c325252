package com.calverex.smart.ipc.messagecenter.bean

/** One frame of a cloud message's MJPEG clip: its place in the strip, its file, and whether it is picked. */
class MJPEGInfoItemBean(
    val index: Int,
    val filePath: String,
    var isSelected: Boolean = false
)
