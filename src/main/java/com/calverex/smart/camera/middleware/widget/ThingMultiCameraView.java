/*
 * Hosts one monitor view per split-info entry of a single device and arranges them either stacked
 * vertically (portrait) or as one full-screen view with a small draggable view (landscape).
 * createVideoView resolves the SDK provider and builds the monitor list. Split info and the camera
 * view width are read then and on every layout pass, so they must be set before it. Each layout
 * pass empties the shared content container and refills it from mMonitorList. Lifecycle, rotation,
 * zoom and scaling calls are forwarded to every proxy and do nothing until the list exists. In
 * portrait, a dual-lens overlay and a tip label are added over the type 2 view when the split info
 * supports multi-linkage.
 */
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnDragLocationCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.CameraLogHelper;
import com.calverex.smart.camera.middleware.SplitMonitorView;
import com.calverex.smart.camera.sdk.R;
import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.camera.utils.chaos.L;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ThingMultiCameraView extends ThingCameraView {
    private static final String TAG = "ThingMultiCameraView";

    /**
     * Read once in initView from the display metrics and never refreshed. The landscape layout
     * uses screenHeight as the width and screenWidth as the height of the full-screen view.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Set on the first landscape request and never reset, so every later portrait rebuild keeps
     * the overlay and tip hidden.
     */
    private boolean mHasScreenLandscaped;
    /**
     * Null until createVideoView runs, so the forwarding methods return early before then.
     * mContentView is created only when this list is non-empty, so the layout methods' null check
     * on their parent also guards this list.
     */
    private List<AbsMonitorViewProxy> mMonitorList;
    /**
     * Single container centred in this view; every portrait or landscape pass removes all its
     * children and rebuilds them.
     */
    private RelativeLayout mContentView;
    /**
     * Kept so each portrait rebuild can re-apply the linkage state to the newly created overlay.
     */
    private boolean mEnableBinocularCameraLinkage;
    /**
     * Recreated on every portrait pass for the type 2 view, so the update methods always reach the
     * latest instance.
     */
    private CameraPTZLocationView mCameraPTZLocationView;
    private OnDragLocationCallback mOnDragLocationCallback;
    /**
     * Kept so each portrait rebuild can decide whether the newly created tip label starts visible.
     */
    private boolean mShowBinocularCameraTips;
    private TextView mShowBinocularCameraTipsTV;

    /**
     * Portrait width of each monitor view; the height is width / 16 * 9 in integer math. If it is
     * never set it stays 0 and the views get zero size.
     */
    private int cameraViewWidth;

    /**
     * Supplies the split entries, the aspect ratio per view type and the multi-linkage flag; none
     * of these is read until createVideoView.
     */
    private ThingVideoSplitInfo mThingVideoSplitInfo;

    /**
     * Every constructor calls initView, so the screen size is known before any layout is built.
     */
    public ThingMultiCameraView(Context context) {
        super(context);
        initView();
    }

    public ThingMultiCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThingMultiCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // 手机横屏/竖屏调用，自动触发RelativeLayout的布局切换
    public void setScreenOrientation(int screenOrientation) {
        // 0 rebuilds the portrait stack. 1 marks the view as landscaped and puts type 1 full
        // screen with type 2 small. Any other value is only logged.
        CameraLogHelper.log("setScreenOrientation ", screenOrientation, TAG);
        if (screenOrientation == 0) { // 竖屏
            generatePortraitVideoView(mContentView);
        } else if (screenOrientation == 1) { // 横屏
            mHasScreenLandscaped = true;
            generateLandscapeVideView(mContentView, 1, 2);
        }
    }

    /**
     * removeType is the type that was small when tapped, so the swap makes it the big view: 2 puts
     * type 2 full screen, and any other value restores type 1 full screen.
     */
    private void swapLandscapeVideoLayout(int removeType, RelativeLayout relativeLayout, View view) {
        if (removeType == 2) {
            generateLandscapeVideView(relativeLayout, 2, 1);
        } else {
            generateLandscapeVideView(relativeLayout, 1, 2);
        }
    }

    /**
     * Returns one SplitMonitorView per split entry, typed from that entry. Providers 1 and 4, or
     * missing split info, give an empty list, which generateMultiVideoView treats as failure. On
     * an exception the list built so far is returned.
     */
    private List<AbsMonitorViewProxy> createMonitorViewHolder(int cameraProvider) {
        List<AbsMonitorViewProxy> monitorViewList = null;
        try {
            monitorViewList = new ArrayList<>();
            if (cameraProvider != 1 && cameraProvider != 4) {
                if (mThingVideoSplitInfo == null || mThingVideoSplitInfo.getSplit_info() == null) {
                    return monitorViewList;
                }

                for (ThingVideoSplitInfo.SplitInfo info : mThingVideoSplitInfo.getSplit_info()) {
                    SplitMonitorView monitorView = new SplitMonitorView(mContext);
                    monitorView.setType(info.getType());
                    monitorViewList.add(monitorView);
                }
            } else {
                L.e(TAG, "tutk or eapil do not support multi camera view");
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "ThingCameraView not found");
        }
        return monitorViewList;
    }

    /**
     * Rebuilds the container for landscape. bigVideoType fills the screen and smallVideoType sits
     * in a draggable frame near the right edge.
     */
    private void generateLandscapeVideView(RelativeLayout parentView, int bigVideoType, int smallVideoType) {
        if (parentView == null) {
            return;
        }

        // Each child group is emptied first because monitor views may still sit inside a drag
        // frame from the previous pass. A view that still has a parent cannot be added to another
        // group; Android throws an IllegalStateException.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            if (parentView.getChildAt(i) instanceof ViewGroup) {
                ((ViewGroup) parentView.getChildAt(i)).removeAllViews();
            }
        }
        parentView.removeAllViews();

        L.i(TAG, "generateLandscapeVideView " + "screenWidth=" + screenWidth + " screenHeight=" + screenHeight);

        // The big view is added in a separate first pass, so it becomes an earlier child and the
        // RelativeLayout draws the drag frame over it.
        for (int i = 0; i < mMonitorList.size(); i++) {
            AbsMonitorViewProxy absMonitorViewProvider = mMonitorList.get(i);
            View monitorView = absMonitorViewProvider.getView();
            if (monitorView instanceof Monitor) {
                Monitor videoView = (Monitor) monitorView;
                int videoViewType = videoView.getType();

                // 全屏全屏全~
                if (videoViewType == bigVideoType) {
                    parentView.addView(monitorView);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
                    monitorView.setId(View.generateViewId());
                    monitorView.setLayoutParams(params);
                    videoView.setScaleFactor(-2);

                    L.i(TAG, "generateLandscapeVideView 全屏全屏全"
                            + " monitorView width=" + monitorView.getWidth() +
                            " monitorView height=" + monitorView.getHeight());
                    // In landscape a tap on the full-screen view is only forwarded to
                    // mCallback.videoViewClick, when a callback is set.
                    mMonitorList.get(i).setOnMonitorClickListener(new MonitorClickCallback() {
                        @Override
                        public void onClick() {
                            if (mCallback != null) {
                                mCallback.videoViewClick();
                            }
                        }
                    });
                }
            }
        }

        // The second pass wraps the small view in a PositioningDragView and places it relative to
        // the full-screen width.
        for (int i = 0; i < mMonitorList.size(); i++) {
            AbsMonitorViewProxy absMonitorViewProvider = mMonitorList.get(i);
            View monitorView = absMonitorViewProvider.getView();
            if (monitorView instanceof Monitor) {
                Monitor videoView = (Monitor) monitorView;
                int videoViewType = videoView.getType();
                if (videoViewType == smallVideoType) {
                    int videoWidth = screenWidth / 2;
                    // Division happens before multiplication. For example, a screenWidth of 1080
                    // gives videoWidth 540 and videoHeight 540 / 16 * 9 = 33 * 9 = 297.
                    int videoHeight = videoWidth / 16 * 9;
                    L.i(TAG, "generateLandscapeVideView 小屏小屏小屏"
                            + " videoWidth=" + videoWidth +
                            " videoHeight=" + videoHeight);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);

                    PositioningDragView dragView = new PositioningDragView(getContext());
                    // Each move reported by the drag view triggers a new layout of this view.
                    dragView.setMHandleMoveEventListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestLayout();
                        }
                    });

                    // The horizontal inset is (screenHeight - screenWidth * aspectRatio) / 2. For
                    // example, 2340 and 1080 with a ratio of 1.778 give (2340 - 1920) / 2 = 210.
                    // It is passed to the drag view only when positive.
                    int safeDisX = 0;
                    // Split info cannot be null here, because a non-empty monitor list is only
                    // built from its split entries.
                    float aspectRatio = mThingVideoSplitInfo.getAspectRatio(videoViewType);
                    if (aspectRatio > 0) {
                        safeDisX = (int) (screenHeight - (screenWidth * aspectRatio)) / 2;
                        if (safeDisX > 0) {
                            dragView.setMSafeDisX(safeDisX);
                        }
                    }

                    // A negative inset is clamped to 0 for the margin below, while the drag view
                    // keeps its default inset.
                    if (safeDisX < 0) {
                        safeDisX = 0;
                    }

                    L.i(TAG, "generateLandscapeVideView " + "safeDisX=" + safeDisX +
                            "  screenWidth,Height=" + screenWidth + "," + screenHeight + " aspectRatio=" + aspectRatio);


                    parentView.addView(dragView);
                    dragView.addView(monitorView);
                    dragView.addDragFrame();
                    dragView.setId(View.generateViewId());


                    // Puts the small view's right edge safeDisX from the right of the full-screen
                    // width. For example, 2340 - 210 - 540 gives a left margin of 1590. The top
                    // margin comes from the drag view's own vertical inset.
                    params.leftMargin = screenHeight - safeDisX - videoWidth;
                    params.topMargin = (int) dragView.getMSafeDisY();
                    dragView.setLayoutParams(params);

                    // The monitor fills its drag frame, so resizing or moving the frame carries
                    // the video with it.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT);
                    monitorView.setId(View.generateViewId());
                    monitorView.setLayoutParams(layoutParams);


                    // Tapping the small view rebuilds the whole landscape layout with the two
                    // types swapped.
                    dragView.setMOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            swapLandscapeVideoLayout(smallVideoType, parentView, v);
                        }
                    });
                }
            }
        }
        requestLayout();
    }

    /**
     * The container is created and added only when at least one monitor exists. onCreated is
     * reported for each view after the portrait layout has attached it.
     */
    private void generateMultiVideoView() {
        mMonitorList = createMonitorViewHolder(mProvider);
        if (mMonitorList != null && mMonitorList.size() > 0) {
            mContentView = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContentView.setLayoutParams(contentParams);
            this.addView(mContentView);
            // 默认竖屏
            generatePortraitVideoView(mContentView);

            for (int i = 0; i < mMonitorList.size(); i++) {
                View v = mMonitorList.get(i).getView();
                if (mCallback != null) {
                    L.i(TAG, "createVideoView " + v);
                    mCallback.onCreated(v);
                }
            }
        } else {
            L.i(TAG, "createMonitorViewHolder failed, provider: " + mProvider);
        }
    }

    /**
     * Stacks every Monitor view top to bottom at cameraViewWidth by a 16:9 height. Each view after
     * the first is placed BELOW the container child at index i - 1.
     */
    private void generatePortraitVideoView(RelativeLayout parentView) {
        if (parentView == null) {
            return;
        }
        L.i(TAG, "generatePortraitVideoView enter");
        for (int i = 0; i < parentView.getChildCount(); i++) {
            if (parentView.getChildAt(i) instanceof ViewGroup) {
                ((ViewGroup) parentView.getChildAt(i)).removeAllViews();
            }
        }
        parentView.removeAllViews();

        int videoWidth = cameraViewWidth;
        // For example, a width of 1080 gives 1080 / 16 * 9 = 67 * 9 = 603, because integer
        // division truncates first.
        int videoHeight = cameraViewWidth / 16 * 9;

        for (int i = 0; i < mMonitorList.size(); i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
            AbsMonitorViewProxy monitorViewProvider = mMonitorList.get(i);
            View monitorView = monitorViewProvider.getView();
            if (monitorView instanceof Monitor) {
                // The id must be generated before the BELOW and ALIGN_TOP rules that reference it.
                monitorView.setId(View.generateViewId());
                if (i > 0) {
                    params.addRule(RelativeLayout.BELOW, parentView.getChildAt(i - 1).getId());
                }
                Monitor videoView = (Monitor) monitorView;
                videoView.setScaleFactor(-1);
                monitorView.setLayoutParams(params);
                parentView.addView(monitorView);

                // 多光协同的显示逻辑
                if (mThingVideoSplitInfo != null && mThingVideoSplitInfo.isSupportMultiLinkage()
                        && videoView.getType() == 2) {
                    // The overlay matches the monitor size and is aligned to its top, so it covers
                    // the type 2 view. It starts GONE and is shown only if linkage is enabled and
                    // landscape was never entered.
                    mCameraPTZLocationView = new CameraPTZLocationView(mContext);
                    RelativeLayout.LayoutParams locationViewParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
                    locationViewParams.addRule(RelativeLayout.ALIGN_TOP, monitorView.getId());
                    mCameraPTZLocationView.setLayoutParams(locationViewParams);
                    parentView.addView(mCameraPTZLocationView);
                    mCameraPTZLocationView.setEnable(mEnableBinocularCameraLinkage);
                    mCameraPTZLocationView.setVisibility(View.GONE);

                    if (mHasScreenLandscaped) {
                        mCameraPTZLocationView.setVisibility(View.GONE);
                    } else if (mEnableBinocularCameraLinkage) {
                        mCameraPTZLocationView.show();
                    }

                    // Tapping the type 2 view resets its scale multiple to 1 and shows the
                    // overlay. The field is read at tap time, so the tap reaches the newest
                    // overlay.
                    AbsMonitorViewProxy monitorProxy = mMonitorList.get(i);
                    mMonitorList.get(i).setOnMonitorClickListener(new MonitorClickCallback() {
                        @Override
                        public void onClick() {
                            monitorProxy.setScaleMultiple(1);
                            mCameraPTZLocationView.show();
                        }
                    });
                    // Only the callback stored at this moment is passed on. Calling
                    // setDragLocationCallback later takes effect at the next portrait rebuild.
                    mCameraPTZLocationView.setDragLocationCallback(mOnDragLocationCallback);

                    // 设置定位点是否隐藏的监听回调
                    mCameraPTZLocationView.setHidenListener(new CameraPTZLocationView.HidenListener() {
                        @Override
                        public void onHiden() {
                            /**
                             * 隐藏提示信息
                             */
                            if (null != mShowBinocularCameraTipsTV) {
                                mShowBinocularCameraTipsTV.setVisibility(View.GONE);
                            }
                        }
                    });

                    //显示双目定位提示图标 TV
                    int padding = DensityUtil.dip2px(10);
                    // 10dp of padding and a 25dp top margin are converted to pixels. The label is
                    // added after the monitor and the overlay, so it draws above both.
                    int topMargin = DensityUtil.dip2px(25);

                    mShowBinocularCameraTipsTV = new TextView(mContext);
                    RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // -1 is RelativeLayout.TRUE, which turns the horizontal centring rule on.
                    tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                    tvParams.topMargin = topMargin;
                    mShowBinocularCameraTipsTV.setLayoutParams(tvParams);
                    mShowBinocularCameraTipsTV.setPadding(padding, padding, padding, padding);
                    mShowBinocularCameraTipsTV.setText(R.string.dual_lens_cooperate_tips);
                    mShowBinocularCameraTipsTV.setBackgroundResource(R.drawable.binocular_camera_tip_bg);
                    mShowBinocularCameraTipsTV.setTextColor(Color.WHITE);
                    mShowBinocularCameraTipsTV.setVisibility(View.GONE);
                    parentView.addView(mShowBinocularCameraTipsTV);

                    // The tip follows the stored flag only while landscape has never been entered.
                    // Hiding the overlay also hides the tip through the listener set above.
                    if (mHasScreenLandscaped) {
                        mShowBinocularCameraTipsTV.setVisibility(View.GONE);
                    } else if (mShowBinocularCameraTips) {
                        mShowBinocularCameraTipsTV.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Captures the pixel size of the display once; the landscape layout uses these values as the
     * size of the full-screen view.
     */
    private void initView() {
        // 横屏切换时子控件播放的大小为屏幕的宽高
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Enabling shows the overlay at once. Disabling only clears its enabled state and does not
     * hide it here. Before the first portrait pass there is no overlay, and the stored flag is
     * applied when one is built.
     */
    private void updateBinocularCameraLinkageView(boolean enable) {
        if (null != mCameraPTZLocationView) {
            mCameraPTZLocationView.setEnable(enable);
        }

        // 设置后立即显示
        if (enable) {
            if (null != mCameraPTZLocationView) {
                mCameraPTZLocationView.show();
            }
        }
    }

    /**
     * Changes the visibility directly. Unlike the portrait pass, it does not check whether
     * landscape was entered.
     */
    private void updateBinocularCameraTipsView(boolean enable) {
        if (null != mShowBinocularCameraTipsTV) {
            mShowBinocularCameraTipsTV.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void createVideoView(String devId) {
        // The provider is resolved from the device bean held by the SDK home proxy, and it decides
        // whether split monitors are built.
        mDevId = devId;
        mProvider = CameraConstant.getSdkProvider(ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId));
        generateMultiVideoView();
    }

    @Override
    public void onPause() {
        // Each lifecycle and setting call below forwards to every proxy in list order and is a
        // no-op before createVideoView.
        if (mMonitorList == null) {
            return;
        }

        for (AbsMonitorViewProxy monitorViewProvider : mMonitorList) {
            monitorViewProvider.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMonitorList == null) {
            return;
        }

        for (AbsMonitorViewProxy monitorViewProvider : mMonitorList) {
            monitorViewProvider.onResume();
        }
    }

    @Override
    public void setAutoRotation(boolean autoRotation) {
        if (mMonitorList == null) {
            return;
        }

        for (AbsMonitorViewProxy monitorViewProvider : mMonitorList) {
            monitorViewProvider.setAutoRotation(autoRotation);
        }
    }

    /**
     * Only stored. It takes effect on the next portrait pass, either at createVideoView or after
     * setScreenOrientation(0).
     */
    public void setCameraViewWidth(int cameraViewWidth) {
        this.cameraViewWidth = cameraViewWidth;
    }

    public void setDragLocationCallback(OnDragLocationCallback dragLocationCallback) {
        this.mOnDragLocationCallback = dragLocationCallback;
    }

    public void setEnableBinocularCameraLinkage(boolean enable) {
        // The flag is stored for later rebuilds, and the current overlay, if any, is updated right
        // away.
        mEnableBinocularCameraLinkage = enable;
        updateBinocularCameraLinkageView(enable);
    }

    @Override
    public void setRotateAngle(float angle) {
        if (mMonitorList == null) {
            return;
        }

        for (AbsMonitorViewProxy monitorViewProvider : mMonitorList) {
            monitorViewProvider.setRotateAngle(angle);
        }
    }

    @Override
    public void setScalable(boolean isSclable) {
        if (mMonitorList == null) {
            return;
        }

        for (AbsMonitorViewProxy monitorViewProvider : mMonitorList) {
            monitorViewProvider.setScalable(isSclable);
        }
    }

    public void setShowBinocularCameraTips(boolean enable) {
        // The flag is stored for later rebuilds, and the current tip label, if any, is shown or
        // hidden right away.
        mShowBinocularCameraTips = enable;
        updateBinocularCameraTipsView(enable);
    }

    public void setThingVideoSplitInfo(ThingVideoSplitInfo thingVideoSplitInfo) {
        // Only stored. It is read when the monitors are created and during layout, so changing it
        // later does not rebuild the views.
        mThingVideoSplitInfo = thingVideoSplitInfo;
    }

    @Override
    public void setZoomListener(OnRenderZoomListener listener) {
        if (mMonitorList == null) {
            return;
        }

        for (AbsMonitorViewProxy monitorViewProvider : mMonitorList) {
            monitorViewProvider.setZoomListener(listener);
        }
    }

    @Override
    public void supportRenderDirection(OnRenderDirectionCallback callback) {
        // A null callback is ignored. Only providers 2 and 3 hand it on, and each proxy goes
        // through the inherited two-argument overload.
        if (mMonitorList == null || callback == null) {
            return;
        }
        if (2 == mProvider || 3 == mProvider) {
            for (AbsMonitorViewProxy monitorViewProvider : mMonitorList) {
                supportRenderDirection(monitorViewProvider, callback);
            }
        }
    }
}
