package com.calverex.smart.gallery.preview.contract

/** The picture preview and its presenter. */
interface ImagePreviewContract {

    /** The preview screen (an Activity): it shows what the presenter saved through toasts. */
    interface View
}
