// Stand-in for the vendor camera kit's local album screen (outside code, not in the tree). It lists the
// pictures and videos in the folders "extra_absolute_paths", newest first, each with the name that
// "extra_album_names" gives its folder (where one is given), and says so when there are none.
// "extra_album_theme" 1 is dark. A row
// opens the kit's album pages (AlbumContentAdapter) at that file: the picture, or the video to play.
package com.calverex.smart.album.standin;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.album.R;
import com.calverex.smart.album.adapter.AlbumContentAdapter;
import com.calverex.smart.album.bean.MediaBean;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends AppCompatActivity {

    private final List<MediaBean> media = new ArrayList<>();
    private ViewPager2 pager;
    private AlbumContentAdapter adapter;
    private int textColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean dark = getIntent().getIntExtra("extra_album_theme", 2) == 1;
        textColor = dark ? Color.WHITE : Color.BLACK;
        String[] paths = getIntent().getStringArrayExtra("extra_absolute_paths");
        String[] names = getIntent().getStringArrayExtra("extra_album_names");
        List<File> files = new ArrayList<>();
        Map<File, String> albums = new HashMap<>();
        for (int i = 0; paths != null && i < paths.length; i++) {
            File[] found = new File(paths[i]).listFiles();
            for (int f = 0; found != null && f < found.length; f++) {
                if (found[f].getName().matches("(?i).+\\.(jpe?g|png|webp|bmp|gif|mp4|3gp|mkv|webm)")) {
                    files.add(found[f]);
                    albums.put(found[f], names != null && i < names.length ? names[i] : null);
                }
            }
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(32, 32, 32, 32);
        list.addView(text(getString(R.string.album), 22));
        if (files.isEmpty()) {
            list.addView(text(getString(R.string.album_empty), 16));
        }
        for (File file : files) {
            boolean video = file.getName().matches("(?i).+\\.(mp4|3gp|mkv|webm)");
            media.add(new MediaBean(Uri.fromFile(file), video));
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, 24, 0, 24);
            row.addView(text(file.getName(), 16));
            row.addView(text(getString(video ? R.string.album_video : R.string.album_photo)
                    + (albums.get(file) == null ? "" : " · " + albums.get(file)) + " · "
                    + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(file.lastModified())), 13));
            int index = media.size() - 1;
            row.setOnClickListener(v -> {
                pager.setCurrentItem(index, false);
                pager.setVisibility(View.VISIBLE);
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);

        adapter = new AlbumContentAdapter(this);
        adapter.setOnAlbumContentAdapterListener(new AlbumContentAdapter.OnAlbumContentAdapterListener() {
            @Override
            public void onNotifyDataSetChanged() {
            }

            @Override
            public boolean isSelected(MediaBean bean) {
                return media.indexOf(bean) == pager.getCurrentItem();
            }

            @Override
            public void onSwitchImmersionMode(boolean isImmersed, boolean isAnimate) {
            }

            @Override
            public void onVideoProgressChanged(int progress, int max) {
            }

            @Override
            public int getSeekBarProgress() {
                return 0;
            }
        });
        adapter.updateData(media);
        pager = new ViewPager2(this);
        pager.setAdapter(adapter);
        pager.setVisibility(View.GONE);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    stopVideos();
                }
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
        root.addView(scroll);
        root.addView(pager);
        setContentView(root);
    }

    private TextView text(String words, int sp) {
        TextView view = new TextView(this);
        view.setText(words);
        view.setTextSize(sp);
        view.setTextColor(textColor);
        return view;
    }

    private void stopVideos() {
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), AlbumContentAdapter.PAYLOAD_PAGE_SCROLLED);
    }

    @Override
    public void onBackPressed() {
        if (pager.getVisibility() == View.VISIBLE) {
            stopVideos();
            pager.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
