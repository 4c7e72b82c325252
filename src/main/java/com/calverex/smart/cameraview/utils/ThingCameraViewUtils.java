/*
 * Static helpers for a camera view. They read the full display size and classify its aspect ratio,
 * check whether a size appears in a camera size list, and turn "low"/"medium"/"high" resolution
 * strings into pixel sizes on a ThingCameraParam. Other helpers rotate and save JPEG bitmaps, find
 * the DCIM folder, check camera and storage permissions, and map flash mode codes. aspectRatio and
 * both resolution transforms build on getScreenWidth and getScreenHeight. None of the helpers keep
 * state between calls.
 */
package com.calverex.smart.cameraview.utils;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.calverex.smart.cameraview.ThingCameraParam;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ThingCameraViewUtils {

    /**
     * 计算分辨率类型
     *
     * @param context 上下文
     * @return 0: 4:3, 1: 16:9
     */
    public static int aspectRatio(Context context) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        // Dividing the longer side by the shorter makes the ratio the same in portrait and
        // landscape. For example, 1080x2340 gives 2340/1080 ≈ 2.17, which is nearer 1.78 than
        // 1.33, so the method returns 1.
        double ratio = (double) Math.max(width, height) / Math.min(width, height);
        double fourByThree = Math.abs(ratio - 1.33);
        double sixteenByNine = Math.abs(ratio - 1.78);
        // A tie between the two distances goes to 4:3.
        if (fourByThree <= sixteenByNine) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 查看是否存在分辨率
     *
     * @param w     宽
     * @param h     高
     * @param sizes 列表
     */
    public static boolean checkSize(int w, int h, List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return false;
        }
        // Both width and height must match exactly and in this order, so asking for 1080x1920 does
        // not match a 1920x1080 entry.
        for (Camera.Size size : sizes) {
            if (size.width == w && size.height == h) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 高度
     */
    @SuppressLint("WrongConstant")
    public static int getScreenHeight(Context context) {
        Context mContext = context.getApplicationContext();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // With no window service the method gives -1 instead of throwing, and callers receive -1
        // as the height.
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // From API 17, getRealSize reports the full physical display including system bars. Older
        // versions fall back to getSize, which can report a smaller area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 宽度
     */
    @SuppressLint("WrongConstant")
    public static int getScreenWidth(Context context) {
        Context mContext = context.getApplicationContext();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // As with the height, -1 is returned as the width when no window service exists.
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    /**
     * 获取系统相册路径
     *
     * @param context 上下文
     * @return 路径
     */
    public static String getSystemAlbumPath(Context context) {
        File file;
        // From Android Q the app's own DCIM folder under external files is used instead of the
        // shared public DCIM directory.
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            file = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        } else {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        return file.getAbsolutePath();
    }

    /**
     * 是否有相机权限
     *
     * @param context 上下文
     * @return true or false
     */
    public static boolean hasCameraPermission(Context context) {
        return ThingPermission.hasPermissions(context, CAMERA);
    }

    /**
     * 是否有储存权限
     *
     * @param context 上下文
     * @return true or false
     */
    public static boolean hasStoragePermission(Context context) {
        return ThingPermission.hasPermissions(context, WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 旋转图片
     *
     * @param bitmap 原始图片
     * @param angle 旋转角度
     * @return 旋转后图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        // postRotate on a new identity matrix rotates about the origin, and createBitmap then
        // sizes the output to fit the rotated bounds. The true filter flag smooths resampling for
        // angles that are not multiples of 90.
        matrix.postRotate(angle);
        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            //ignore
        }
        // If createBitmap throws, the original bitmap is returned unrotated.
        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param bitmap 图片
     * @param context 上下文
     * @return 文件
     */
    public static File saveBitmap(Bitmap bitmap, Context context) {
        File tempDir = new File(context.getExternalCacheDir().getAbsolutePath() + File.separator + "temp");
        if (!tempDir.exists()) {
            // mkdir creates only the "temp" level, so the external cache directory itself must
            // already exist.
            tempDir.mkdir();
        }
        // File names come from the current time in milliseconds, so two saves in the same
        // millisecond share a path and the later one overwrites the earlier.
        String path = tempDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = null;
        try {
            file = new File(path);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Quality 100 is the maximum JPEG quality, and try-with-resources closes the
                // stream even when compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            // The File object is still returned after a failure, so a non-null result does not
            // prove the image was written.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Writes picWidth and picHeight on the given param and returns that same instance. A null or
     * empty string, "high", and any unrecognised value all give the full screen size.
     */
    public static ThingCameraParam transformPicSize(Context context, String picResolution, ThingCameraParam thingCameraParam) {
        int screenWidth = ThingCameraViewUtils.getScreenWidth(context);
        int screenHeight = ThingCameraViewUtils.getScreenHeight(context);
        if (TextUtils.isEmpty(picResolution)) {
            thingCameraParam.picWidth = screenWidth;
            thingCameraParam.picHeight = screenHeight;
            return thingCameraParam;
        }
        // The isEmpty check above keeps null out of this string switch, which would throw on null.
        // With a 1080x2340 screen, "low" gives 270x585 and "medium" gives 540x1170, using integer
        // division.
        switch (picResolution) {
            case "low":
                thingCameraParam.picWidth = screenWidth / 4;
                thingCameraParam.picHeight = screenHeight / 4;
                break;
            case "medium":
                thingCameraParam.picWidth = screenWidth / 2;
                thingCameraParam.picHeight = screenHeight / 2;
                break;
            case "high":
            default:
                thingCameraParam.picWidth = screenWidth;
                thingCameraParam.picHeight = screenHeight;
                break;
        }
        return thingCameraParam;
    }

    /**
     * Uses the same mapping as transformPicSize but fills previewWidth and previewHeight instead,
     * so "medium" on a 1080x2340 screen yields a 540x1170 preview.
     */
    public static ThingCameraParam transformResolution(Context context, String resolution, ThingCameraParam thingCameraParam) {
        int screenWidth = ThingCameraViewUtils.getScreenWidth(context);
        int screenHeight = ThingCameraViewUtils.getScreenHeight(context);
        if (TextUtils.isEmpty(resolution)) {
            thingCameraParam.previewWidth = screenWidth;
            thingCameraParam.previewHeight = screenHeight;
            return thingCameraParam;
        }
        switch (resolution) {
            case "low":
                thingCameraParam.previewWidth = screenWidth / 4;
                thingCameraParam.previewHeight = screenHeight / 4;
                break;
            case "medium":
                thingCameraParam.previewWidth = screenWidth / 2;
                thingCameraParam.previewHeight = screenHeight / 2;
                break;
            case "high":
            default:
                thingCameraParam.previewWidth = screenWidth;
                thingCameraParam.previewHeight = screenHeight;
                break;
        }
        return thingCameraParam;
    }

    /**
     * 闪光灯类型
     *
     * @param type type
     * @return 1 -> 1, 2 -> 0, 其他 -> 2
     */
    public static int getFlashModeType(int type) {
        // Starting at 2 means every code other than 1 and 2 maps to 2. Code 2 becomes 0 and code 1
        // stays 1.
        int res = 2;
        switch (type) {
            case 2:
                res = 0;
                break;
            case 1:
                res = 1;
                break;
            default:
                break;
        }
        return res;
    }

}
