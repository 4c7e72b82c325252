/*
 * Full-screen image viewer reached through the /chat/imagePreview route. init sets a dark status
 * bar and then builds the pager from the intent extras. The pages come from the "image_list"
 * string list, and the first page shown is the index given under Constant.type.
 * PreviewImageAdapter closes this activity when any page is tapped.
 */
package com.solvivik.smart.chat.chat;

import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.chat.adapter.PreviewImageAdapter;
import com.solvivik.smart.chat.databinding.ActivityImagePreviewBinding;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.ArrayList;

@Route(path = "/chat/imagePreview")
public class ImagePreviewActivity extends BaseActivity<ActivityImagePreviewBinding, BaseViewModel> {

    private void initViewPager() {
        // This is null when the intent carries no "image_list" extra.
        ArrayList<String> imageList = getIntent().getStringArrayListExtra("image_list");
        PreviewImageAdapter adapter = new PreviewImageAdapter(this, imageList);
        binding.viewPager.setAdapter(adapter);
        // The start index defaults to 0, and false jumps straight to that page without a scroll
        // animation.
        binding.viewPager.setCurrentItem(getIntent().getIntExtra(Constant.type, 0), false);
    }

    @Override
    public String getToolBarTitle() {
        // A null title is returned for this toolbar-less full-screen view.
        return null;
    }

    @Override
    public void init() {
        StatusBarUtil.fitToolbarStatusBarDark(this);
        initViewPager();
    }

    @Override
    public ActivityImagePreviewBinding createBinding(LayoutInflater inflater) {
        return ActivityImagePreviewBinding.inflate(inflater);
    }
}
