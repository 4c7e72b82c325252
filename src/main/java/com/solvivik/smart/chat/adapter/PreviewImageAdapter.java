/*
 * Shows each image path in the list as a zoomable PhotoView page of a ViewPager, and tapping any
 * page closes the hosting activity. instantiateItem builds a page, loads its image and adds it to
 * the container. The page view itself is the key object that destroyItem and isViewFromObject work
 * with. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged call rebuilds all
 * pages rather than reusing them.
 */
package com.solvivik.smart.chat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.photoview.PhotoView;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.impl.ImageLoader;

import java.util.List;

public class PreviewImageAdapter extends PagerAdapter {

    private List<String> images;
    private final Activity activity;

    public PreviewImageAdapter(Activity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }


    private void closeActivity(View view) {
        activity.finish();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);

        if (images != null && !images.isEmpty()) {
            // The placeholder drawable serves both while the image loads and when loading fails.
            ImageLoader.getInstance().loadImageWithPlaceholderAndError(images.get(position), photoView, R.drawable.icon_placeholder, R.drawable.icon_placeholder);
            photoView.setOnPhotoTapListener((view, x, y) -> {
                
            });
        }


        // A plain click on a page finishes the activity passed to the constructor, so the viewer
        // closes on a tap.
        photoView.setOnClickListener(this::closeActivity);

        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the PhotoView itself as the key, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;// 返回POSITION_NONE，刷新数据时重新创建Item
    }
}
