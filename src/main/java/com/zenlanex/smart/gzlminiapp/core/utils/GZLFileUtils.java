package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** File and asset reading, writing and clean-up for the mini-app sandbox. */
public final class GZLFileUtils {

    private GZLFileUtils() {
    }

    public static boolean createDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String readFileToString(String path) {
        byte[] bytes = readFileBytes(path == null ? null : new File(path));
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] readFileBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readStreamToString(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String readAssetToString(Context context, String assetPath) {
        try {
            return readStreamToString(context.getAssets().open(assetPath));
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFileBytes(byte[] data, String path) {
        if (data == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteRecursively(String path) {
        return !TextUtils.isEmpty(path) && deleteFileRecursively(new File(path));
    }

    public static boolean deleteRecursively(File file) {
        return deleteFileRecursively(file);
    }

    public static boolean deleteFileRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean containsFlag(String text, String flag) {
        return text != null && flag != null && text.contains(flag);
    }

    /** A path is safe when no segment of it climbs out of its folder ("..", also URL-encoded). */
    public static boolean isSafePath(String path) {
        if (path == null) {
            return true;
        }
        String decoded = path.replace("%2e", ".").replace("%2E", ".")
                .replace("%2f", "/").replace("%2F", "/").replace("%5c", "/").replace("%5C", "/")
                .replace('\\', '/');
        for (String segment : decoded.split("/")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    /** A mini-app or widget URL is legal when its path does not climb out of the package. */
    public static boolean isLegalPath(String url) {
        return isSafePath(url);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
