package com.calverex.smart.gallery.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity;
import com.calverex.smart.gallery.preview.widget.bar.FuncItemView;
import com.calverex.smart.gallerypick.bean.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryPreviewTest {

    @Test
    public void thePreviewOpensOnTheChosenPictureAndItsButtonActsOnThatPicture() {
        PreviewAction action = PreviewAction.getInstance();
        action.setActionItems(new ArrayList<>(Collections.singletonList(
                new PreviewAction.ActionItem(android.R.drawable.ic_menu_save, "Save"))));
        List<String> clicked = new ArrayList<>();
        action.setOnActionItemClickListener((activity, index, position, photo) ->
                clicked.add(index + "/" + position + "/" + photo.getOriginalUrl()));

        ArrayList<PhotoInfo> photos = new ArrayList<>();
        photos.add(new PhotoInfo("https://example.com/a.jpg"));
        photos.add(new PhotoInfo("https://example.com/b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putParcelableArrayListExtra(ImagePreviewActivity.IMAGE_CONTENT_KEY, photos)
                .putExtra(ImagePreviewActivity.IMAGE_POSITION_KEY, 1)
                .putExtra(ImagePreviewActivity.IMAGE_SHOW_INDICATOR, true)
                .putExtra(ImagePreviewActivity.IMAGE_DISPLAY_TITLE, true)
                .putExtra(ImagePreviewActivity.IMAGE_CONTAIN_ACTION_ITEM, true);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, preview.findViewById(R.id.indicator).getVisibility());
        FuncItemView save = preview.findViewById(R.id.fv_content_1);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals("Save", save.getTitle());
        assertEquals(View.GONE, preview.findViewById(R.id.fv_content_2).getVisibility());
        save.performClick();
        assertEquals(Collections.singletonList("0/1/https://example.com/b.jpg"), clicked);

        preview.onGalleryViewClick();
        assertEquals(View.GONE, preview.findViewById(R.id.main_content).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.ll_func_container).getVisibility());

        Intent empty = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
        assertTrue(Robolectric.buildActivity(ImagePreviewActivity.class, empty).setup().get().isFinishing());
    }

    @Test
    public void withFourActionsAndAStartOutsideTheListTheButtonsShowAndActOnTheFirstPicture() {
        PreviewAction action = PreviewAction.getInstance();
        ArrayList<PreviewAction.ActionItem> items = new ArrayList<>();
        for (String title : new String[]{"Save", "Share", "Edit", "Delete"}) {
            items.add(new PreviewAction.ActionItem(android.R.drawable.ic_menu_save, title));
        }
        action.setActionItems(items);
        List<String> clicked = new ArrayList<>();
        action.setOnActionItemClickListener((activity, index, position, photo) ->
                clicked.add(index + "/" + position + "/" + photo.getOriginalUrl()));

        ArrayList<PhotoInfo> photos = new ArrayList<>();
        photos.add(new PhotoInfo("https://example.com/a.jpg"));
        photos.add(new PhotoInfo("https://example.com/b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putParcelableArrayListExtra(ImagePreviewActivity.IMAGE_CONTENT_KEY, photos)
                .putExtra(ImagePreviewActivity.IMAGE_POSITION_KEY, 2)
                .putExtra(ImagePreviewActivity.IMAGE_CONTAIN_ACTION_ITEM, true);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, preview.findViewById(R.id.fv_content_1).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.fv_content_3).getVisibility());
        preview.findViewById(R.id.fv_content_2).performClick();
        assertEquals(Collections.singletonList("1/0/https://example.com/a.jpg"), clicked);
    }

    @Test
    public void aSavedPictureGoesIntoThePhonesPictures() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/c.jpg", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.start();
        try {
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            photos.add(new PhotoInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/c.jpg"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                    .putParcelableArrayListExtra(ImagePreviewActivity.IMAGE_CONTENT_KEY, photos);
            ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
            java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
            shadowOf(preview.getContentResolver()).registerOutputStream(
                    android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), picture);

            preview.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
            for (int i = 0; i < 100 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }

            android.content.ContentValues values = shadowOf(preview.getContentResolver()).getInsertStatements().get(0).getContentValues();
            assertEquals("c.jpg", values.getAsString(android.provider.MediaStore.Images.Media.DISPLAY_NAME));
            assertEquals("Pictures", values.getAsString(android.provider.MediaStore.Images.Media.RELATIVE_PATH));
            org.junit.Assert.assertArrayEquals(new byte[]{1, 2, 3}, picture.toByteArray());
        } finally {
            server.stop(0);
        }
    }
}
