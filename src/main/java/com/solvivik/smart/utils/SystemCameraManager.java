/*
 * Starts image picks, video picks, camera-based picture selection and system crop flows for either
 * an Activity or a Fragment, and resolves the resulting file paths. The imageName field names both
 * a folder under external storage and the .jpeg file inside it. startCrop and getImageFile both
 * build their paths from imageName, so they point to the same file only while it stays unchanged
 * between those calls. handleCameraResult and getImagePath do anything only when imageFile is set.
 * Results return through request codes 1 (image pick), 3 (crop) and 4 (video pick).
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.IOException;

public class SystemCameraManager {

    /**
     * Each pickImage or pickVideo call appends the current time in milliseconds. Two picks
     * therefore give "error_image" followed by both timestamps, not just the latest one.
     */
    private String imageName = "error_image";
    private File imageFile;

    /**
     * When temp is true, the crop app is granted read and write access to the URI, which a
     * FileProvider content URI needs. The crop is requested at a 16:9 aspect ratio with a 200 by
     * 200 output size.
     */
    public void startCrop(Object object, Uri file, boolean temp) {
        // Start phone to crop picture
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (temp) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(file, "image/*");
        // Crop with a 16:9 aspect ratio
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        // Output size
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("noFaceDetection", true);// Disable face detection
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Determine whether this path exists, if it does not exist, create a new file to receive the cropped picture
        File fp = new File(Environment.getExternalStorageDirectory().getPath(), imageName);
        if (!fp.exists()) {
            fp.mkdirs();
        }

        File outputFile = new File(fp, imageName + ".jpeg");
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Because return-data is false, the cropped image is delivered through this output file
        // rather than as a bitmap in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));

        // If object is neither an Activity nor a Fragment, no crop is started.
        if (object instanceof Activity){
            ((Activity)object).startActivityForResult(intent, 3);
        }else if (object instanceof Fragment){
            ((Fragment)object).startActivityForResult(intent, 3);
        }
    }

    public void pickImage(Object object) {
        imageName = imageName + System.currentTimeMillis();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (object instanceof Activity){
            ((Activity)object).startActivityForResult(intent, 1);
        }else if (object instanceof Fragment){
            ((Fragment)object).startActivityForResult(intent, 1);
        }
    }

    /**
     * Anything that is not an Activity is cast to Fragment, so any other type throws
     * ClassCastException. The result arrives through callbackListener instead of a request code.
     */
    public void selectPicture(Object object, OnResultCallbackListener<LocalMedia> callbackListener){
        if (object instanceof Activity){
            PictureSelector.create((Activity) object)
                    .openCamera(PictureMimeType.ofImage())
                    .forResult(callbackListener);
        }else{
            PictureSelector.create((Fragment) object)
                    .openCamera(PictureMimeType.ofImage())
                    .forResult(callbackListener);
        }

    }

    /**
     * Changes imageName just as pickImage does, even though the picked item is a video.
     */
    public void pickVideo(Object object) {
        imageName = imageName + System.currentTimeMillis();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        if (object instanceof Activity){
            ((Activity)object).startActivityForResult(intent, 4);
        }else if (object instanceof Fragment){
            ((Fragment)object).startActivityForResult(intent, 4);
        }
    }

    /**
     * On API 24 and above, the file is wrapped by FileProvider using the package name as the
     * authority, so a provider with that authority must be declared. If object is neither an
     * Activity nor a Fragment, file stays null and a null URI is passed to startCrop.
     */
    public void handleCameraResult(Object object, int resultCode) {
        if (resultCode == Activity.RESULT_OK && imageFile != null) { // Determine whether the photo was taken successfully
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri file = null;
                if (object instanceof Activity){
                    file = FileProvider.getUriForFile(((Activity)object), ((Activity)object).getPackageName(),
                            imageFile);
                }else if (object instanceof Fragment){
                    file = FileProvider.getUriForFile(((Fragment)object).getContext(), ((Fragment)object).getContext().getPackageName(),
                            imageFile);
                }
                startCrop(object, file, true);
            } else {
                startCrop(object, Uri.fromFile(imageFile), true);
            }
        }
    }

    /**
     * Returns imageFile's path on RESULT_OK, or "" when the result is not OK or imageFile is
     * unset.
     */
    public String getImagePath(Activity activity, int resultCode) {
        String path = "";
        if (resultCode == Activity.RESULT_OK && imageFile != null) { // Determine whether the photo was taken successfully
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(activity, activity.getPackageName(),
                        imageFile);
            } else {
                Uri.fromFile(imageFile);
            }

            if (imageFile != null) {
                path = imageFile.getPath();
            }
        }
        return path;
    }

    /**
     * On RESULT_OK, returns the .jpeg inside the imageName folder; otherwise it returns the folder
     * itself. For example, with the default name and RESULT_OK, the result is the external storage
     * path + /error_image/error_image.jpeg.
     */
    public File getImageFile(int resultCode) {
        File fp = new File(Environment.getExternalStorageDirectory().getPath(), imageName);
        if (resultCode == Activity.RESULT_OK) { // Determine whether the photo was taken successfully
            File outputFile = new File(fp, imageName + ".jpeg");
            fp = outputFile;
        }
        return fp;
    }
}
