/*
 * Shows a doorbell device's audio clips in a list, marks one clip as chosen and animates the icon
 * of one clip. onCreate reads and checks the device id from the launching intent, builds the
 * presenter with it and wires up the adapter. The adapter's click callbacks send play, stop and
 * choose requests to the presenter. updateData and setAnimAudio push the list, the checked id and
 * the animated clip into the adapter, which refreshes rows that are already bound in place instead
 * of rebinding them. onPause stops playback and onDestroy releases the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellVoiceSetPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DoorbellVoiceSetActivity extends BaseActivity {
    private static final String TAG = DoorbellVoiceSetActivity.class.getSimpleName();
    private String mDevId;
    private RecyclerView rvMain;
    private DoorbellVoiceSetPresenter presenter;
    private VoiceListAdapter mVoiceListAdapter;

    /**
     * Builds the launch intent; the device id travels under the "extra_camera_uuid" key, which
     * checkIntent reads back.
     */
    public static Intent gotoDoorbellVoiceSetActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, DoorbellVoiceSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    /**
     * Resolves mDevId from the intent and returns false when the screen must not go on, so
     * onCreate stops before building views or the presenter. With no extra and no earlier id it
     * calls ActivityUtils.finishCamera and returns false. With an extra it keeps the id only if
     * the SDK's home data holds a device bean for it; otherwise it also finishes the activity.
     */
    private boolean checkIntent() {
        Intent intent = getIntent();
        if (mDevId == null && intent == null) {
            ActivityUtils.finishCamera();
            finish();
            return false;
        }
        String uuid = intent.getStringExtra("extra_camera_uuid");
        if (mDevId == null && uuid == null) {
            ActivityUtils.finishCamera();
            return false;
        }
        if (uuid != null) {
            mDevId = uuid;
            if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId) == null) {
                ActivityUtils.finishCamera();
                finish();
                return false;
            }
        }
        return true;
    }

    private void findView() {
        rvMain = findViewById(R.id.rv_main);
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getPageName());
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    protected void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener((View v) -> {
                    onBackClick(v);
                });
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.doorbell_vmsg_select);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout inflates with the current
        // camera theme.
        initTheme();
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_doorbell_set_manager);
        // When this fails, checkIntent has already ended the screen, so nothing else is set up and
        // presenter stays null; onPause and onDestroy both check for that.
        if (!checkIntent()) {
            return;
        }
        findView();
        initTitleBar();
        // The full-page loading view is shown before the presenter is built; hideLoading removes
        // it.
        showLoading();
        presenter = new DoorbellVoiceSetPresenter(this, this, mDevId);
        initView();
        initListener();
    }

    /**
     * Replaces the adapter's list and checked id, then hides the list when it is null or empty;
     * for example, an empty list leaves rvMain GONE.
     */
    public void updateData(List<AudioBean> audioBeanList, long currentCheckId) {
        if (mVoiceListAdapter != null) {
            mVoiceListAdapter.setAudioBeanList(audioBeanList);
            mVoiceListAdapter.setCheckId(currentCheckId);
        }
        checkIsNoData(audioBeanList);
    }

    /**
     * Sets which clip's icon animates. Passing null stops the animation on every bound row,
     * because a bound row's clip never equals null.
     */
    public void setAnimAudio(AudioBean audioBean) {
        if (mVoiceListAdapter != null) {
            mVoiceListAdapter.setAnimAudioBean(audioBean);
        }
    }

    private void initView() {
        mVoiceListAdapter = new VoiceListAdapter(this);
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        rvMain.setAdapter(mVoiceListAdapter);
        mVoiceListAdapter.setOnItemClickListener(new VoiceListAdapter.OnItemClickListener() {
            @Override
            public void onIconClick(AudioBean audioBean) {
                // Tapping the icon of the clip that is animating, while the presenter reports
                // playing, stops playback. Any other tap, including a tap on a different clip
                // during playback, starts download and playback of the tapped clip.
                if (mVoiceListAdapter.getAnimAudioBean() == audioBean && presenter.isPlaying()) {
                    presenter.stopPlay();
                } else {
                    presenter.downloadAndPlay(audioBean);
                }
            }

            @Override
            public void onItemClick(AudioBean audioBean) {
                // The adapter shows whatever check id the presenter returns after the choice, not
                // the tapped clip's id directly.
                presenter.chooseAudio(audioBean.getId());
                mVoiceListAdapter.setCheckId(presenter.getCheckId());
            }
        });
    }

    private void checkIsNoData(List<AudioBean> audioBeanList) {
        // A null list and an empty list both count as no data.
        boolean isNoData = audioBeanList == null || audioBeanList.size() == 0;
        if (isNoData) {
            rvMain.setVisibility(View.GONE);
        } else {
            rvMain.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
    }

    private void initTheme() {
        setTheme(CameraUIThemeUtils.getCurrentThemeResId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.detachActivity(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showLoading() {
        // The loading view is shown for this activity; hideLoading uses a static hide call that
        // takes no activity reference.
        ProgressUtils.showLoadingViewFullPage(this);
    }

    // hide loading
    @Override
    public void hideLoading() {
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the screen leaves the foreground.
        if (presenter != null) {
            presenter.stopPlay();
        }
    }

    @Override
    public void initSystemBarColor() {
        // A theme id other than 1 gives a white system bar with the last flag true; theme id 1
        // gives the fixed "#161616" color with that flag false.
        boolean id = CameraUIThemeUtils.getCurrentThemeId() != 1;

        CommonUtil.initSystemBarColor(this, id ? Color.WHITE : Color.parseColor("#161616"), true, id);
    }

    /**
     * Binds AudioBean rows and keeps the set of bound holders, so the check mark and the animation
     * can be updated on visible rows directly.
     */
    private static class VoiceListAdapter extends RecyclerView.Adapter<VoiceListAdapter.ViewHolder> {
        /**
         * Holds each holder from onBindViewHolder until onViewRecycled; setCheckId and
         * setAnimAudioBean loop over only these holders.
         */
        private Set<ViewHolder> mViewHolderSet;
        private LayoutInflater inflater;
        private List<AudioBean> mAudioBeanList;
        /**
         * Compared by reference in updateAnimAudio, so a row animates only when this is the same
         * instance as that row's element in the list.
         */
        private AudioBean animAudioBean;
        /**
         * Starting at -1 means no row is checked unless a clip's id is -1.
         */
        private long checkId = -1;
        private OnItemClickListener onItemClickListener;

        public AudioBean getAnimAudioBean() {
            return animAudioBean;
        }

        public void setAnimAudioBean(AudioBean animAudioBean) {
            this.animAudioBean = animAudioBean;
            for (ViewHolder holder : mViewHolderSet) {
                L.d(TAG, "setAnimAudioBean: name: " + holder.mAudioBean.getName() +  " animAudioBean: " + (this
                                .animAudioBean == null ? "null" : this.animAudioBean.getName()));
                holder.updateAnimAudio();
            }
        }


        public void setAudioBeanList(List<AudioBean> audioBeanList) {
            if (audioBeanList != null) {
                // Copies the list so that later changes to the caller's list do not change the
                // items the adapter reports until the list is set again; null makes getItemCount
                // return 0.
                mAudioBeanList = new ArrayList<>(audioBeanList);
            } else {
                mAudioBeanList = null;
            }
            notifyDataSetChanged();
        }

        public void setCheckId(long checkId) {
            this.checkId = checkId;
            for (ViewHolder v : mViewHolderSet) {
                v.updateCheckedStatus();
            }
        }

        public VoiceListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            mViewHolderSet = new HashSet<>();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Adding a holder that is rebound has no effect, because the set holds each holder at
            // most once.
            mViewHolderSet.add(holder);
            AudioBean audioBean = mAudioBeanList.get(position);
            holder.setAudioBean(audioBean);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.camera_doorbell_audio_set_list_item, parent, false));
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            // Removing the holder here keeps recycled holders, which may next show another clip,
            // out of the refresh loops.
            mViewHolderSet.remove(holder);
        }

        @Override
        public int getItemCount() {
            return mAudioBeanList == null ? 0 : mAudioBeanList.size();
        }

        public interface OnItemClickListener {
            void onIconClick(AudioBean audioBean);
            void onItemClick(AudioBean audioBean);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivIcon;
            private TextView tvTitle;
            private ImageView ivChecked;
            public static final int DURATION = 400;
            private AudioBean mAudioBean;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                findView();
                initListener();
            }

            private void initListener() {
                RXClickUtils.clickView(ivIcon, this::onIconClicked);
                RXClickUtils.clickView(itemView, this::onItemClicked);
            }

            /**
             * Clicks pass the holder's current bean, which is the last one given to setAudioBean.
             */
            private void onItemClicked(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mAudioBean);
                }
            }

            private void onIconClicked(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onIconClick(mAudioBean);
                }
            }

            private void findView() {
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvTitle = itemView.findViewById(R.id.tv_title);
                ivChecked = itemView.findViewById(R.id.iv_checked);
            }

            /**
             * Refreshes the animation and the check mark together, so a reused holder shows the
             * state of its new clip rather than its previous one.
             */
            public void setAudioBean(AudioBean audioBean) {
                mAudioBean = audioBean;
                updateAnimAudio();
                updateCheckedStatus();
                tvTitle.setText(audioBean.getName());
            }

            public void updateAnimAudio() {
                // The icon's drawable must be an AnimationDrawable, as the cast assumes.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivIcon.getDrawable();
                L.d(TAG, "setAudioBean: audioBean: " + mAudioBean.getName() +  " animAudioBean: " + (animAudioBean == null ? "null" : animAudioBean.getName()));
                if (animAudioBean == mAudioBean) {
                    animationDrawable.start();
                } else {
                    // Resets to the first frame before stopping, so a stopped icon does not freeze
                    // mid-animation.
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                }
            }

            public void updateCheckedStatus() {
                // The null check covers a holder that has not been bound yet.
                boolean isCheck = mAudioBean != null && mAudioBean.getId() == checkId;
                ivChecked.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);
            }
        }

    }
}
