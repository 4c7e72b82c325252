package com.calverex.smart.ipc.recognition.utils;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;

/**
 * Shows a face's avatar, an encrypted image, in its view.
 */
public final class WidgetUtil {
    private WidgetUtil() {
    }

    public static void setDecryptImage(FaceDetectItem item, DecryptImageView view) {
        String key = item.getAvatarKey();
        view.setImageURI(item.getAvatarUrl(), key == null ? null : key.getBytes());
    }
}
