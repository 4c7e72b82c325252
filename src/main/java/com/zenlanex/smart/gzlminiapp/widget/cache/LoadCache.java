/*
 * Saves a PNG snapshot of a widget's view in the sandbox widget cache directory and hands it back
 * once as a Drawable. Saving and loading both derive the same file name from buildCacheFilePath. A
 * snapshot is therefore found only when the deploys, styles, screen orientation and theme wrapper
 * state match those at save time. saveWidgetSnapshot waits the configured delay on a pool thread
 * and then captures on the view's thread; getWidgetDrawable decodes the file and schedules its
 * deletion. Both do nothing unless the widget config enables snapshot caching.
 */
package com.zenlanex.smart.gzlminiapp.widget.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LoadCache {
    /**
     * Returns null for a null widget or an empty deploy list; otherwise returns an MD5-named .png
     * path under the widget cache directory.
     */
    @Nullable
    private static String buildCacheFilePath(GodzillaMiniWidget miniwidget) {
        if (miniwidget == null) {
            return null;
        }
        List<GodzillaMiniWidgetDeploy> list = miniwidget.getDeploys();
        if (list == null || list.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // Null deploys are skipped. Every other deploy adds its mini app id, device id and widget
        // path in list order, so reordering the deploys yields a different file.
        for (GodzillaMiniWidgetDeploy deploy: list) {
            if (deploy == null) {
                continue;
            }

            builder.append(deploy.getMiniAppId());
            builder.append(deploy.getDeviceId());
            builder.append(deploy.getWidgetPath());

            GodzillaMiniWidgetStyle style = deploy.getWidgetStyle();
            // A "custom" style contributes its ratio instead of its label, so two custom widgets
            // with different ratios get separate files.
            if (TextUtils.equals(style.getLabel(), "custom")) {
                builder.append(style.getRatio());
            } else {
                builder.append(style.getLabel());
            }
        }

        // 横版竖版
        builder.append(Resources.getSystem().getConfiguration().orientation);
        // The theme wrapper flag adds "dark" or "light", so after the flag switches, a snapshot
        // saved under the other value is no longer found.
        builder.append(MiniAppThemeUtil.isWrapperEnabled() ? "dark" : "light");

        // Example: one deploy with ids A and D, path P and label "small", in portrait (orientation
        // 1) with the wrapper off, hashes the text "ADPsmall1light".
        String cacheFilePath = GZLSandboxMiniApp.getInstance().getWidgetCacheDirPath() + File.separator + MD5Utils.md5(builder.toString()) + ".png";
        return cacheFilePath;
    }

    /**
     * Returns null when caching is off, the path cannot be built, no file exists or decoding
     * fails.
     */
    @Nullable
    public static Drawable getWidgetDrawable(GodzillaMiniWidget miniWidget) {
        if (miniWidget == null) {
            return null;
        }
        if (miniWidget.getConfig().isSnapshotCacheEnabled()) {
            String cacheFilePath = buildCacheFilePath(miniWidget);
            if (cacheFilePath == null) {
                return null;
            }

            File file = new File(cacheFilePath);
            Drawable drawable = null;
            if (file.exists()) {
                // The bitmap is decoded before the deletion task is queued, so it is already in
                // memory. After this read the file is removed, and a later call finds nothing
                // until saveWidgetSnapshot writes again.
                Bitmap bitmap = BitmapFactory.decodeFile(cacheFilePath);

                ThreadPoolManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        GZLFileUtils.deleteRecursively(cacheFilePath);
                    }
                });
                // A file that fails to decode is still deleted and yields null.
                if (bitmap != null) {
                    drawable = new BitmapDrawable(miniWidget.getContext().getResources(), bitmap);
                }
            }
            return drawable;
        }

        return null;
    }

    /**
     * Does nothing for a null widget or when caching is off. It returns at once and writes the
     * file later, so the caller gets no completion signal.
     */
    public static void saveWidgetSnapshot(GodzillaMiniWidget miniWidget, View targetView) {
        if (miniWidget == null) {
            return;
        }

        if (miniWidget.getConfig().isSnapshotCacheEnabled()) {
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The wait of snapshotDelay milliseconds happens on the pool thread, not
                        // the UI thread; an interrupt is only printed and the capture still goes
                        // ahead.
                        Thread.sleep(miniWidget.getConfig().getSnapshotDelay());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (miniWidget != null && targetView != null) {
                        // Drawing the view and reading its drawing cache happen on the view's own
                        // thread, hence the post.
                        targetView.post(new Runnable() {
                            @Override
                            public void run() {
                        FileOutputStream fileOutputStream = null;
                        // Each exit below, including the return inside the try, turns the drawing
                        // cache back off, either through an explicit call or through the finally
                        // block.
                        targetView.setDrawingCacheEnabled(true);
                        targetView.buildDrawingCache(true);

                        Bitmap bitmap = targetView.getDrawingCache();
                        // If no drawing cache is produced, the view is drawn into a fresh
                        // ARGB_8888 bitmap of its current size; a view with width or height 0 is
                        // skipped.
                        if (bitmap == null) {

                            int width = targetView.getWidth();
                            int height = targetView.getHeight();
                            if (width <= 0 || height <= 0) {
                                targetView.setDrawingCacheEnabled(false);
                                return;
                            }
                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            try {
                                Canvas bitmapCanvas = new Canvas(bitmap);
                                targetView.draw(bitmapCanvas);
                            } catch (Exception e) {
                                e.printStackTrace();
                                targetView.setDrawingCacheEnabled(false);
                                return;
                            }
                        }
                        if (bitmap == null || bitmap.isRecycled()) {
                            targetView.setDrawingCacheEnabled(false);
                            return;
                        }
                        try {
                            // The path is rebuilt at capture time, so the orientation and theme
                            // used are those in effect after the delay, not when the save was
                            // requested.
                            String cacheFilePath = buildCacheFilePath(miniWidget);
                            if (cacheFilePath == null) {
                                return;
                            }
                            fileOutputStream = new FileOutputStream(cacheFilePath);
                            // PNG is lossless, so Android ignores the quality value 80 here.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                            GZLLog.i("", "---save widget webview image success ---");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The cache is turned off only after compress, because the bitmap from
                            // getDrawingCache belongs to the view's cache.
                            if (targetView != null) {
                                targetView.setDrawingCacheEnabled(false);
                            }
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                            }
                        });
                    }
                }
            });
        }
    }
}
