/*
 * Stand-in for the vendor's tar utility, handed on to Apache Commons Compress: unpacks a .tar.gz
 * (or a plain .tar) into a folder. An entry whose path leaves the folder fails the whole unpack.
 */
package com.calverex.smart.base.utils;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ThingTarUtils {

    private ThingTarUtils() {
    }

    public static boolean unTargzFile(String absFilePath, String destPath) {
        if (absFilePath == null || destPath == null) {
            return false;
        }
        File dest = new File(destPath);
        if (!dest.isDirectory() && !dest.mkdirs()) {
            return false;
        }
        try (InputStream file = new BufferedInputStream(new FileInputStream(absFilePath))) {
            file.mark(2);
            int b1 = file.read();
            int b2 = file.read();
            file.reset();
            InputStream in = (b1 == 0x1f && b2 == 0x8b) ? new GzipCompressorInputStream(file) : file;
            try (TarArchiveInputStream tar = new TarArchiveInputStream(in)) {
                String root = dest.getCanonicalPath() + File.separator;
                TarArchiveEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = tar.getNextTarEntry()) != null) {
                    File out = new File(dest, entry.getName());
                    if (!(out.getCanonicalPath() + (entry.isDirectory() ? File.separator : "")).startsWith(root)) {
                        return false;
                    }
                    if (entry.isDirectory()) {
                        if (!out.isDirectory() && !out.mkdirs()) {
                            return false;
                        }
                        continue;
                    }
                    File parent = out.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        return false;
                    }
                    try (OutputStream os = new FileOutputStream(out)) {
                        int n;
                        while ((n = tar.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
