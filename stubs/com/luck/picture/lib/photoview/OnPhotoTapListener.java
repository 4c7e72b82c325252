// Stand-in for PictureSelector's PhotoView tap listener (com.luck.picture.lib, not served).
package com.luck.picture.lib.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
