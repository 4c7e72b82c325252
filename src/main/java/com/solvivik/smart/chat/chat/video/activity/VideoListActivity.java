/*
 * Screen that lists videos from VideoListModel and opens a player route for the tapped one. init
 * styles the status bar, then initList starts the network load, attaches an adapter that begins
 * empty, and observes the model's LiveData so each posted list replaces the adapter's rows.
 * initListener must run after initList, because it uses the adapter created there.
 */
package com.solvivik.smart.chat.chat.video.activity;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.chat.chat.video.adapter.VideoListAdapter;
import com.solvivik.smart.chat.chat.video.viewmodle.VideoListModel;
import com.solvivik.smart.chat.databinding.ActivityVideoListBinding;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/chat/videoList")
public class VideoListActivity extends BaseActivity<ActivityVideoListBinding, VideoListModel> {

    private VideoListAdapter adapter;

    private void initList() {
        // Starting the load before observing loses nothing, since LiveData hands its latest value
        // to an observer when it is registered.
        viewModel.loadVideos();
        adapter = new VideoListAdapter(new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        viewModel.getVideoList().observe(this, this::updateList);
    }

    private void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            VideoListBean videoListBean = (VideoListBean) adapter.getData().get(position);
            // A null entry in the server list is ignored rather than routed.
            if (videoListBean == null) {
                return;
            }

            // The flag tells the target screen whether videoPath is a video source; both values
            // come from the tapped item.
            ARouter.getInstance().build("/chat/Video")
                    .withBoolean("isVideoSrc", videoListBean.isVideoSrc())
                    .withString("videoPath", videoListBean.getVideoSrc())
                    .navigation();
        });
    }

    private void updateList(List videoListBeans) {
        // setList replaces the whole list, so an empty list posted after a failed load clears the
        // screen.
        adapter.setList(videoListBeans);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.video_list);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        setStatusBarViewBackground(R.color.white);
        StatusBarUtil.setToolbarStatusBar(this);
        initList();
        initListener();
    }

    @Override
    public ActivityVideoListBinding createBinding(LayoutInflater inflater) {
        return ActivityVideoListBinding.inflate(inflater);
    }
}
