package com.calverex.smart.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.album.adapter.AlbumContentAdapter;
import com.calverex.smart.album.bean.MediaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewTest {

    @Test
    public void theAlbumShowsPhotosAndVideosAndATapOnAVideoTogglesImmersion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        List<String> events = new ArrayList<>();
        AlbumContentAdapter adapter = new AlbumContentAdapter(activity);
        adapter.setOnAlbumContentAdapterListener(new AlbumContentAdapter.OnAlbumContentAdapterListener() {
            @Override
            public void onNotifyDataSetChanged() {
                events.add("changed");
            }

            @Override
            public boolean isSelected(MediaBean bean) {
                return true;
            }

            @Override
            public void onSwitchImmersionMode(boolean isImmersed, boolean isAnimate) {
                events.add("immersed=" + isImmersed);
            }

            @Override
            public void onVideoProgressChanged(int progress, int max) {
            }

            @Override
            public int getSeekBarProgress() {
                return 0;
            }
        });
        MediaBean photo = new MediaBean(Uri.parse("file:///sdcard/album/door.jpg"), false);
        MediaBean video = new MediaBean(Uri.parse("file:///sdcard/album/door.mp4"), true);
        adapter.updateData(Arrays.asList(photo, video));
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertNull(adapter.getItemBean(2));

        RecyclerView.ViewHolder photoHolder = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(photoHolder, 0);
        RecyclerView.ViewHolder videoHolder = adapter.onCreateViewHolder(parent, 2);
        adapter.onBindViewHolder(videoHolder, 1);
        videoHolder.itemView.findViewById(R.id.view_album_video).performClick();
        videoHolder.itemView.findViewById(R.id.view_album_video).performClick();

        adapter.removeItem(photo);
        assertEquals(0, adapter.getItemIndex(video));
        assertEquals(Arrays.asList("changed", "immersed=true", "immersed=false", "changed"), events);
    }
}
