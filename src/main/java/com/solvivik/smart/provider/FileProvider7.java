package com.solvivik.smart.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;

public class FileProvider7 {

    public static Uri getUri(@NonNull Context context, @NonNull File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getProviderUri(context, file);
        }else{
            return Uri.fromFile(file);
        }
    }
    private static Uri  getProviderUri(@NonNull Context context, @NonNull File file){
            // The file must lie under a path the provider is configured to share, or getUriForFile
            // throws IllegalArgumentException.
            return FileProvider.getUriForFile(context,context.getPackageName(),file);
    }

    public static void attachFileToIntent(@NonNull Context context,
                                          @NonNull Intent intent,
                                          @NonNull String type,
                                          @NonNull File file,
                                          boolean writeAccsess) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUri(context, file),type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAccsess){
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }else{
            intent.setDataAndType(Uri.fromFile(file),type);
        }
    }
}
