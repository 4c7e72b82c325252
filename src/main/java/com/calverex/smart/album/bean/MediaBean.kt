package com.calverex.smart.album.bean

import android.net.Uri

/** One photo or video of the camera album, by its uri. */
data class MediaBean(
    val mediaUri: Uri,
    val isVideo: Boolean
)
